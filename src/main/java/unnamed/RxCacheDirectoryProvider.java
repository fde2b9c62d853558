/*
 * Derives the RxCache storage folder: it takes the cache directory from its provider and asks
 * NetworkModule.provideRxCacheDirectory for an RxCache subfolder, creating that folder when it is
 * absent.
 */
package unnamed;

import java.io.File;

public final class RxCacheDirectoryProvider implements Factory<File> {
  private final NetworkModule networkModule;

  private final Provider<File> cacheFileProvider;

  public RxCacheDirectoryProvider(
      NetworkModule networkModule, Provider<File> cacheFileProvider) {
    this.networkModule = networkModule;
    this.cacheFileProvider = cacheFileProvider;
  }

  @Override
  public File get() {
    // A get can touch the file system, because the module creates the folder when it does not
    // exist yet.
    return Preconditions.checkNotNull(
        networkModule.provideRxCacheDirectory(cacheFileProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxCacheDirectoryProvider create(
      NetworkModule networkModule, Provider<File> cacheFileProvider) {
    return new RxCacheDirectoryProvider(networkModule, cacheFileProvider);
  }

  /**
   * Static form for callers that already hold a module and a cache directory.
   */
  public static File proxyProvideRxCacheDirectory(NetworkModule instance, File cacheFile) {
    return Preconditions.checkNotNull(
        instance.provideRxCacheDirectory(cacheFile),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

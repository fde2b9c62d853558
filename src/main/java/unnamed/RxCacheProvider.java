/*
 * Creates the RxCache by pulling the Application and the RxCache directory from their providers
 * and passing both to NetworkModule.providerRxCache. That method configures the cache builder and
 * persists the cache in the directory.
 */
package unnamed;

import android.app.Application;

import java.io.File;

public final class RxCacheProvider implements Factory<RxCache> {
  private final NetworkModule networkModule;

  private final Provider<Application> applicationProvider;

  private final Provider<File> rxCacheDirectoryProvider;

  public RxCacheProvider(
      NetworkModule networkModule,
      Provider<Application> applicationProvider,
      Provider<File> rxCacheDirectoryProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
    this.rxCacheDirectoryProvider = rxCacheDirectoryProvider;
  }

  @Override
  public RxCache get() {
    // Fetching the directory here runs through RxCacheDirectoryProvider, so the first RxCache
    // request may create the folder on disk.
    return Preconditions.checkNotNull(
        networkModule.providerRxCache(applicationProvider.get(), rxCacheDirectoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RxCacheProvider create(
      NetworkModule networkModule,
      Provider<Application> applicationProvider,
      Provider<File> rxCacheDirectoryProvider) {
    return new RxCacheProvider(networkModule, applicationProvider, rxCacheDirectoryProvider);
  }

  /**
   * Static variant taking the module, the Application and the directory directly.
   */
  public static RxCache proxyProviderRxCache(
      NetworkModule instance, Application application, File rxCacheDirectory) {
    return Preconditions.checkNotNull(
        instance.providerRxCache(application, rxCacheDirectory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the app's cache directory as a File. It passes the Application from its provider to
 * NetworkModule.provideCacheFile and runs the result through Preconditions.checkNotNull with a
 * message about non-nullable provides methods.
 */
package unnamed;

import android.app.Application;

import java.io.File;

public final class CacheFileProvider implements Factory<File> {
  private final NetworkModule networkModule;

  private final Provider<Application> applicationProvider;

  public CacheFileProvider(NetworkModule networkModule, Provider<Application> applicationProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public File get() {
    // The Application is fetched inside get, so each call asks the provider again rather than
    // holding a File of its own.
    return Preconditions.checkNotNull(
        networkModule.provideCacheFile(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CacheFileProvider create(
      NetworkModule networkModule, Provider<Application> applicationProvider) {
    return new CacheFileProvider(networkModule, applicationProvider);
  }

  /**
   * Static path for callers that already hold the module and an Application; it skips the provider
   * but keeps the same null check.
   */
  public static File proxyProvideCacheFile(NetworkModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideCacheFile(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

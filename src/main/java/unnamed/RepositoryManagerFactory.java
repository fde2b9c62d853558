/*
 * Creates a RepositoryManagerImpl and fills its remote and cache manager fields with Lazy values
 * that Providers.lazy makes from the given providers. The field writes go through
 * RepositoryManagerMembersInjector's static methods.
 */
package unnamed;

public final class RepositoryManagerFactory implements Factory<RepositoryManagerImpl> {
  private final Provider<RemoteManager> remoteRetrofitProvider;

  private final Provider<CacheManager> cacheRetrofitProvider;

  public RepositoryManagerFactory(
      Provider<RemoteManager> remoteRetrofitProvider,
      Provider<CacheManager> cacheRetrofitProvider) {
    this.remoteRetrofitProvider = remoteRetrofitProvider;
    this.cacheRetrofitProvider = cacheRetrofitProvider;
  }

  @Override
  public RepositoryManagerImpl get() {
    // A new instance on each get. Both injections must run before the instance is handed out,
    // because its service methods read these fields.
    RepositoryManagerImpl instance = new RepositoryManagerImpl();
    RepositoryManagerMembersInjector.injectRemoteManager(
        instance, Providers.lazy(remoteRetrofitProvider));
    RepositoryManagerMembersInjector.injectCacheManager(
        instance, Providers.lazy(cacheRetrofitProvider));
    return instance;
  }

  public static RepositoryManagerFactory create(
      Provider<RemoteManager> remoteRetrofitProvider,
      Provider<CacheManager> cacheRetrofitProvider) {
    return new RepositoryManagerFactory(remoteRetrofitProvider, cacheRetrofitProvider);
  }

  /**
   * Returns a bare instance whose manager fields are still null; they must be injected before any
   * service method is called.
   */
  public static RepositoryManagerImpl newRepositoryManager() {
    return new RepositoryManagerImpl();
  }
}

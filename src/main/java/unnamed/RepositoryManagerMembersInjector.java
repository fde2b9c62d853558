/*
 * Sets the remote and cache manager fields on an existing RepositoryManagerImpl. injectMembers
 * takes the values from the stored providers, while the static injectors take Lazy values supplied
 * by the caller.
 */
package unnamed;

public final class RepositoryManagerMembersInjector implements MembersInjector<RepositoryManagerImpl> {
  private final Provider<RemoteManager> remoteRetrofitProvider;

  private final Provider<CacheManager> cacheRetrofitProvider;

  public RepositoryManagerMembersInjector(
      Provider<RemoteManager> remoteRetrofitProvider,
      Provider<CacheManager> cacheRetrofitProvider) {
    this.remoteRetrofitProvider = remoteRetrofitProvider;
    this.cacheRetrofitProvider = cacheRetrofitProvider;
  }

  public static MembersInjector<RepositoryManagerImpl> create(
      Provider<RemoteManager> remoteRetrofitProvider,
      Provider<CacheManager> cacheRetrofitProvider) {
    return new RepositoryManagerMembersInjector(remoteRetrofitProvider, cacheRetrofitProvider);
  }

  @Override
  public void injectMembers(RepositoryManagerImpl instance) {
    // Each provider is wrapped with Providers.lazy here, so the impl gets Lazy handles rather than
    // providers.
    injectRemoteManager(instance, Providers.lazy(remoteRetrofitProvider));
    injectCacheManager(instance, Providers.lazy(cacheRetrofitProvider));
  }

  /**
   * Writes straight to the public field, replacing any earlier value, with no null check.
   */
  public static void injectRemoteManager(
      RepositoryManagerImpl instance, Lazy<RemoteManager> remoteManager) {
    instance.remoteManager = remoteManager;
  }

  public static void injectCacheManager(
      RepositoryManagerImpl instance, Lazy<CacheManager> cacheManager) {
    // Same direct field write for the cache manager.
    instance.cacheManager = cacheManager;
  }
}

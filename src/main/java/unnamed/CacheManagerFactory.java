/*
 * Builds CacheManager instances and sets each one's cacheLazy to a fresh DoubleCheck.lazy wrapper
 * around the provider. The caches are already opened by the constructor before this injection.
 */
package unnamed;

public final class CacheManagerFactory implements Factory<CacheManager> {
  private final Provider<RxCache> provider;

  public CacheManagerFactory(Provider<RxCache> provider) {
    this.provider = provider;
  }

  @Override
  public CacheManager get() {
    CacheManager instance = newCacheManager();
    CacheMembersInjector.injectCache(instance, DoubleCheck.lazy(provider));
    return instance;
  }

  public static CacheManagerFactory create(Provider<RxCache> provider) {
    return new CacheManagerFactory(provider);
  }

  public static CacheManager newCacheManager() {
    return new CacheManager();
  }
}

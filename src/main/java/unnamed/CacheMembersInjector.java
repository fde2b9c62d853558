/*
 * Sets a CacheManager's cacheLazy field, either from the stored provider through injectMembers or
 * from a given Lazy through the static injectCache, which CacheManagerFactory also calls.
 */
package unnamed;

public final class CacheMembersInjector implements MembersInjector<CacheManager> {
  private final Provider<RxCache> provider;

  public CacheMembersInjector(Provider<RxCache> provider) {
    this.provider = provider;
  }

  public static MembersInjector<CacheManager> create(Provider<RxCache> provider) {
    return new CacheMembersInjector(provider);}

  @Override
  public void injectMembers(CacheManager instance) {
    injectCache(instance, DoubleCheck.lazy(provider));
  }

  public static void injectCache(CacheManager instance, Lazy<RxCache> cacheLazy) {
    instance.cacheLazy = cacheLazy;
  }
}

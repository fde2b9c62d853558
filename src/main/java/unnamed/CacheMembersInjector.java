package unnamed;

/**
 * Sets cacheLazy on an existing CacheManager. Each injectMembers call wraps the provider in a new
 * Lazy.
 */
public final class CacheMembersInjector implements MembersInjector<CacheManager> {
  private final Provider<CacheComponent> provider;

  public CacheMembersInjector(Provider<CacheComponent> provider) {
    this.provider = provider;
  }

  public static MembersInjector<CacheManager> create(Provider<CacheComponent> provider) {
    return new CacheMembersInjector(provider);}

  @Override
  public void injectMembers(CacheManager instance) {
    injectCache(instance, DoubleCheck.lazy(provider));
  }

  /**
   * Writes a package-private field, so this class must stay in CacheManager's package.
   */
  public static void injectCache(CacheManager instance, Lazy<CacheComponent> cacheLazy) {
    instance.cacheLazy = cacheLazy;
  }
}

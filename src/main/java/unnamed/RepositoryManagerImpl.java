/*
 * Looks up remote and cache services by calling create on managers held in Lazy fields, which are
 * set from outside after construction.
 */
package unnamed;

public class RepositoryManagerImpl implements RepositoryManager {

    public Lazy<RemoteManager> remoteManager;

    public Lazy<CacheManager> cacheManager;

    public RepositoryManagerImpl() {
    }

    @Override
    public <T> T getRemoteService(Class<T> repository) {
        // remoteManager must be injected before this call, and the manager itself is obtained
        // through the Lazy.
        return remoteManager.get().create(repository);
    }

    @Override
    public <T> T getCacheService(Class<?> repository) {
        // Same pattern as the remote lookup, but it goes through the cache manager.
        return cacheManager.get().create(repository);
    }

    @Override
    public <T> T getDataService(Class<?> repository) {
        return null;
    }

}

/*
 * Contract for getting remote, cache and data service instances by their interface class.
 */
package unnamed;

public interface RepositoryManager {

    <T> T getRemoteService(Class<T> repository);

    <T> T getCacheService(Class<?> repository);

    <T> T getDataService(Class<?> repository);

}

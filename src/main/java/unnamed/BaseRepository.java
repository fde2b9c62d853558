/*
 * Base for repositories: each subclass gets the given remote manager and its own CacheManager.
 */
package unnamed;

public class BaseRepository {


    protected CacheManager cacheManager;
    protected RepositoryManager remoteManager;




    public BaseRepository(RepositoryManager remoteManager){
        this.remoteManager=remoteManager;
        this.cacheManager=new CacheManager();

    }

}

/*
 * Fetches a video list for a category and goods id straight from the remote VideoListApi service,
 * with no caching, error fallback or scheduler.
 */
package unnamed;

import com.evdanix.specialarea.model.bean.ResultBean;
import com.evdanix.specialarea.model.bean.VideoBean;

import io.reactivex.Observable;

import java.util.List;

public class VideoDataImpl extends BaseRepository implements VideoListApi {

    public VideoDataImpl(RepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<ResultBean<List<VideoBean>>> getVideoList(final long catID, long goodId) {
        // The caller subscribes and chooses the threads.
        return  remoteManager.getRemoteService(VideoListApi.class).getVideoList(catID,goodId);

    }
}

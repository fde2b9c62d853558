/*
 * Declares both sides of the job recommendation screen. The view is driven through frame switches,
 * refresh and load-more stop calls, and list replace or append. The paged model reports through
 * callbacks and releases requests on destroy.
 */
package unnamed;

import com.evdanix.recruit.entity.JobRecommendEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public interface JobRecommendContract {
    interface JobRecommendView {
        void showLoadingFrame();

        void showContentFrame();

        void showErrorFrame();

        void showEmptyFrame();

        void stopRefresh(boolean hasMoreData);

        void refreshJobList(List<JobRecommendEntity.DataBean> dataList);

        void stopLoading(boolean hasMoreData);

        void addJobList(List<JobRecommendEntity.DataBean> dataList);

        int getListCount();
    }

    interface JobRecommendModel {
        void getJobRecommendList(int pageNo, int pageSize, MVPModelCallbacks<JobRecommendEntity> callbacks);

        void onDestroy();
    }
}

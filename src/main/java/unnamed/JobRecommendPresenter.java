/*
 * Drives the job recommendation screen. start shows the loading frame and fetches page one,
 * refresh replaces the list, and loadMore appends the next page, worked out from how many items
 * the view already holds. The presenter builds its own JobRecommendModelImpl, and destroy must be
 * called to cancel requests that are still running.
 */
package unnamed;

import android.os.Bundle;

import com.evdanix.recruit.entity.JobRecommendEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

public class JobRecommendPresenter {
    private JobRecommendContract.JobRecommendView view;

    private JobRecommendContract.JobRecommendModel model;

    /**
     * Page size for both requests. loadMore's page arithmetic assumes each earlier page held this
     * many items.
     */
    private int pageSize = 10;

    public JobRecommendPresenter(JobRecommendContract.JobRecommendView view) {
        this.view = view;
        this.model = new JobRecommendModelImpl();
    }

    public void start() {
        view.showLoadingFrame();
        refresh();
    }

    public void refresh() {
        model.getJobRecommendList(1, pageSize, new MVPModelCallbacks<JobRecommendEntity>() {
            @Override
            public void onSuccess(JobRecommendEntity jobRecommendEntity) {
                view.showContentFrame();
                view.stopRefresh(true);
                view.refreshJobList(jobRecommendEntity.getData());
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.showErrorFrame();
                view.stopRefresh(false);
            }

            @Override
            public void onError(Throwable e) {
                view.showErrorFrame();
                view.stopRefresh(false);
            }
        });
    }

    public void loadMore() {
        // Next page = ceil(count / pageSize) + 1. For example, 0 items gives page 1, 10 gives page
        // 2, and 15 gives (15+9)/10+1 = 3.
        model.getJobRecommendList((view.getListCount() + pageSize - 1) / pageSize + 1, pageSize, new MVPModelCallbacks<JobRecommendEntity>() {
            @Override
            public void onSuccess(JobRecommendEntity jobRecommendEntity) {
                view.showContentFrame();
                view.stopLoading(true);
                view.addJobList(jobRecommendEntity.getData());
            }

            @Override
            public void onException(BaseModel baseModel) {
                // A failed load-more only stops the loading indicator and leaves the shown list
                // and frame as they are. A failed refresh switches to the error frame instead.
                view.stopLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                view.stopLoading(false);
            }
        });
    }

    public void destroy() {
        this.model.onDestroy();
    }

    public void saveState(Bundle saveBundle) {
    }
}

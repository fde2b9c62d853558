/*
 * Fetches one page of recommended jobs for the signed-in user from the recruit API and passes the
 * outcome to the caller's MVPModelCallbacks. Each subscription is collected in a shared
 * CompositeDisposable, so onDestroy can cancel every request still in flight.
 */
package unnamed;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.entity.JobRecommendEntity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class JobRecommendModelImpl implements JobRecommendContract.JobRecommendModel {
    /**
     * Holds each request started by getJobRecommendList until onDestroy clears it. The container
     * itself is never disposed, so requests made after a clear are still tracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void getJobRecommendList(int pageNo, int pageSize, final MVPModelCallbacks<JobRecommendEntity> callbacks) {
        // The user id is read at call time. Success, error and exception are each forwarded
        // one-to-one, and the super calls run BaseObserver's own handling before the caller is
        // told.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class)
                .getJobRecommendList(UserInfoHelper.getUserId(), pageNo, pageSize)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<JobRecommendEntity>() {
                    @Override
                    protected void onSuccess(JobRecommendEntity jobRecommendEntity) {
                        callbacks.onSuccess(jobRecommendEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * Uses clear rather than dispose, so the model can still start requests after being destroyed
     * while callbacks of the disposed requests no longer arrive.
     */
    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}

/*
 * Wraps three recruit API calls in RxJava subscriptions and forwards each outcome to an
 * MVPModelCallbacks supplied by the caller. Each method builds a RestRecruitApi service for its
 * base URL, composes the call with RxSchedulers.compose, and subscribes a BaseObserver whose
 * success, exception and error hooks pass the result on. The observer's own onException and
 * onError run before the callback's. resumeSend targets the recruit API URL, while the two resume
 * lookups target the general API URL. WebJsBridge chains getResumeIdByUserId and checkSendResume
 * to decide which delivery dialog to show.
 */
package unnamed;

import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.entity.CheckSendResume;
import com.evdanix.recruit.entity.ResumeIdListEntity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import io.reactivex.disposables.Disposable;

public class ResumeRequest {

    /**
     * 简历关联投递
     *
     * @param uid
     * @param rid
     * @param sid
     */
    public void resumeSend(long uid, long rid, long sid, final MVPModelCallbacks callback) {

        // A service is created on every call against apiRecruitURL; the other two methods use
        // apiURL.
        RestRecruitApi mService = ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class);

        // Arguments go to the API's resumeSend in the order uid, rid, sid, exactly as received.
        mService
                .resumeSend(uid, rid, sid)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The reply string is passed through unchanged as the callback's success
                        // value.
                        handleSendResult(s);
                    }

                    protected void handleSendResult(String msg) {
                        callback.onSuccess(msg);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // Super runs first, so the base observer's own handling happens before the
                        // caller's callback.
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * 检测投递后,简历后台是否需要更新
     *
     * @param resumeId
     */
    public void checkSendResume(long resumeId, final MVPModelCallbacks callback) {

        RestRecruitApi mService = ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class);

        // Only the resume id is sent; the caller reads the decision from the returned
        // CheckSendResume.
        mService
                .checkSendResume(resumeId)
                .compose(RxSchedulers.<CheckSendResume>compose())
                .subscribe(new BaseObserver<CheckSendResume>() {
                    @Override
                    protected void onSuccess(CheckSendResume checkSendResume) {
                        handleCheckResult(checkSendResume);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // This only defers to the base observer and keeps no disposable, so the
                        // request cannot be cancelled from here.
                        super.onSubscribe(d);

                    }

                    protected void handleCheckResult(CheckSendResume checkSendResume) {
                        callback.onSuccess(checkSendResume);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }


    /**
     * 获取简历id
     *
     * @param uid
     */
    public void getResumeIdByUserId(long uid, final MVPModelCallbacks callback) {
        RestRecruitApi mService = ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class);

        mService
                .getResumeIdByUserId(uid)
                .compose(RxSchedulers.<ResumeIdListEntity>compose())
                .subscribe(new BaseObserver<ResumeIdListEntity>() {
                    @Override
                    protected void onSuccess(ResumeIdListEntity resumeId) {
                        handleResumeIdResult(resumeId);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    protected void handleResumeIdResult(ResumeIdListEntity resumeId) {
                        // Only the first resume in the list is reported. When the list is
                        // rejected, the caller's error callback runs instead.
                        if (ToolUtils.checkList(resumeId.getResumes())) {
                            // For a list of three resumes, only the entry at index 0 is passed on.
                            callback.onSuccess(resumeId.getResumes().get(0));
                        } else {
                            // An empty list surfaces through onError rather than as a null success
                            // value.
                            callback.onError(new IllegalStateException("no resume found"));
                        }

                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

}

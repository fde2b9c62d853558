/*
 * Implements ResumeRemoteSource with Retrofit calls on the recruit REST API. Most methods build an
 * RxJava observable from ServiceGenerator, apply RxSchedulers.compose(), and forward the outcome
 * to the caller's callbacks. Data goes to onSuccess, server failures to onException and transport
 * errors to onError. getSendStatus instead builds its own Retrofit instance and parses the raw
 * body with Gson. No method hands back data directly.
 */
package unnamed;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.entity.ResumeDetailBean;
import com.evdanix.recruit.entity.ResumeInfoBean;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ResumeRepository implements ResumeRemoteSource {
    @Override
    public void getResumeInfo(int classId, MVPModelCallbacks callBack) {
        // The result travels from onSuccess through onData to the caller. The onSubscribe override
        // only delegates to the base observer.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .getMyResume(classId)
                .compose(RxSchedulers.<ResumeDetailBean>compose())
                .subscribe(new BaseObserver<ResumeDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(ResumeDetailBean data) {
                        onData(data);
                    }

                    protected void onData(ResumeDetailBean resumeDetailBean) {
                        callBack.onSuccess(resumeDetailBean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The base observer's handling runs first, and only then is the caller
                        // told of the failure; the other methods keep the same order.
                        super.onException(model);
                        callBack.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onError(e);
                    }
                });
    }

    @Override
    public void getFinishProgress(int resumeId, MVPModelCallbacks<Integer> callBack) {
        // Uses the same pattern as getResumeInfo, delivering the completion progress as an
        // Integer.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .getFinishProgress(resumeId)
                .compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(Integer data) {
                        onData(data);
                    }

                    protected void onData(Integer resumeDetailBean) {
                        callBack.onSuccess(resumeDetailBean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callBack.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onError(e);
                    }
                });

    }

    @Override
    public String uploadHeadPic(ResumeInfoBean resumeInfoBean, int userId, File file, MVPModelCallbacks<ResumeInfoBean> callBack) {
        //创建RequestBody，设置请求体的MediaType为image/png
        final RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);

        // The file goes out as an image/png request body, in the same request as the profile
        // fields read from resumeInfoBean.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .saveHeadPic(resumeInfoBean.getId(),
                        userId,
                        resumeInfoBean.getSex(), resumeInfoBean.getUsername(), resumeInfoBean.getBirthDate(),
                        resumeInfoBean.getMobile(), resumeInfoBean.getEmail(), resumeInfoBean.getProvince(),
                        resumeInfoBean.getCity(), imageBody)
                .compose(RxSchedulers.<ResumeInfoBean>compose())
                .subscribe(new BaseObserver<ResumeInfoBean>() {


                    @Override
                    protected void onSuccess(ResumeInfoBean saved) {
                        onData(saved);
                    }

                    protected void onData(ResumeInfoBean resumeDetailBean) {
                        callBack.onSuccess(resumeDetailBean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callBack.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onError(e);
                    }
                });
        // Always null; the saved ResumeInfoBean is delivered only through callBack.onSuccess.
        return null;
    }

    @Override
    public void saveDate(String profession, final MVPModelCallbacks callback) {
        int userId = (int) UserInfoHelper.getUserId();
        // Sends the profession with the current user id through saveTrain, and delivers the
        // returned list of training experiences to the callback.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .saveTrain(profession, userId)
                .compose(RxSchedulers.<List<ResumeTrainExperienceBean>>compose())
                .subscribe(new BaseObserver<List<ResumeTrainExperienceBean>>() {
                    @Override
                    protected void onSuccess(List<ResumeTrainExperienceBean> list) {
                        onData(list);
                    }

                    protected void onData(List<ResumeTrainExperienceBean> list) {
                        callback.onSuccess(list);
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

    @Override
    public void getSendStatus(int userId, int jobId, final MVPModelCallbacks<String> callBack) {
        // The full URL is built by hand, with userId and the jobId argument sent as the resumeId
        // query parameter. Retrofit still needs the base URL, even though the call receives a
        // complete URL.
        String url = EnvironmentUrls.apiRecruitURL() + "api/job/activity/sel-send-status?userId=" + userId + "&resumeId=" + jobId;
        // No converter factory is added, so the call yields a raw ResponseBody and the JSON is
        // parsed below with Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(EnvironmentUrls.apiRecruitURL())
                .build();
        RestRecruitApi restRecruitApi = retrofit.create(RestRecruitApi.class);
        Call<ResponseBody> call = restRecruitApi.getSendStatus(url);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 is handled; any other status returns without calling callBack.
                if (response.code() == 200) {
                    try {
                        String s = response.body().string();
                        // An empty body ends the call without notifying the caller.
                        if (response == null || !ToolUtils.checkString(s)) {
                            return;
                        }
                        Gson gson = new Gson();
                        // Parses the body as a BaseModel and passes only its resInfo value to the
                        // caller.
                        BaseModel<String> baseBean = gson.fromJson(s, BaseModel.class);
                        callBack.onSuccess(baseBean.getResInfo());
                    } catch (IOException e) {
                        // Reading the body can throw IOException; it is printed and then passed to
                        // onError.
                        e.printStackTrace();
                        callBack.onError(e);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure, or a request that could not be sent, goes to onError.
                callBack.onError(t);
            }
        });
    }

    @Override
    public void completeResumeRemind(int userId, int resumeId, MVPModelCallbacks<String> callBack) {
        // Uses the apiRecruitURL base, like getSendStatus, rather than the apiURL used by the
        // other calls.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiRecruitURL(), RestRecruitApi.class)
                .completeResumeRemind(userId,resumeId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        onData(s);
                    }

                    protected void onData(String s) {
                        callBack.onSuccess(s);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callBack.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onError(e);
                    }
                });
    }
}

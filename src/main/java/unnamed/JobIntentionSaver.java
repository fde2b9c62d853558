/*
 * Saves and deletes the job-intention section of a resume for ResumeEditPresenter. saveDate sends
 * the bean's job, salary, province, city and category fields, plus the logged-in user id, to the
 * REST service and reports the outcome to the DataCallBack it is given. delDate hands deletion to
 * ReuseRecruitApi.delResume with this section's type code.
 */
package unnamed;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.entity.ResumeJobIntensionBean;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;

/**
 * 简历编辑
 */
public class JobIntentionSaver implements ResumeEditContract.ResumeEntityAction<ResumeJobIntensionBean> {

    /**
     * Always 2, the same value ResumeEditPresenter uses to choose this saver; delDate passes it to
     * delResume as the section type.
     */
    private final int typeCode;

    public JobIntentionSaver() {
        this.typeCode = 2;
    }

    @Override
    public void saveDate(ResumeJobIntensionBean workBean, DataCallBack callBack) {
        // Each location is sent twice, as a name and an id (province with pid, city with cid), and
        // the user id comes from UserInfoHelper rather than from the bean.
        Observable<BaseModel<Object>> observable = ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .saveJobPurposeNew(UserInfoHelper.getUserId(),
                        workBean.getJob(), workBean.getSalary(), workBean.getProvince(), workBean.getPid(),
                        workBean.getCity(), workBean.getCid(), workBean.getCateId(), workBean.getSationId());

        // A server failure (onException) and a transport error (onError) are both reported as
        // noNetCallBack with 1044738, which ResumeEditPresenter shows as the save-failed text.
        // Success passes the server's result on with the same code.
        observable.compose(RxSchedulers.compose()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object saved) {
                callBack.successCallBack(saved, 1044738, false);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callBack.noNetCallBack(1044738, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callBack.noNetCallBack(1044738, false);
            }
        });
    }

    @Override
    public void delDate(ResumeJobIntensionBean resume, DataCallBack callBack) {
        // Only the bean's id is used. The result reaches callBack directly through
        // ReuseRecruitApi, and the presenter closes its wait view from there.
        ReuseRecruitApi.delResume(typeCode, resume.getId(), callBack, false);

    }
}

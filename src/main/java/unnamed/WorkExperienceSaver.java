/*
 * Saves and deletes work-experience entries of a resume. saveDate picks one of two
 * saveWorkExperience overloads depending on whether an end date is set, and it sends the logged-in
 * user id. delDate passes type code 3 to ReuseRecruitApi.delResume. Outcomes reach the
 * DataCallBack with code 1044738.
 */
package unnamed;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.entity.ResumeWorkExperienceBean;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import io.reactivex.Observable;

/**
 * 简历编辑
 */
public class WorkExperienceSaver implements ResumeEditContract.ResumeEntityAction<ResumeWorkExperienceBean> {

    /**
     * Always 3, matching case 3 in ResumeEditPresenter.
     */
    private final int typeCode;

    public WorkExperienceSaver() {
        this.typeCode = 3;
    }

    @Override
    public void saveDate(ResumeWorkExperienceBean workBean, DataCallBack callBack) {
        Observable<BaseModel<ResumeWorkExperienceBean>> observable;
        // A non-empty end date selects the overload that sends it. Otherwise the end date is left
        // out of the request. For example, a job with a blank endDate is saved with only company,
        // position, content and start date.
        if (ToolUtils.checkString(workBean.getEndDate())) {
            observable = ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                    .saveWorkExperience(workBean.getId(), UserInfoHelper.getUserId(),
                            workBean.getCompany(), workBean.getPosition(), workBean.getContent(), workBean.getStartDate(), workBean.getEndDate());
        } else {
            observable = ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                    .saveWorkExperience(workBean.getId(), UserInfoHelper.getUserId(),
                            workBean.getCompany(), workBean.getPosition(), workBean.getContent(), workBean.getStartDate());
        }
        // Both branches share this handling. Success passes the saved bean on, and either kind of
        // failure reports noNetCallBack with 1044738, which the presenter shows as the save-failed
        // text.
        observable.compose(RxSchedulers.compose()).subscribe(new BaseObserver<ResumeWorkExperienceBean>() {
            @Override
            protected void onSuccess(ResumeWorkExperienceBean saved) {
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
    public void delDate(ResumeWorkExperienceBean resume, DataCallBack callBack) {
        // Deletion uses only the bean's id, and the result goes straight to callBack through
        // ReuseRecruitApi.
        ReuseRecruitApi.delResume(typeCode, resume.getId(), callBack, false);

    }
}

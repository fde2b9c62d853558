/*
 * Saves and deletes training-experience entries of a resume. saveDate picks one of two
 * saveResumeTrain overloads depending on whether the description is filled in, and it takes the
 * user id from the bean itself. delDate passes type code 5 to ReuseRecruitApi.delResume. Outcomes
 * reach the DataCallBack with code 1044738.
 */
package unnamed;

import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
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
public class TrainExperienceSaver implements ResumeEditContract.ResumeEntityAction<ResumeTrainExperienceBean> {

    /**
     * Always 5, matching case 5 in ResumeEditPresenter.
     */
    private final int typeCode;

    public TrainExperienceSaver() {
        this.typeCode = 5;
    }

    @Override
    public void saveDate(ResumeTrainExperienceBean workBean, DataCallBack callBack) {
        Observable<BaseModel<ResumeTrainExperienceBean>> observable;
        // A non-empty content selects the overload that sends the description. Otherwise the call
        // leaves content out entirely. For example, an entry with organisation, title and dates
        // but a blank description uses the eight-argument form.
        if (ToolUtils.checkString(workBean.getContent())) {
            observable = ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                    .saveResumeTrain(workBean.getId(), workBean.getUserId(),
                            workBean.getMark(), workBean.getClassId(), workBean.getOrgan(), workBean.getTitle(), workBean.getContent(), workBean.getStartDate(), workBean.getEndDate());
        } else {
            observable = ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                    .saveResumeTrain(workBean.getId(), workBean.getUserId(),
                            workBean.getMark(), workBean.getClassId(), workBean.getOrgan(), workBean.getTitle(), workBean.getStartDate(), workBean.getEndDate());
        }
        // Both branches share this handling. Success passes the saved bean on, and either kind of
        // failure reports noNetCallBack with 1044738.
        observable.compose(RxSchedulers.compose()).subscribe(new BaseObserver<ResumeTrainExperienceBean>() {
            @Override
            protected void onSuccess(ResumeTrainExperienceBean saved) {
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
    public void delDate(ResumeTrainExperienceBean resume, DataCallBack callBack) {
        // Deletion uses only the bean's id, and the result goes straight to callBack through
        // ReuseRecruitApi.
        ReuseRecruitApi.delResume(typeCode, resume.getId(), callBack, false);

    }
}

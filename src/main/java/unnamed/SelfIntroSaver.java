/*
 * Saves and deletes the self-introduction section of a resume. saveDate sends the bean's id and
 * content with the logged-in user id. delDate passes type code 7 to ReuseRecruitApi.delResume.
 * Save outcomes reach the DataCallBack with code 1044738, which ResumeEditPresenter maps to its
 * texts.
 */
package unnamed;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.entity.ResumeIntroduceBean;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;

/**
 * 简历编辑
 */
public class SelfIntroSaver implements ResumeEditContract.ResumeEntityAction<ResumeIntroduceBean> {

    /**
     * Always 7, matching case 7 in ResumeEditPresenter.
     */
    private final int typeCode;

    public SelfIntroSaver() {
        this.typeCode = 7;
    }

    @Override
    public void saveDate(ResumeIntroduceBean workBean, DataCallBack callBack) {
        Observable<BaseModel<ResumeIntroduceBean>> observable;
        // Only the id and content are sent; the user id comes from UserInfoHelper, not from the
        // bean.
        observable = ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .saveSelf(workBean.getId(), UserInfoHelper.getUserId(), workBean.getContent());

        // Success passes the saved bean on. A server failure and a transport error both report
        // noNetCallBack with 1044738, which the presenter shows as the save-failed text.
        observable.compose(RxSchedulers.compose()).subscribe(new BaseObserver<ResumeIntroduceBean>() {
            @Override
            protected void onSuccess(ResumeIntroduceBean saved) {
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
    public void delDate(ResumeIntroduceBean resume, DataCallBack callBack) {
        // Deletion uses only the bean's id, and the result goes straight to callBack through
        // ReuseRecruitApi.
        ReuseRecruitApi.delResume(typeCode, resume.getId(), callBack, false);

    }
}

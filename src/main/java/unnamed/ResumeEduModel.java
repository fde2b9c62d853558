/*
 * Saves and deletes an education entry of the signed-in user's resume, as the ResumeEditModel for
 * ResumeEduExperienceBean. Saving posts the entry's fields to the general API, and deleting
 * delegates to ReuseRecruitApi.delResume.
 */
package unnamed;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.entity.ResumeEduExperienceBean;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class ResumeEduModel implements ResumeEditContract.ResumeEditModel<ResumeEduExperienceBean> {
   /**
    * Type value handed to ReuseRecruitApi.delResume along with the item id. The certificate model
    * passes 6 instead.
    */
   private final int eduType=4;


    @Override
    public void saveDate(ResumeEduExperienceBean item, final DataCallBack callBack) {
        // Sends the item's id, then the current user id, school, profession, edu and graduation
        // date. Success and both failure paths report code 1044738 with false.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .saveEdu(item.getId(),UserInfoHelper.getUserId(),item.getSchool(),item.getProfession(),item.getEdu(),item.getGraduDate())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ResumeEduExperienceBean>() {
                    @Override
                    protected void onSuccess(ResumeEduExperienceBean o) {
                        callBack.successCallBack(o, 1044738,false);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callBack.noNetCallBack(1044738,false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.noNetCallBack(1044738,false);

                    }
                });
    }

    @Override
    public void delDate(ResumeEduExperienceBean item, DataCallBack callBack) {
        // No request is made here; the callback is handed on to delResume.
        ReuseRecruitApi.delResume(eduType,item.getId(),callBack,false);
    }


}

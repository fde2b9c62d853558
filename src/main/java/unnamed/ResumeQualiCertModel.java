/*
 * Saves and deletes a qualification certificate entry of the resume, as the ResumeEditModel for
 * ResumeQualiCertBean. It follows the same pattern as the education model, with the title as the
 * only content.
 */
package unnamed;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.entity.ResumeQualiCertBean;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class ResumeQualiCertModel implements ResumeEditContract.ResumeEditModel<ResumeQualiCertBean> {
    /**
     * Type value passed to ReuseRecruitApi.delResume along with the item id. The education model
     * passes 4.
     */
    private final int certType=6;
    @Override
    public void saveDate(ResumeQualiCertBean item, final DataCallBack callBack) {
        // Sends the item id, the current user id and the title. Success, server exception and
        // network error all report code 1044738 with false, and the two failures go through
        // noNetCallBack.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .saveCertifitcate(item.getId(),UserInfoHelper.getUserId(),item.getTitle())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ResumeQualiCertBean>() {
                    @Override
                    protected void onSuccess(ResumeQualiCertBean o) {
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
    public void delDate(ResumeQualiCertBean item, DataCallBack callBack) {
        // Deletion needs only the item id; the callback goes on to delResume unchanged.
        ReuseRecruitApi.delResume(certType,item.getId(),callBack,false);
    }
}

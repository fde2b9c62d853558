/*
 * Asks the general API for the signed-in user's resume download URL and reports through the
 * DataCallBack, tagging every outcome with 27 and false.
 */
package unnamed;

import com.evdanix.recruit.api.DataCallBack;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.frame.UserInfoHelper;

public class ResumeDownloadModelImpl implements ResumeDownloadContract.ResumeDownloadModel {
    @Override
    public void getDownUrl(final DataCallBack callBack) {
        // Unlike the recommendation and list models, this request goes to EnvironmentUrls.apiURL()
        // rather than apiRecruitURL(). No disposable is kept, so the request cannot be cancelled
        // from here.
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .getMyResumeUrl(UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        // A URL that ToolUtils.checkString rejects goes to noNetCallBack. A server
                        // exception or network error takes the same path, so the caller cannot
                        // tell these cases apart.
                        if (ToolUtils.checkString(o)) {
                            callBack.successCallBack(o, 27, false);
                        } else {
                            callBack.noNetCallBack(27, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callBack.noNetCallBack(27, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.noNetCallBack(27, false);

                    }
                });
    }
}

/*
 * Sends the edited student info to updateStudentInfo through ServiceGenerator's AiClassApiService
 * and maps the reply onto the DataCallback. Success calls successCallBack with the response
 * string. A server exception and a transport error both run BaseObserver's own handling first and
 * then call noNetCallBack, and every call passes code 0 and isUpData false.
 */
package unnamed;

import com.evdanix.ai_class.frame.SchoolInfoBean;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class SchoolInfoModelImpl implements SchoolInfoContract.SchoolInfoModel {
    @Override
    public void saveDate(SchoolInfoBean data, final DataCallback callback) {
        // The user id comes from UserInfoHelper and is cast to int; the rest of the fields are
        // taken straight from the bean.
        ServiceGenerator.getService(AiClassApiService.class)
                .updateStudentInfo(Long.valueOf(data.getId()), data.getSid(), (int) UserInfoHelper.getUserId(), data.getName(), data.getLevel(), data.getLevelId(), data.getRecommendWork())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callback.successCallBack(s, 0, false);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.noNetCallBack(0, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.noNetCallBack(0, false);
                    }
                });
    }
}

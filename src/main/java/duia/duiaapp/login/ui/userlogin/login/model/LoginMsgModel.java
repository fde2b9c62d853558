/*
 * Implements the SMS-code operations of the code-login page, each as a single RestClassApi call
 * passed with the caller's callback to the inherited deploy. The API instance comes from
 * ServiceGenerator through initApi. Plain and face-recognition code logins send identical
 * arguments and differ only in the endpoint method called.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * Login 验证码操作 model层实现类
 */
public class LoginMsgModel extends MvpModel<RestClassApi> implements ILoginModel.ILoginSendMsgModel {

    @Override
    protected RestClassApi initApi() {
        return ServiceGenerator.getService(RestClassApi.class);
    }

    /**
     * 重写验证验证码方法
     */
    @Override
    public void validateVCode(String userPhone, String userPassWord, MVPModelCallbacks<String> userInfoEntityMVPModelCallbacks) {
        // Despite its name, userPassWord carries the entered verification code, because
        // LoginMsgPresenter passes getInputCode(); a fixed third argument of 1 is always sent to
        // checkVcode.
        deploy(getApi().checkVcode(userPhone, userPassWord, 1), userInfoEntityMVPModelCallbacks);
    }

    @Override
    public void sendCode(String userPhone, int appType, int identityTye,MVPModelCallbacks<ObtainVcodeBackBean> userInfoEntityMVPModelCallbacks) {
        deploy(getApi().obtainVerifyCode(userPhone, appType, identityTye), userInfoEntityMVPModelCallbacks);

    }

    @Override
    public void msgLogin(String phone, String code, int AppType, String DEVICEID, int loginType, MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks) {
        deploy(getApi().MessageLogin(phone, code, AppType, DEVICEID, loginType), userInfoEntityMVPModelCallbacks);
    }

    @Override
    public void faceMsgLogin(String phone, String code, int AppType, String DEVICEID, int loginType, MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks) {
        // Same five arguments in the same order as msgLogin; only the API method differs.
        deploy(getApi().faceMsgLogin(phone, code, AppType, DEVICEID, loginType), userInfoEntityMVPModelCallbacks);
    }

}

/*
 * Implements password login, plain and with face recognition, as one RestClassApi call each,
 * handed with the callback to the inherited deploy. The API comes from ServiceGenerator.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Login 密码登录 model层实现类
 */
public class LoginPWModel extends MvpModel<RestClassApi> implements ILoginModel.IloginPWModel {

    @Override
    protected RestClassApi initApi() {
        return ServiceGenerator.getService(RestClassApi.class);
    }

    /**
     * 重写密码登录方法
     */
    @Override
    public void passWordLogin(String userPhone, String userPassWord, int loginType, String OPENID,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks) {
        // The caller's loginType goes in the third position, while LoginConstants.LOGINTYPE is
        // always added as the fifth argument, so the request carries both values.
        deploy(getApi().passWordLogin(userPhone, userPassWord, loginType, OPENID, LoginConstants.LOGINTYPE), userInfoEntityMVPModelCallbacks);
    }

    /**
     * 密码登录-人脸识别
     */
    @Override
    public void facePassWordLogin(String userPhone, String userPassWord, int loginType, String OPENID,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks) {
        // Same argument layout as passWordLogin; only the endpoint method differs.
        deploy(getApi().facePassWordLogin(userPhone, userPassWord, loginType, OPENID, LoginConstants.LOGINTYPE), userInfoEntityMVPModelCallbacks);
    }


}

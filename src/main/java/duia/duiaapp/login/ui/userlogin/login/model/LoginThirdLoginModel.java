/*
 * Implements third-party login for the login page in generic, WeChat-specific and face-recognition
 * variants. Each is forwarded as one RestClassApi call with its callback to the inherited deploy,
 * and the API is obtained from ServiceGenerator.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Login 第三方登录 model层实现类
 */
public class LoginThirdLoginModel extends MvpModel<RestClassApi> implements ILoginModel.ILoginThirdLogin {

    @Override
    protected RestClassApi initApi() {
        return ServiceGenerator.getService(RestClassApi.class);
    }

    /**
     * 第三方登录方法
     */
    @Override
    public void thirdLogin(String userOPENID, int unionType, int type, String userName, int loginType,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks) {
        deploy(getApi().otherLogin(userOPENID, unionType, type, userName, loginType),userInfoEntityMVPModelCallbacks);
    }

    /**
     * 微信登录特殊方法
     */
    @Override
    public void thirdLoginWeixin(boolean isUnionIdLogin, int unionType, String userName, int type, String userOPENID, String userHead,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks) {
        // Arguments are reordered for wechatLogin, with the open id and head URL first and
        // isUnionIdLogin last; the interface's loginType arrives here named type.
        deploy(getApi().wechatLogin(userOPENID, userHead, unionType, userName, type, isUnionIdLogin),userInfoEntityMVPModelCallbacks);
    }


    @Override
    public void faceThirdLogin(String userOPENID, int unionType, int type, String userName, int loginType,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks) {
        // Same arguments in the same order as thirdLogin; only the endpoint method differs.
        deploy(getApi().faceOtherLogin(userOPENID, unionType, type, userName, loginType), userInfoEntityMVPModelCallbacks);
    }

}

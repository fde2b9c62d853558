/*
 * Implements one-key login plus the same three third-party logins as LoginThirdLoginModel, each as
 * one RestClassApi call handed with its callback to the inherited deploy. Unlike the other models
 * here, initApi builds the API with MyServiceGenerator, so every call from this class, third-party
 * ones included, goes through the service that generator returns.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MyServiceGenerator;

/**
 * 一键登录
 */
public class OneKeyLoginModel extends MvpModel<RestClassApi> implements ILoginModel.IOnekeyloginModel{


    @Override
    protected RestClassApi initApi() {
        return MyServiceGenerator.getService(RestClassApi.class);
    }

    @Override
    public void onekeyLogin(String unionId, int unionType, int type,String token,String loginUidNum, MVPModelCallbacks<OnekeyUserInfoEntity> userInfoEntityMVPModelCallbacks) {
        // The interface's userPhone argument arrives here as loginUidNum and becomes the fifth
        // argument; a fixed sixth argument of 1 is always appended.
        deploy(getApi().onekeyLogin(unionId, unionType, type,token,loginUidNum,1),userInfoEntityMVPModelCallbacks);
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
        // Reorders the arguments for wechatLogin exactly as LoginThirdLoginModel does, so both
        // classes send the same request for the same input.
        deploy(getApi().wechatLogin(userOPENID, userHead, unionType, userName, type, isUnionIdLogin),userInfoEntityMVPModelCallbacks);
    }


    @Override
    public void faceThirdLogin(String userOPENID, int unionType, int type, String userName, int loginType,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks) {
        deploy(getApi().faceOtherLogin(userOPENID, unionType, type, userName, loginType), userInfoEntityMVPModelCallbacks);
    }
}

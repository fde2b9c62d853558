/*
 * Declares, as interfaces nested in one holder class, the network operations behind the login
 * screens. Each operation takes its request fields plus an MVPModelCallbacks typed to the response
 * entity and returns nothing, so results reach the caller only through that callback. The model
 * classes in this package implement these interfaces by handing one RestClassApi call and the
 * callback to the inherited deploy. The presenters call them, reading the request fields from
 * their views. Several face-recognition methods mirror a plain method with exactly the same
 * parameters.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * ilogin model层接口
 */
public class ILoginModel {

    /**
     * Password login; the face variant has an identical parameter list, so a caller can switch
     * between the two without changing its arguments.
     */
    public interface IloginPWModel {
        /**
         * 密码登录
         */
        void passWordLogin(String userPhone, String userPassWord, int loginType, String OPENID,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);

        /**
         * 密码登录-人脸识别
         */
        void facePassWordLogin(String userPhone, String userPassWord, int loginType, String OPENID,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);
    }

    /**
     * Verification-code operations for the SMS login page, implemented by LoginMsgModel and driven
     * by LoginMsgPresenter.
     */
    public interface ILoginSendMsgModel {
        /**
         * 校验验证码
         */
        void validateVCode(String userPhone, String userPassWord, MVPModelCallbacks<String> userInfoEntityMVPModelCallbacks);

        /**
         * Requests an SMS code; LoginMsgPresenter passes its verificationType as identityTye,
         * while the identity-verification page uses obtainVCode with a fixed value of 3.
         */
        void sendCode(String userPhone, int appType, int identityTye,MVPModelCallbacks<ObtainVcodeBackBean> userInfoEntityMVPModelCallbacks);

        /**
         * Code login without face checking; LoginMsgPresenter fills AppType from
         * Constants.getAPPTYPE(), DEVICEID from ToolUtils.getUniqueID() and loginType from
         * LoginConstants.LOGINTYPE.
         */
        void msgLogin(String phone, String code, int AppType,String DEVICEID, int loginType, MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);
        /**
         * 验证码登录-人脸识别
         */
        void faceMsgLogin(String phone, String code, int AppType,String DEVICEID, int loginType, MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);
    }


    /**
     * LoginIdentityVerifyPresenter fills AppType from Constants.getAPPTYPE() and DEVICEID from
     * ToolUtils.getUniqueID().
     */
    public interface ILoginVerifyModel {
        /**
         * 设备变更登录
         */
        void changeLogin(String phone, String code, int AppType,String DEVICEID,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);

    }

    /**
     * Code request for the identity-verification page; LoginIdentityVerifyModel implements it with
     * the same obtainVerifyCode API call that LoginMsgModel.sendCode uses.
     */
    public interface LoginIdentityVerify {
        /**
         * 身份验证-获取验证码
         */
        void obtainVCode(String phone, int sendType, int identityTye,MVPModelCallbacks<ObtainVcodeBackBean> userInfoEntityMVPModelCallbacks);
    }

    /**
     * Third-party logins; the WeChat method orders its parameters differently from the other two,
     * so implementations must map each argument by position to its API call.
     */
    public interface ILoginThirdLogin{
        /**
         * 第三方登录
         */
        void thirdLogin(String userOPENID, int unionType, int type, String userName, int loginType,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);

        /**
         * 第三方微信登录
         */
        void thirdLoginWeixin(boolean isUnionIdLogin, int unionType, String userName, int loginType, String userOPENID, String headUrl, MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);


        /**
         * 第三方登录-人脸识别
         */
        void faceThirdLogin(String userOPENID, int unionType, int type, String userName, int loginType,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);
    }

    public interface IReplaceWechatModel{

    }


    /**
     * Operations on an account already identified by user id: VIP info, online status, student
     * info and logout.
     */
    public interface ILoginGetUserVip {
        /**
         * 获取个人vip信息
         */
        void getUserVip(final int userId,final int loginType,MVPModelCallbacks<UserVipEntity> userVipEntityMVPModelCallbacks);

        /**
         * 账号在线状态
         */
        void singleKeepStatus(final long usedId, final String deviceId, final String token, final int loginType, MVPModelCallbacks<FaceEntity.faceCheckSingleEntity> userVipEntityMVPModelCallbacks);

        /**
         * 获取学员信息
         */
        void getStudent(int userID, MVPModelCallbacks<StudentIEntity> studentIEntityMVPModelCallbacks);

        /**
         * 退出登录
         */
        void loginOut(final int userId,final int loginType,MVPModelCallbacks<String> userVipEntityMVPModelCallbacks);
    }

    /**
     * Repeats the three third-party methods of ILoginThirdLogin with identical signatures and adds
     * one-key login, whose callback is typed to OnekeyUserInfoEntity rather than UserInfoEntity.
     */
    public interface IOnekeyloginModel{
        /**
         * 一键登录
         */
        void onekeyLogin(String unionId, int unionType, int type,String token,String userPhone,MVPModelCallbacks<OnekeyUserInfoEntity> userInfoEntityMVPModelCallbacks);

        /**
         * 第三方登录
         */
        void thirdLogin(String userOPENID, int unionType, int type, String userName, int loginType,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);

        /**
         * 第三方微信登录
         */
        void thirdLoginWeixin(boolean isUnionIdLogin, int unionType, String userName, int loginType, String userOPENID, String headUrl, MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);


        /**
         * 第三方登录-人脸识别
         */
        void faceThirdLogin(String userOPENID, int unionType, int type, String userName, int loginType,MVPModelCallbacks<UserInfoEntity> userInfoEntityMVPModelCallbacks);
    }

}

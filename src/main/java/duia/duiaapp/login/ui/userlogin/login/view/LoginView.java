/*
 * Groups the view contracts that login presenters call back into, as nested interfaces: views give
 * input to presenters through getters and receive outcomes through success and error methods. Most
 * extend MvpView so an MvpActivity can host them; ICustomLoginView and ICustomSJJLoginView do not,
 * and only declare actions a custom login control triggers, plus finish.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import unnamed.MvpView;

/**
 * Serves only as a namespace; it declares no members of its own besides the nested interfaces.
 */
public class LoginView {
    /**
     * sendSucess and sendError carry the send type together with a countdown interval, unlike
     * ILoginIdentityVerify, whose sendCodeSucess passes only the type.
     */
    public interface ILoginVerificationView extends MvpView {
        /** 验证码登录成功 */
        void codeLoginSucess(UserInfoEntity userInfo);

        void loginError();

        /** 等信息完善后，拿code注册UserInfoEntity*/
        void verifyCode2Register(String inputCode,String inputPhone);

        /** 发送验证码成功*/
        void sendSucess(int type,int downInterval);

        /** 发送验证码失败*/
        void sendError(int type, int downInterval);

        String getInputPhone();

        String getInputCode();
    }
    public interface ILoginPWView extends MvpView {
        /**
         * Receives the success type and user together with the two third-party actions, which the
         * view also exposes through getThirdAuthorAction and getThirdOtherPackage.
         */
        void singleSignOn(int luoginSuccessType, UserInfoEntity studentInfo, String thirdAuthorAction, String thirdOtherPackage);
        String getInputAccount();
        String getInputPw();
        /** 登录成功*/
        void LoginSucce(UserInfoEntity userinfo);
        void loginError();

        String getThirdAuthorAction();
        String getThirdOtherPackage();
    }
    /**
     * LoginVerifyCodeActivity implements this and treats sendCodeSucess type 1 as text and 2 as
     * voice.
     */
    public interface ILoginIdentityVerify extends MvpView {
        /**获取之前的手机号*/
        String getInputPhone();
        /**获取输入的验证码*/
        String getInputCode();
        /** 更改账号*/
        void changeLoginError();
        void changeLoginSucess(UserInfoEntity userInfo);
        /** 发送验证码失败*/
        void sendCodeError();
        /** 发送验证码成功*/
        void sendCodeSucess(int type);
    }

    /**
     * Holds the same getters and change-login callbacks as ILoginIdentityVerify with identical
     * signatures but no send-code callbacks, so one class can implement both.
     */
    public interface ILoginVerify extends MvpView {
        /**获取之前的手机号*/
        String getInputPhone();
        /**获取输入的验证码*/
        String getInputCode();
        /** 更改账号*/
        void changeLoginError();
        void changeLoginSucess(UserInfoEntity userInfo);
    }

    /**
     * 自定义登录控件视图接口
     */
    public interface ICustomLoginView{
        /** 执行登录操作*/
        void customLogin();
        /** 执行qq登录操作*/
        void customQQ();
        /** 执行wx登录操作*/
        void customWX();
        /** 注册*/
        void customRegist();
        /**关闭登录界面*/
        void finish();
    }

    /**
     * 自定义登录控件视图接口
     */
    public interface ICustomSJJLoginView{
        /** 执行登录操作*/
        void customLogin();
        /** 逛逛*/
        void looklook();
        /**关闭登录界面*/
        void finish();
    }
    /**
     * Shares showLoading, getUrl, getNickname and the third-party sign-on callbacks with
     * IThirdLogin, and adds one-key results, a face check step, a login token and a verify type.
     */
    public interface IOnekeyLoginView extends MvpView {
        /**
         * 错误
         */
        void loginError();

        /**
         * 成功
         */
        void LoginSucce(UserInfoEntity vipInfo);

        /**
         * 是否进行人脸识别
         */
        void goFaceCheack();

        //第三方登录
        void thirdSingleSignOn(int luoginSuccessType, UserInfoEntity vipInfo);
        void ThirdLoginSucess(UserInfoEntity vipInfo);
        void ThirdLoginError(int requestcode,int flag );
        void showLoading();
        String getUrl();
        String getNickname();

        //获取token
        String getLoginToken();

        int getVerifyType();
    }

    //iview接口
    public interface IThirdLogin extends MvpView {


        void showLoading();
        String getUrl();
        String getNickname();


        void thirdSingleSignOn(int loginSuccesType, UserInfoEntity studentInfo);
        void ThirdLoginSucess(UserInfoEntity studentInfo);
        void ThirdLoginError(int errorCode, int flag);
    }
    /**
     * Every result method receives the UserInfoEntity, the error case included, so the view always
     * knows which user the student or VIP data belongs to.
     */
    public interface IGetUserVip extends MvpView {
        void getStudentInfoSuccess(UserInfoEntity user,StudentIEntity studentInfo);
        void getStudentInfoError(UserInfoEntity user);
        void getUserVipInfoSuccess(UserInfoEntity user, UserVipEntity vipInfo);
        /**
         * 退出登录成功
         */
        void loginOutSuccess(boolean isLogin);

        int getUserId();
    }
    /**
     * Reports only the outcome of the replace request, with no data attached.
     */
    public interface IReplaceWx extends MvpView {
        void ReplaceSuccess();
        void ReplaceError();
    }
}

/*
 * Groups the view contracts for the cancellation screens. ILogoutVerify only exposes the typed
 * phone and code, while ILogoutIdentityVerify adds the success and error callbacks that
 * LogoutIdentityVerifyPresenter uses to report sending and checking a code.
 */
package duia.duiaapp.login.ui.logout.view;

import unnamed.MvpView;

public class LogoutView {
    public interface  ILogoutVerify extends MvpView {
        String   getInputCode();
        String   getInputPhone();
    }

    public interface ILogoutIdentityVerify extends MvpView {
        /**
         * The presenter passes the server's result string as the first argument, then the phone
         * and the typed verification code.
         */
        void  checkLoginSucessForLogout(String code, String phone, String verificationCode);

        /**
         *校验错误
         */
        void checkLoginErroForLogout();
        /**
         * 获取输入框验证码
         * @return
         */
        String getInputCode();

        /**
         *获取输入框手机号
         * @return
         */
        String getInputPhone();

        /**
         *发送验证码成功
         */
        void sendCodeSucess(int type1);

        /**
         *发送验证码失败
         */
        void sendCodeError();
    }
}

/*
 * Groups two model contracts for the deletion flow: one requests a verification code for a phone,
 * the other checks an entered code. Both report through MVPModelCallbacks.
 */
package duia.duiaapp.login.ui.logout.model;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

public class ILogoutModel {
    public interface LogoutIdentityVerify {

        /**
         * 注销发送手机验证码
         */
        void obtainVCodeForLogout(String phone, int type, int backWay, MVPModelCallbacks<ObtainVcodeBackBean> callBack);
    }



    public interface ILogoutVerifyModel {//验证注销验证码接口

        void checkVCodeForLogout(String phone, String vcode, int type, MVPModelCallbacks<String> callBack);
    }
}

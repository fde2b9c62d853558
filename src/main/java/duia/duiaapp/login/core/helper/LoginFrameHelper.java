/*
 * Implements UserSession by passing each question to the LoginUserInfoHelper singleton. The
 * singleton is fetched on every call, so the answers follow the current user. Questions that read
 * the user object or its VIP state check isLogin first, so a signed-out session gets 0, "" or
 * false. getAdminId always answers 0.
 */
package duia.duiaapp.login.core.helper;

import com.google.gson.Gson;

import unnamed.UserSession;

/**
 * The login module's answer to the frame's user questions (LoginInfoProxy loads it by name): the signed-in user as
 * LoginUserInfoHelper holds it.
 */
public class LoginFrameHelper implements UserSession {

    public LoginFrameHelper() {
    }

    private LoginUserInfoHelper helper() {
        return LoginUserInfoHelper.getInstance();
    }

    @Override
    public boolean isLogin() {
        return helper().isLogin();
    }

    @Override
    public long getStudentId() {
        return helper().getStudentId();
    }

    @Override
    public long getAdminId() {
        return 0;
    }

    @Override
    public long getUserId() {
        return helper().getUserId();
    }

    @Override
    public String getUserName() {
        return helper().getUserName();
    }

    @Override
    public String getUserPic() {
        return helper().getUserPic();
    }

    @Override
    public String getSid() {
        return helper().getSid();
    }

    @Override
    public String getPassWord() {
        return helper().getUserPassWord();
    }

    @Override
    public String getMobile() {
        return helper().getUserMobile();
    }

    @Override
    public String getLoginToken() {
        return helper().getLoginToken();
    }

    @Override
    public int getUserType() {
        // The user object is read only when someone is signed in; otherwise the type is 0.
        return isLogin() ? helper().getUserInfo().getType() : 0;
    }

    @Override
    public String getStudentName() {
        return helper().getStudentName();
    }

    /** The signed-in user as JSON, "" when nobody is signed in. */
    @Override
    public String getCustomJson() {
        // A new Gson serialises the whole user object on each call.
        return isLogin() ? new Gson().toJson(helper().getUserInfo()) : "";
    }

    @Override
    public boolean isVip() {
        // && stops early, so the VIP state is not read when nobody is signed in.
        return isLogin() && helper().isVip();
    }

    @Override
    public boolean isClassSkuVip(long classSkuId) {
        // Class SKUs are checked through isVipSku.
        return isLogin() && helper().isVipSku(classSkuId);
    }

    @Override
    public boolean isSkuVip(long skuId) {
        // Plain SKUs are checked through isTikuVipSku, a different check from the class-SKU one.
        return isLogin() && helper().isTikuVipSku(skuId);
    }
}

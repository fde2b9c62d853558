/*
 * Runs the steps that follow a successful login, plus logout and single-session checks, as a
 * process-wide singleton that is also the view of GetUserVipPresenter. setUserInfo either sends
 * the user to phone or nickname binding, or starts the chain: student lookup, then VIP lookup,
 * then loginEnd, then publicLoginSuccess and the LoginInSuccessMsg event. The presenter's
 * callbacks come back into this object, so setUserInfo must have stored mContext before they run.
 * Logout and single-session checks go through the same presenter. Their listeners are kept in
 * fields that loginOutSuccess reads when the server confirms.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.atlast.presenter.GetUserVipPresenter;
import duia.duiaapp.login.ui.userlogin.login.event.JumpThreeApp;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.ThirdAutorityUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

import unnamed.BroadcastSender;

/**
 * 类描述：用于定义获取用户vip学员信息及其保存操作
 */

public class LoginUserInfoManage implements LoginView.IGetUserVip {

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully built object.
     */
    private static volatile LoginUserInfoManage mInstance;
    //获取用户Vip信息的Presenter
    private GetUserVipPresenter getUserVipPresenter = new GetUserVipPresenter(this);
    //退出接口
    private LoginOutOnSuccess outOnClick;
    //单点登录的退出监听
    private ILoginOut mLoginOut;
    /**
     * Set only by setUserInfo and reused by the later presenter callbacks for the authority
     * database writes and loginEnd.
     */
    Context mContext;

    private LoginUserInfoManage() {
    }

    public static LoginUserInfoManage getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check inside it stops two racing threads from each creating one.
        if (mInstance == null) {
            synchronized (LoginUserInfoManage.class) {
                if (mInstance == null)
                    mInstance = new LoginUserInfoManage();
            }
        }
        return mInstance;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo 用户Entity
     */
    public void setUserInfo(Context context, UserInfoEntity userInfo) {
        // The user is stored in the helper before any branch, so the binding screens and later
        // callbacks all read the same record.
        mContext = context;
        LoginUserInfoHelper.getInstance().setUserInfo(userInfo);
        // No mobile number: open phone binding. isSetNick is added only when the username is also
        // empty, so that screen also asks for a nickname.
        if (TextUtils.isEmpty(userInfo.getMobile())) {
            Intent intent = new Intent(context, BindPhoneActivity.class);
            intent.putExtra("userId", userInfo.getId());
            if (TextUtils.isEmpty(userInfo.getUsername())) {
                intent.putExtra("isSetNick", true);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Has a mobile number but no username: open the same binding screen with jump=2
            // instead. Only a user with both fields goes on to the student and VIP lookups.
            if (TextUtils.isEmpty(userInfo.getUsername())) {
                Intent intent = new Intent(context, BindPhoneActivity.class);
                intent.putExtra("userId", userInfo.getId());
                intent.putExtra("jump", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // 获取用户的独立权限信息
                getUserVipPresenter.getStudentInfo(userInfo);
                // Hides the soft keyboard of the stored context while the lookups run.
                ToolUtils.closeSoftInput(mContext);
            }
        }
    }


    @Override
    public int getUserId() {
        // Reads the id from the helper's stored user, so it reflects the most recent setUserInfo
        // call.
        return LoginUserInfoHelper.getInstance().getUserInfo().getId();
    }

    /**
     * 获取独立权限学员信息失败通知界面切换到登录后的信息
     */
    @Override
    public void getStudentInfoError(UserInfoEntity userInfo) {
        //删除所有权限
        PublicLoginInitDataUtils.getInstance().deleteAuthorityDB();
        // The failure path still writes authority rows from the passed user and finishes the
        // login, so a failed student or VIP lookup does not block the user.
        PublicLoginInitDataUtils.getInstance().insertAuthorityMsg(mContext, userInfo);
        loginEnd(mContext);
    }

    /**
     * 登出操作成功后，清空内存中与登陆有关的信息，及vip,学生信息
     */
    @Override
    public void loginOutSuccess(boolean isSingleKeepStatus) {
        // Clears the logged-in user first, so the listeners below already see a logged-out state.
        LoginUserInfoHelper.getInstance().resetUserInfo();
        // The single-session listener runs only when the logout came from singleKeepStatus. It is
        // stored there and can still hold an older one.
        if (isSingleKeepStatus && mLoginOut != null) {
            mLoginOut.loginOut();
        }
        // Runs the listener given to the most recent loginOut call, on every confirmed logout.
        if (outOnClick != null) {
            outOnClick.outSuccess();
        }
        // Ends the web session as well, so web pages opened later do not keep the old login.
        clearWebViewCache();
    }

    /**
     * 清除webview的缓存
     */
    private void clearWebViewCache() {
        try {
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(AppHelper.context());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            if(Build.VERSION.SDK_INT  < 21){
                cookieManager.removeSessionCookie();
            }else {
                cookieManager.removeSessionCookies(null);
            }

            // All cookies are removed only when ToolUtils.checkString accepts the cookie for this
            // domain. Otherwise only session cookies are cleared.
            String cookie = cookieManager.getCookie(".learning-site.example");
            if (ToolUtils.checkString(cookie)) {
                cookieManager.removeAllCookie();
            }
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            }else {
                cookieManager.flush();
            }
            AppHelper.context().deleteDatabase("webview.db");
            AppHelper.context().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
        }
    }

    /**
     * ---退出登录操作   --
     */
    public void loginOut(LoginOutOnSuccess outOnClick) {
        // Does nothing when no one is logged in, so the listener is neither stored nor called.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            // false marks a user-requested logout, so loginOutSuccess will not run the
            // single-session listener.
            getUserVipPresenter.loginOut(LoginUserInfoHelper.getInstance().getUserId(), false);
            this.outOnClick = outOnClick;
        }
    }

    /**
     * 实现单点登录
     */
    public void singleKeepStatus(boolean isLoginOut, ILoginOut mLoginOut) {
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            getUserVipPresenter.singleKeepStatus(LoginUserInfoHelper.getInstance().getUserInfo().getId(),
                    LoginUserInfoHelper.getInstance().getUserInfo().getPassword(), isLoginOut, mLoginOut);
            // Stored so that loginOutSuccess(true), reached when the presenter forces a logout,
            // can run this listener. The listener is also passed straight to the presenter for its
            // own callbacks.
            this.mLoginOut = mLoginOut;
        }
    }

    /**
     * 设置独立权限学生信息并请求独立权限信息
     *
     * @param userInfo
     * @param studentIEntity
     */
    @Override
    public void getStudentInfoSuccess(UserInfoEntity userInfo, StudentIEntity studentIEntity) {
        // A real student has a non-zero id. Their name and id are written onto the helper's stored
        // user before the VIP request.
        if (studentIEntity != null && studentIEntity.getStudentId() != 0) {
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentName(studentIEntity.getName());
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(studentIEntity.getStudentId());
            //独立权限和Vip数据保存
            getUserVipPresenter.getUserVipInfo(userInfo, studentIEntity.getStudentId());
        } else {
            // A null entity or a student id of 0 still requests VIP data, with studentId 0.
            getUserVipPresenter.getUserVipInfo(userInfo, 0);
        }
    }

    /**
     * 请求用户vip信息到保存到 UserVipEntity,保存到内存中去
     *
     * @param userInfo
     * @param userVipEntity
     */
    @Override
    public void getUserVipInfoSuccess(UserInfoEntity userInfo, UserVipEntity userVipEntity) {
        // A non-null result replaces the authority database: old rows are deleted, the VIP entity
        // is stored, and rows are rebuilt from the helper's user, which now holds the student
        // fields.
        if (userVipEntity != null) {
            PublicLoginInitDataUtils.getInstance().deleteAuthorityDB();
            LoginUserInfoHelper.getInstance().updateVipEntity(userVipEntity);
            PublicLoginInitDataUtils.getInstance().insertAuthorityMsg(mContext, LoginUserInfoHelper.getInstance().getUserInfo());
            loginEnd(mContext);
        } else {
            // A null result stores an empty VIP entity so later reads do not meet a missing one.
            // The authority database is left as it was.
            LoginUserInfoHelper.getInstance().updateVipEntity(new UserVipEntity());
            loginEnd(mContext);
        }
    }

    /**
     * 第三方权限的登入
     *
     * @param context
     * @param userInfo
     */
    private void thirdAuthorLogin(Context context, UserInfoEntity userInfo) {
        try {
            // Failures here are only printed, so a problem with third-party authority never stops
            // the rest of publicLoginSuccess.
            ThirdAutorityUtils.insertAuthorityMsg(
                    context,
                    userInfo.getUsername(),
                    userInfo.getId(),
                    userInfo.getQqNum(),
                    userInfo.getPicUrl(),
                    userInfo.getPassword(),
                    userInfo.getMobile(),
                    userInfo.getSex(),
                    userInfo.getLoginToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录操作结束，控制界面的返回，及跳转到相应的界面
     *
     * @param context
     */
    public void loginEnd(Context context) {
        // The key is the server date formatted yyyy.MM.dd, so the stored 0 is per day.
        String currentTime = DateUtils.getTimeFormatDate(ServerTimeHelper.currentTimeMillis(), "yyyy.MM.dd");
        SharePreUtil.saveIntData(context, "duia_login", currentTime, 0);
        // The user's sid is saved before the in-memory user is reset on the next line.
        ClassPreferences.setUserInfoSid(LoginUserInfoHelper.getInstance().getUserInfo().getSid());
        LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();
        // After a register-login the login token is handled first. Both the success and failure
        // callbacks finish the same way, so the success event is always posted.
        if (LoginConstants.is_register_login) {
            LoginUserInfoHelper.getInstance().handleLoginToken(new LoginUserInfoHelper.SuccessLoginTokenCallback() {
                @Override
                public void okLoginTokenCallback() {
                    publicLoginSuccess();
                    EventBusHelper.post(new LoginInSuccessMsg());
                }

                @Override
                public void faileLoginTokenCallback(int state) {
                    // A token failure only skips the token. The user is still treated as logged
                    // in.
                    publicLoginSuccess();
                    EventBusHelper.post(new LoginInSuccessMsg());
                }
            });
        } else {
            publicLoginSuccess();
            EventBusHelper.post(new LoginInSuccessMsg());
        }
    }

    /**
     * 普通登录成功
     */
    private void publicLoginSuccess() {
        // The broadcast goes out before the toast and the screen changes below.
        sendLoginReceiver();
        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_login_success));
        //登陆获取第三方应用的权限
        thirdAuthorLogin(AppHelper.context(), LoginUserInfoHelper.getInstance().getUserInfo());
        // Saves the user's mobile number as the remembered account.
        ClassPreferences.SetPWAccount(LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
        // The auth-login screen opens only when the login intent bundle carries that key.
        // JumpThreeApp(1) is posted whether or not it opens.
        duiaAuthLogin(AppHelper.context());
        EventBusHelper.post(new JumpThreeApp(1));
    }

    /**
     * 安全授权登录
     */
    private void duiaAuthLogin(Context context) {
        // The login intent bundle decides whether this login was started for authorization.
        String toHome = LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN");
        if(!TextUtils.isEmpty(toHome)){
            Intent intent = new Intent(context,DuiaAuthLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void sendLoginReceiver() {
        Intent intent = new Intent();
        intent.putExtra("scheme", LoginIntentHelper.getInstance().getBundle());
        // The action is the app's package name plus ".loginSuccess". The "scheme" extra carries
        // the login intent bundle to receivers.
        intent.setAction(AppHelper.context().getPackageName() + ".loginSuccess");
        BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
    }


    /**
     * 退出接口
     */
    public interface LoginOutOnSuccess {
        /**
         * Called after the server confirms a logout that loginOut started.
         */
        void outSuccess();
    }

    /**
     * Called when the session ends because of the single-session check, or when a logout flagged
     * as single-session is confirmed.
     */
    public interface ILoginOut {
        void loginOut();
    }
}

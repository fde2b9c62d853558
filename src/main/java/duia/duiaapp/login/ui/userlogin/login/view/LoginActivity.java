/*
 * Login screen that offers QQ and WeChat sign-in beside pager tabs from LoginIndicatorAdapter, and
 * can also serve as an authorization screen for another app. initDataBeforeView reads the launch
 * extras, keeps the "scheme" bundle in LoginIntentHelper and may hand off to OneKeyLoginActivity,
 * while initView and initListener build the tabs and wire the two icons. A tap, allowed only after
 * an EventXYCheckedMsg sets the agreement flag, authorizes through ShareSDK; onComplete builds
 * mKey and calls the presenter. The view callbacks then save the user or forward to
 * AuthPhoneActivity or LoginVerifyCodeActivity, and back or cancel report to a calling app by
 * broadcast.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import com.evdanix.tool_core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.adapter.LoginIndicatorAdapter;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.event.EventXYCheckedMsg;
import duia.duiaapp.login.ui.userlogin.login.event.JumpThreeApp;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.presenter.ThirdLoginPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MvpView;

/**
 * 登录界面
 */

public class LoginActivity extends MvpActivity<ThirdLoginPresenter> implements PlatformActionListener, LoginView.IThirdLogin {


    private FixedIndicatorView fiview_login;
    private ViewPager viewpager_login;
    private TitleView titleview;
    private ImageView iv_login_qq, iv_login_wx;
    private RelativeLayout sanfangimg;
    /**
     * Login type of the current attempt: 1 for QQ, 4 for WeChat. Set in onClick before
     * authorizing, then read in onComplete to build mKey and sent to AuthPhoneActivity as both
     * login_type and third_keytype.
     */
    private int keyType;
    /**
     * Account key sent to the presenter: "QQ_" plus the QQ user id, or LoginConstants.THREE_PREFIX
     * plus the WeChat openid. It starts empty and onComplete refuses to call the presenter while
     * it is empty.
     */
    private String mKey = "";//一切登录的根据
    private String mNickname;
    private String mUnionid;
    private String mOpenId;
    private String mUrl;
    private ProgressDialog mProgressDialog;
    IndicatorViewPager indicatorViewPager;
    /**
     * Broadcast action from the "three_result_action" extra. When non-empty the screen serves
     * another app: the QQ/WeChat row is hidden and results are reported to this action with
     * stateType 200 on success or 400 on cancel.
     */
    public String thirdAuthorAction;
    /**
     * Taken from "three_result_packname" and used as the action of the intent that brings the
     * calling app back to the front.
     */
    public String thirdOtherPackage;
    String sjjFastLogin;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_login;
    }

    /**
     * Runs before the views exist. A "scheme" bundle, when present, replaces the one held by the
     * LoginIntentHelper singleton, which onResume, cancelHandOtherLogin and startBackIntent read
     * later; without it the previously stored bundle is kept and only logged.
     */
    @Override
    public void initDataBeforeView() {
        thirdAuthorAction = getIntent().getStringExtra("three_result_action");
        thirdOtherPackage = getIntent().getStringExtra("three_result_packname");
        if (getIntent().getBundleExtra("scheme") != null) {
            sjjFastLogin = getIntent().getBundleExtra("scheme").getString("sjjFastLogin");
        }

        Log.e("一键登录", ">>>>login onCreat:");
        if (getIntent().getBundleExtra("scheme") != null) {
            LoginIntentHelper.getInstance().setBundle(getIntent().getBundleExtra("scheme"));
            Log.e("登录", "登录-开始取进入登录的场景位置");
            if (getIntent().getBundleExtra("scheme").get("position") != null) {
                Log.e("登录", "登录-Position：" + getIntent().getBundleExtra("scheme").get("position").toString());
            }
            if (getIntent().getBundleExtra("scheme").get("scene") != null) {
                Log.e("登录", "登录-Scene:" + getIntent().getBundleExtra("scheme").get("scene").toString());
            }
        } else {
            if (LoginIntentHelper.getInstance().getBundle() != null) {
                Log.e("登录", "0登录-开始取进入登录的场景位置");
                if (LoginIntentHelper.getInstance().getBundle().get("position") != null) {
                    Log.e("登录", "0登录-Position：" + LoginIntentHelper.getInstance().getBundle().get("position").toString());
                }
                if (LoginIntentHelper.getInstance().getBundle().get("scene") != null) {
                    Log.e("登录", "0登录-Scene:" + LoginIntentHelper.getInstance().getBundle().get("scene").toString());
                }
            }

        }
        //权限处理开始
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            checkPermissions();
        } else {
            // The one-key screen is chosen only when no "onekey" extra is present and both
            // LoginConstants.LOING_ONEKEYLOGIN and the online switch are on; every other branch
            // stays on this screen and calls checkPermissions.
            if (getIntent().getBundleExtra("onekey") == null) {
                if (LoginConstants.LOING_ONEKEYLOGIN) {
                    if (LoginOnlineHelper.getInstance().isOpenOnekeyLogin()) {
                        Intent intent = new Intent(this, OneKeyLoginActivity.class);
                        intent.putExtra("fromwhere", "Login");
                        if (!TextUtils.isEmpty(sjjFastLogin)) {
                            intent.putExtra("sjjFastLogin", sjjFastLogin);
                        }
                        startActivity(intent);
                        // Zero animations make the swap to the one-key screen look like a single
                        // screen, and finish removes this one from the back stack.
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        checkPermissions();
                    }
                } else {
                    checkPermissions();
                }
            } else {
                checkPermissions();
            }
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        fiview_login = FBIA(R.id.fiview_login);
        viewpager_login = FBIA(R.id.viewpager_login);
        titleview = FBIA(R.id.titleview);
        iv_login_qq = FBIA(R.id.iv_login_qq);
        iv_login_wx = FBIA(R.id.iv_login_wx);
        sanfangimg = FBIA(R.id.sanfangimg);
    }

    @Override
    public void initDataAfterView() {
        // In third-app mode QQ and WeChat login are not offered, so the whole icon row is hidden.
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            sanfangimg.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes the keyboard, may notify listeners of a login, then reports a cancel to a
     * calling app; the title back arrow in initView runs the same two helpers but cancels first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ToolUtils.closeSoftInput(this);
        startBackIntent();
        cancelHandOtherLogin();
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        titleview
                .setBgColor(R.color.white)
                .setMiddleTv("", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToolUtils.closeSoftInput(LoginActivity.this);
                        cancelHandOtherLogin();
                        startBackIntent();
                    }
                });
        //选择前后颜色
        Resources resource = getResources();
        int selectedColor = resource.getColor(R.color.cl_47c88a);
        int unselectedColor = resource.getColor(R.color.cl_999999);
        fiview_login.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, unselectedColor).setSize(18, 18));
        ColorBar colorBar = new ColorBar(getApplicationContext(), resource.getColor(R.color.cl_47c88a), ToolUtils.dip2px(2));
        colorBar.setWidth(ToolUtils.dip2px(70));
        // A limit of 2 keeps up to two pages on each side of the current one alive, so the tab
        // fragments are not rebuilt when switching tabs.
        viewpager_login.setOffscreenPageLimit(2);
        fiview_login.setScrollBar(colorBar);
        //绑定
        indicatorViewPager = new IndicatorViewPager(fiview_login, viewpager_login);
        indicatorViewPager.setAdapter(new LoginIndicatorAdapter(getSupportFragmentManager(), this));
        // Created once here; authorize, the ShareSDK callbacks, ThirdLoginSucess and
        // ThirdLoginError all show or dismiss this same instance.
        mProgressDialog = new ProgressDialog();
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(iv_login_qq, this);
        BindingClickHelper.setOnClickListener(iv_login_wx, this);
    }

    /**
     * Gate for both third-party buttons; it starts false and only receiveXYEvent changes it, so a
     * tap before any agreement event never starts login.
     */
    boolean login_agreementYES = false;//默认没有选中

    /**
     * Priority 100 on the main thread, so the flag changes before lower-priority subscribers
     * handle the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveXYEvent(EventXYCheckedMsg msg) {
        if (msg.isChecked) {
            login_agreementYES = true;
        } else {
            login_agreementYES = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_qq) {
            // Without agreement the tap only posts EventXYCheckedMsg(false, true); keyType stays
            // unchanged and no authorization starts.
            if (!login_agreementYES) {
                EventBusHelper.post(new EventXYCheckedMsg(false, true));
            } else {
                keyType = 1;
                qqLogin();
            }
        } else if (id == R.id.iv_login_wx) {
            if (!login_agreementYES) {
                EventBusHelper.post(new EventXYCheckedMsg(false, true));
            } else {
                keyType = 4;
                weixinLogoin();
            }
        }
    }

    /**
     * 微信登录
     */
    private void weixinLogoin() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        boolean isInstallWechat = platform.isClientValid();
        // Authorization needs the WeChat client; without it a toast is shown and no progress
        // dialog appears.
        if (!isInstallWechat) {
            SingleToastHelper.showCenterMessage("微信未安装,请先安装微信");
            return;
        }
        // Dropping the stored account first makes showUser go through a fresh authorization
        // instead of reusing a previous login.
        platform.removeAccount(true);
        authorize(platform);
    }

    /**
     * qq登录
     */
    private void qqLogin() {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        boolean isInstallQQ = platform.isClientValid();
        if (!isInstallQQ) {
            SingleToastHelper.showCenterMessage("QQ未安装,请先安装QQ");
            return;
        }
        platform.removeAccount(true);
        authorize(platform);
    }

    /**
     * Shows the progress dialog, registers this activity as the ShareSDK listener and calls
     * showUser, whose result comes back through onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        mProgressDialog.show(getSupportFragmentManager(), null);

        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * @方法描述：第三方授权成功回调方法 *
     */
    @Override
    public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
        // The handling is posted to the UI thread because it updates fields, shows toasts and
        // calls the presenter, and the listener callback is not assumed to run there.
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hashMap != null) {
                    PlatformDb db = platform.getDb();//获取数据库的对象
                    mUrl = db.getUserIcon();
                    mNickname = db.getUserName();
                    // Example: a QQ user id of 12345 gives mKey "QQ_12345"; for WeChat the
                    // unionid, openid and nickname are also copied into static fields of
                    // LoginConstants.
                    if (keyType == 1) {
                        mKey = "QQ_" + platform.getDb().getUserId();
                    } else if (keyType == 4) {
                        mUnionid = (String) hashMap.get("unionid");
                        mOpenId = (String) hashMap.get("openid");
                        LoginConstants.Unionid = mUnionid;
                        LoginConstants.OpenId = mOpenId;
                        LoginConstants.ThirdNickName = mNickname;
                        mKey = LoginConstants.THREE_PREFIX + mOpenId;
                    }
                    if (TextUtils.isEmpty(mKey)) {
                        // With errorFlag -1, ThirdLoginError only dismisses the progress dialog.
                        ThirdLoginError(0, -1);
                        SingleToastHelper.showCenterMessage("绑定失败,请稍后再试！");
                        return;
                    }
                    getPresenter().thirdLogin(mKey, keyType, mOpenId, mUnionid);
                }
            }
        });
    }

    /**
     * @方法描述：第三方授权失败回调方法 *
     */
    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        // Clears the platform account so a retry starts a new authorization, then closes the
        // dialog; any exception from dismiss is printed and ignored.
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platform.removeAccount(true);
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Unlike onComplete and onError, this runs on the calling thread without posting to the UI
     * thread.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SingleToastHelper.showCenterMessage("授权取消！");
    }

    /**
     * @return 返回头像
     */
    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void showLoading() {
        try {
            if (mProgressDialog != null)
                mProgressDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 返回昵称
     */
    @Override
    public String getNickname() {
        return mNickname;
    }

    /**
     * 第三方登录 错误
     */
    @Override
    public void ThirdLoginError(int flag, int errorFlag) {
        try {
            mProgressDialog.dismiss();
            // Only errorFlag 1 moves on, to AuthPhoneActivity with the third-party key, nickname,
            // ids and avatar; other values, such as the -1 passed by onComplete and onResume, just
            // dismiss the dialog. A missing avatar URL falls back to the share_picurl string
            // resource.
            if (errorFlag == 1) {
                //跳转到填写验证码界面
                Intent mIntent = new Intent(this, AuthPhoneActivity.class);
                mIntent.putExtra("third_key", mKey);
                mIntent.putExtra("third_nick_name", mNickname);
                mIntent.putExtra("third_unionId", mUnionid);
                mIntent.putExtra("third_openId", mOpenId);
                mIntent.putExtra("login_type", keyType);
                if (!TextUtils.isEmpty(mUrl)) {
                    mIntent.putExtra("third_url", mUrl);
                } else {
                    mIntent.putExtra("third_url", AppHelper.context().getString(R.string.share_picurl));
                }
                mIntent.putExtra("third_keytype", keyType);
                startActivity(mIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方登录 成功
     */
    @Override
    public void ThirdLoginSucess(UserInfoEntity userInfoEntity) {
        // A user with a non-zero id is saved through LoginUserInfoManage; a null user or id 0 gets
        // the same AuthPhoneActivity hand-off as ThirdLoginError with flag 1. The dialog is
        // dismissed in both cases.
        if (userInfoEntity != null && !(userInfoEntity == null || userInfoEntity.getId() == 0)) {
            LoginUserInfoManage.getInstance().setUserInfo(this, userInfoEntity);
        } else {
            Intent mIntent = new Intent(this, AuthPhoneActivity.class);
            mIntent.putExtra("third_key", mKey);
            mIntent.putExtra("third_nick_name", mNickname);
            mIntent.putExtra("third_unionId", mUnionid);
            mIntent.putExtra("third_openId", mOpenId);
            mIntent.putExtra("login_type", keyType);
            if (!TextUtils.isEmpty(mUrl)) {
                mIntent.putExtra("third_url", mUrl);
            } else {
                mIntent.putExtra("third_url", AppHelper.context().getString(R.string.share_picurl));
            }
            mIntent.putExtra("third_keytype", keyType);
            startActivity(mIntent);
        }
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方单点登录成功回调
     */
    @Override
    public void thirdSingleSignOn(int userId, UserInfoEntity userInfoEntity) {
        // Spaces are stripped from the mobile number, e.g. " 138 0000 0000 " becomes
        // "13800000000", and the third-app action and package are passed along to the verify
        // screen.
        Intent intent = new Intent(this, LoginVerifyCodeActivity.class);
        intent.putExtra("phone", userInfoEntity.getMobile().trim().replaceAll(" ", ""));
        intent.putExtra("thirdAuthorAction", thirdAuthorAction);
        intent.putExtra("thirdOtherPackage", thirdOtherPackage);
        startActivity(intent);
    }

    /**
     * 第三方跳转应用
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(JumpThreeApp event) {
        // Code 1 in third-app mode reports success: it broadcasts stateType 200 to
        // thirdAuthorAction, starts thirdOtherPackage as an action in a new task, then
        // System.exit(0) ends this process, so nothing after it runs.
        if (event.getCode() == 1) {
            if (!TextUtils.isEmpty(thirdAuthorAction)) {
                Intent intent = new Intent(thirdAuthorAction);
                intent.putExtra("stateType", 200);
                sendBroadcast(intent);

                Intent intent2 = new Intent(thirdOtherPackage);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent2);
                System.exit(0);
            }
        }
    }

    @Override
    public void onResume() {

        // Visibility follows the LoginConstants switches on every resume: the row hides when
        // neither QQ nor WeChat is enabled, and each icon hides when its own switch is off.
        if (!LoginConstants.IS_NEED_QQ && !LoginConstants.IS_NEED_WEIXIN) {
            sanfangimg.setVisibility(View.GONE);
        }
        if (!LoginConstants.IS_NEED_QQ) {
            iv_login_qq.setVisibility(View.GONE);
        }
        if (!LoginConstants.IS_NEED_WEIXIN) {
            iv_login_wx.setVisibility(View.GONE);
        }
        // A DUIA_AUTH_LOGIN value in the stored bundle means an authorization request: a logged-in
        // user goes straight to DuiaAuthLoginActivity and this screen finishes; otherwise
        // third-party login is hidden.
        if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                Intent intent = new Intent(this, DuiaAuthLoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                sanfangimg.setVisibility(View.GONE);
            }
        }
        // Flag -1 makes this a plain dismiss, so a progress dialog left from a third-party attempt
        // is closed whenever the screen returns.
        ThirdLoginError(0, -1);
        super.onResume();
    }

    @Override
    protected ThirdLoginPresenter createPresenter(MvpView subscription) {
        return new ThirdLoginPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("一键登录", ">>>>login onDestroy:");
        CountDownTimerUtil.stopTimer();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginInSuccessMsg msg) {
        // Any successful login elsewhere closes this screen; isFinishing avoids a second finish
        // call.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Order matters: with DUIA_AUTH_LOGIN set, the process exits after the toast and the third-app
     * branch never runs; otherwise a third-app caller gets stateType 400 and is brought back to
     * the front in a new task.
     */
    private void cancelHandOtherLogin() {
        if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {
            SingleToastHelper.showCenterMessage("取消授权");
            System.exit(0);
        }
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);// 取消授权
            sendBroadcast(intent);

            Intent intent2 = new Intent(thirdOtherPackage);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent2);
        }

    }


    /**
     * 跳出登录界面或者回退
     */
    private void startBackIntent() {
        // Listeners are notified only for a logged-in user whose stored bundle names a sid,
        // commodityid or from_location; finish is then called unless the activity is already
        // finishing.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("sid"))
                    || !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("commodityid"))
                    || !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("from_location"))) {
                LoginUserInfoManage.sendLoginReceiver();
            }
        }
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes through the lancet hook, which records the don't-ask-again flags and
        // then calls onRequestPermissionsResultOriginal.
        LoginActivity$_lancet.com_evdanix_permission_pop_library_HookList_onRequestPermissionsResultHook(this, requestCode, permissions, grantResults);
    }

    final void onRequestPermissionsResultOriginal(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and only its first result is checked: results of
        // {GRANTED, DENIED} show no toast, while an empty array or a denied first entry shows the
        // missing-permission toast.
        switch (requestCode) {
            case 1: {
                try {
                    if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        SingleToastHelper.showCenterMessage("缺少必要权限！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    private void checkPermissions() {
    }

}

/*
 * Shows a one-tap phone-number login page styled as a dialog and drives it through one of two
 * SDKs: JVerificationInterface or OneKeyLoginManager, chosen by LoginOnlineHelper when setup runs.
 * The sjjFastLogin intent extra picks a compact or a full layout for whichever SDK is used. A
 * token from the SDK is stored in loginToken, and OnekeyLoginPresenter is asked to log in; the
 * presenter can read the choice and the token back through getVerifyType and getLoginToken. Any
 * other SDK result either finishes the screen or falls back to commonLogin, which shows a fragment
 * dialog or opens the login or register screen. A LoginInSuccessMsg or onDestroy closes the SDK
 * page and any dialog, and startBackIntent sends a login broadcast at most once; a ShareSDK
 * third-party login path also fills the m* fields for the presenter and AuthPhoneActivity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.evdanix.tongji.api.TongJiApi;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.presenter.OnekeyLoginPresenter;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AuthActionListener;
import unnamed.AuthThemeConfig;
import unnamed.AuthViewClickCallback;
import unnamed.LoginAuthListener;
import unnamed.OneKeyLoginListener;
import unnamed.MvpView;

/**
 * Serves as the presenter's IOnekeyLoginView and as the ShareSDK PlatformActionListener at once.
 * Its own layout supplies only a background view; the visible login page is built and shown by the
 * chosen SDK from the configs below.
 */
public class OneKeyLoginActivity extends MvpActivity<OnekeyLoginPresenter> implements LoginView.IOnekeyLoginView, PlatformActionListener {
    RelativeLayout rl_parent;
    // 1: 极光一键登录, 2: 闪验一键登录
    int verifyType;
    /**
     * Holds the raw content string from JVerificationInterface on code 6000, or the token field
     * parsed from the OneKeyLoginManager JSON on code 1000. It is assigned just before
     * getPresenter().oneKeyLogin(), so getLoginToken returns it during that call.
     */
    String loginToken;
    ImageView guidePrivacy;
    /**
     * Both URLs stay at their empty initial value when LoginConfig.api_env matches none of rdtest,
     * test or release. Both SDK configs read them, so they must be set before a config is built.
     */
    String apiUrl_login = "";
    String apiUrl_p = "";
    /**
     * Third-party key built in onComplete: QQ_ plus the platform user id for keyType 1, or
     * LoginConstants.THREE_PREFIX plus the openid for keyType 4. It stays empty for any other
     * keyType, and an empty key blocks the thirdLogin call.
     */
    private String mKey = "";
    private String mUrl;
    private String mNickname;
    /**
     * Chooses how onComplete builds mKey, with 1 and 4 handled there. It is also passed on to the
     * presenter and to AuthPhoneActivity as login_type and third_keytype.
     */
    private int keyType;
    private String mUnionid;
    private String mOpenId;
    /**
     * True when the launch intent carries any non-empty sjjFastLogin extra. It selects the compact
     * page for both SDKs, and commonLogin then shows CommonLoginSJJFragmentDialog instead of
     * opening another screen.
     */
    boolean sjjFastLogin = false;
    /**
     * Keeps startBackIntent to one broadcast per activity, although onBackPressed and onDestroy
     * both call it.
     */
    private boolean backIntentSent = false;
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.r_parent) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any non-empty value turns the flag on, so "false" or "0" would set it just as "true"
        // does. The flag is set before super.onCreate, so it is already in place when the base
        // class's own setup runs.
        String fast=getIntent().getStringExtra("sjjFastLogin");
        if(!TextUtils.isEmpty(fast)){
            sjjFastLogin=true;
        }
        super.onCreate(savedInstanceState);
        Log.e("一键登录",">>>>Onekey onCreat:  我来了我来了我来了");
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_onekey_login;
    }

    @Override
    public void initDataBeforeView() {
        Log.e("一键登录",">>>>Onekey onCreat:");
        //设置登录和隐私政策
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            apiUrl_login="https://list.rd.vendor.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            apiUrl_login="https://list.test.vendor.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            apiUrl_login="https://list.vendor.example/userAgreement";
        }

        // Same environment switch for the privacy policy link. Both links are read by getJPConfig
        // or getSYConfig further down in this method, so this order matters.
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            apiUrl_p="https://list.rd.vendor.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            apiUrl_p="https://list.test.vendor.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            apiUrl_p="https://list.vendor.example/policy";
        }

        // The SDK is chosen here once per screen. verifyType is assigned before the page is
        // opened, so callbacks and closeDialog already see the right value when they run.
        boolean sy=LoginOnlineHelper.getInstance().isSYlogin();
        if(sy){
            Log.e("一键登录",">>>>Onekey 当前是闪验一键登录");
            verifyType =2;
            syLoginAuth();
        }else{
            Log.e("一键登录",">>>>Onekey 当前是极光一键登录");
            verifyType =1;
            loginAuth();
        }
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        rl_parent = this.findViewById(R.id.rl_parent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startBackIntent();
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(rl_parent, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("一键登录",">>>>Onekey onResume:");
    }

    @Override
    protected OnekeyLoginPresenter createPresenter(MvpView factory) {
        return new OnekeyLoginPresenter(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        startBackIntent();
        LoginInSuccess(null);
        Log.e("一键登录",">>>>Onekey onDestroy:");
    }

    /**
     * 返回登录数据信息，登录回去
     * */
    private void startBackIntent(){
        // Returns early when nobody is logged in or the broadcast has already gone out. It sends
        // only when at least one of sid, commodityid and from_location in LoginIntentHelper's
        // bundle is non-empty. For example, a bundle with only commodityid set sends, while one
        // with all three empty sends nothing and leaves the flag false, so a later call can still
        // send.
        if(!LoginUserInfoHelper.getInstance().isLogin() || backIntentSent){
            return;
        }
        if(!(TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("sid")) &&TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("commodityid")) && TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("from_location")))){
            backIntentSent = true;
            LoginUserInfoManage.sendLoginReceiver();
        }
    }

    /************************极光一键登录********************************/
    private void loginAuth() {
        //检查验证环境
        boolean isEnable = JVerificationInterface.checkVerifyEnable(AppHelper.context());
        // When the SDK reports verification as unavailable, no auth page is shown, and the
        // fallback from commonLogin runs at once.
        if (!isEnable) {
            commonLogin();
            return;
        }
        //设置授权弹窗样式
        JVerificationInterface.setCustomUIWithConfig(getJPConfig());
        //请求授权
        LoginSettings settings = new LoginSettings();
        // Auto-finish is turned off so the SDK page stays up after a token arrives. closeDialog
        // later dismisses it explicitly with dismissLoginAuthActivity.
        settings.setAutoFinish(false);
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int i, String s) {
                Log.e("一键登录",">>>>>>>setAuthPageEventListener code:" + i + ">content:" + s);
                // Only page event code 2 is acted on: it reports ONEKEYLOGIN_SHOW to the optional
                // LoginConfigHelper.showCallBack. Every other event is only logged.
                if (i == 2) {
                    if(LoginConfigHelper.showCallBack!=null){
                        LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.ONEKEYLOGIN_SHOW);
                    }
                }
            }
        });
        JVerificationInterface.loginAuth(AppHelper.context(), settings, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, final String operator) {
                // The Handler is bound to the looper of the thread running onResult. The branch
                // below therefore runs later as a message on that looper, not inside the SDK
                // callback itself.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("一键登录",">>>>>>>code:" + code + ">>>operator:" + operator);
                        // Code 6000 carries the token in content, and it is stored before
                        // oneKeyLogin because the presenter reads it back through getLoginToken.
                        // Code 6002 finishes without a fallback, and every other code goes to
                        // commonLogin.
                        if (code == 6000) {
                            Log.e("一键登录",">>>>>>>000token received");
                            loginToken=content;
                            getPresenter().oneKeyLogin();
                            if(LoginConfigHelper.showCallBack!=null){
                                LoginConfigHelper.showCallBack.clickDown(LoginConfigHelper.ClickedType.ONEKEY_LOGIN_CLICK);
                            }
                        } else if (code == 6002) {
                            Log.e("一键登录",">>>>111code:" + code + ">>>>>>>content:" + content);
                            finish();
                        } else {
                            Log.e("一键登录",">>>>222code:" + code + ">>>>>>>content:" + content);
                            commonLogin();
                        }
                    }
                });

            }
        });
    }

    private JVerifyUIConfig getJPConfig(){
        // Both builders read apiUrl_login and apiUrl_p. The two layouts also differ in the custom
        // views they add and the callbacks those views trigger.
        if(sjjFastLogin){
            return getSJJ_JPConfig();
        }else {
            return getCommonJPConfig();
        }
    }
    /**
     * 普通dialog悬浮窗
     */
    private JVerifyUIConfig getCommonJPConfig(){
        // Custom views are created on the application context and handed to the SDK, which places
        // them inside its own page. Their margins are converted with ToolUtils.dip2px, while the
        // builder offsets are passed as plain numbers.
        TextView tv_xy = new TextView(AppHelper.context());
        tv_xy.setText("登录");
        tv_xy.setTextColor(getResources().getColor(R.color.cl_000000));
        tv_xy.setTextSize(19);
        tv_xy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams xyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        xyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Passing -1, the value of RelativeLayout.TRUE, as the subject turns the ALIGN_PARENT_TOP
        // rule on, so the title sits 25dp below the top.
        xyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
        xyLayoutParams.setMargins(0, ToolUtils.dip2px(25), 0, 0);
        tv_xy.setLayoutParams(xyLayoutParams);

        // A 90x45dp image placed 238dp down, below the other-login button at 200dp. It has no
        // click callback.
        ImageView iv_sina = new ImageView(AppHelper.context());
        iv_sina.setImageResource(R.drawable.login_icon_sina);
        RelativeLayout.LayoutParams sinaLayoutParams = new RelativeLayout.LayoutParams(ToolUtils.dip2px(90), ToolUtils.dip2px(45));
        sinaLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sinaLayoutParams.setMargins(0, ToolUtils.dip2px(238), 0, 0);
        iv_sina.setLayoutParams(sinaLayoutParams);

        ImageView back = new ImageView(AppHelper.context());
        // backDrawable is loaded here but used for the close button further down, not for the back
        // view, which gets a selector background instead.
        Drawable backDrawable = AppHelper.context().getResources().getDrawable(R.drawable.umcsdk_return_bg);
        back.setBackgroundResource(R.drawable.login_drawable_otherlogin_selector);

        RelativeLayout.LayoutParams llBackParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llBackParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llBackParams.setMargins(0, ToolUtils.dip2px(200), 0, 0);
        back.setLayoutParams(llBackParams);

        // The close button is a 30dp square pinned 22dp from the top and 20dp from the right edge.
        // Its callback finishes this activity.
        ImageView close = new ImageView(AppHelper.context());
        close.setBackground(backDrawable);
        RelativeLayout.LayoutParams llCloseParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llCloseParams.setMargins(0, ToolUtils.dip2px(22), ToolUtils.dip2px(20), 0);
        llCloseParams.width = ToolUtils.dip2px(30);
        llCloseParams.height = ToolUtils.dip2px(30);
        llCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(llCloseParams);
        // The privacy checkbox starts unchecked (setPrivacyState(false) is given twice with the
        // same value), and the privacy text width is the screen width less 100. Custom views are
        // added in this order: title, other-login button, image, then close, and close alone
        // passes true as the second argument.
        return new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("login_shape_15_solid_white_top_rlbg")
                .setNavColor(Color.WHITE)
                .setNavText("登录")
                .setNavTextBold(true)
                .setNavTextSize(19)
                .setNavTextColor(getResources().getColor(R.color.cl_000000))
                .setNavReturnImgPath("umcsdk_return_bg")
                .setLogoHidden(true)

                //设置号码栏
                .setNumberTextBold(true)
                .setNumberColor(0xff303133)

                //设置登录按钮
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                //设置协议文字以及颜色
                .setAppPrivacyOne("用户注册协议", apiUrl_login)
                .setAppPrivacyTwo("隐私条款", apiUrl_p)
                .setPrivacyTextCenterGravity(false)
                .setPrivacyTextSize(11)
                .setPrivacyCheckboxSize(18)
                .setPrivacyState(false)
                .setPrivacyText("登录即表同意", "以及", "和","")
                .setPrivacyTextWidth(ToolUtils.getScreenWidth(AppHelper.context(),true)-100)
                .setPrivacyOffsetX(20)
                .setPrivacyWithBookTitleMark(false)
                .setAppPrivacyColor(AppHelper.context().getResources().getColor(R.color.cl_onekey_basePrivacy),
                        AppHelper.context().getResources().getColor(R.color.cl_onekey_logintextcolor))
                .setUncheckedImgPath("v3_0_login_icon_nochecked")
                .setCheckedImgPath("v3_0_login_icon_checked")
                //slogan布局信息
                .setSloganTextColor(0xff909399)
                .setLogoOffsetY(25)
                .setLogoImgPath("logo_cm")
                .setNumFieldOffsetY(75)

                .setSloganOffsetY(104)
                .setLogBtnOffsetY(135)
                .setLogBtnHeight(50)
                .setLogBtnWidth(300)

                //自定义隐私栏
                .setPrivacyTopOffsetY(293)
                .setPrivacyState(false)
                .setNavTransparent(true)
                .setStatusBarHidden(true)
                .setStatusBarTransparent(true)
                .setNeedStartAnim(true)
                .setNeedCloseAnim(true)
                .setDialogTheme(-1, 370, 0, 0, true)
                .setNumberSize(21)
                .addCustomView(tv_xy, false, null)
                .addCustomView(back, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Tapping the other-login button leaves the one-tap page for the login or
                        // register screen through toLogin, which also finishes this activity.
                        toLogin();
                    }
                })
                .addCustomView(iv_sina, false, null)
                .addCustomView(close, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Finishes this activity only; onDestroy then runs startBackIntent and
                        // closeDialog.
                        finish();
                    }
                })
                .build();
    }

    /**
     * Created lazily by commonLogin and reused on later calls. closeDialog dismisses it only while
     * it is visible.
     */
    CommonLoginSJJFragmentDialog commonLoginSJJFragmentDialog;
    /**
     * 速记家快速登录dialog
     */
    private JVerifyUIConfig getSJJ_JPConfig(){
        // The compact page has a single custom view: a small grey text link placed 142dp from the
        // top. There is no nav title, no slogan and no close button.
        TextView tv_lookLook = new TextView(AppHelper.context());
        tv_lookLook.setText("一会再说");
        tv_lookLook.setTextSize(11);
        tv_lookLook.setTextColor(getResources().getColor(R.color.cl_999999));
        RelativeLayout.LayoutParams lookLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lookLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lookLayoutParams.setMargins(0, ToolUtils.dip2px(142), 0, 0);
        tv_lookLook.setLayoutParams(lookLayoutParams);

        // The dialog theme is given the screen width and 248, against 370 for the common page. The
        // button offset drops to 90 and the privacy bar to 170.
        return new JVerifyUIConfig.Builder()
                .setAuthBGImgPath("login_shape_25_solid_white_all_rlbg")

                .setLogoHidden(true)
                //设置号码栏
                .setNumberTextBold(true)
                .setNumberColor(0xff303133)

                //设置登录按钮
                .setLogBtnText("一键领取并登录")
                .setLogBtnTextColor(getResources().getColor(R.color.cl_onekey_sjj_otherlogin))
                .setLogBtnImgPath("login_sjj_btn_bg")
                //设置协议文字以及颜色
                .setAppPrivacyOne("用户注册协议", apiUrl_login)
                .setAppPrivacyTwo("隐私条款", apiUrl_p)
                .setPrivacyTextCenterGravity(false)
                .setPrivacyTextWidth(ToolUtils.getScreenWidth(AppHelper.context(),true)-100)
                .setPrivacyTextSize(11)
                .setPrivacyCheckboxSize(18)
                .setPrivacyState(false)
                .setPrivacyText("登录即表同意", "以及", "和","")
                .setPrivacyWithBookTitleMark(false)
                .setAppPrivacyColor(AppHelper.context().getResources().getColor(R.color.cl_333333), AppHelper.context().getResources().getColor(R.color.cl_onekey_sjj_privatextcolor))
                .setUncheckedImgPath("v3_0_login_icon_nochecked")
                .setCheckedImgPath("v3_0_login_icon_checked")
                //slogan布局信息
                .setSloganHidden(true)

                .setNumFieldOffsetY(40)

                .setLogBtnOffsetY(90)
                .setLogBtnHeight(40)
                .setLogBtnWidth(300)
                //自定义隐私栏
                .setPrivacyTopOffsetY(170)
                .setPrivacyOffsetX(25)
                .setPrivacyState(false)
                .setNavTransparent(true)
                .setStatusBarHidden(true)
                .setStatusBarTransparent(true)
                .setNeedStartAnim(true)
                .setNeedCloseAnim(true)

                .setDialogTheme(ToolUtils.getScreenWidth(AppHelper.context(),true), 248, 0, 0, true)

                .setNumberSize(21)
                .addCustomView(tv_lookLook, false, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {
                        // Reports LOOK_LOOK first, then asks the SDK to dismiss its page. The
                        // dismiss result is only logged, and finish runs at once without waiting
                        // for it.
                        if(LoginConfigHelper.showCallBack!=null){
                            LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.LOOK_LOOK);
                        }
                        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                            @Override
                            public void onResult(int code, String content) {
                                Log.e("一键登录","[dismissLoginAuthActivity] code = " + code + " desc = " + content);
                            }
                        });
                        finish();
                    }
                })
                .build();
    }

    /**
     * 初始化闪验
     */
    private void syLoginAuth(){
        // The theme and the action listener are set before openLoginAuth, so the page opens with
        // both in place.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getSYConfig());
        OneKeyLoginManager.getInstance().setActionListener(new AuthActionListener() {
            @Override
            public void ActionListner(int type, int state, String msg) {
                // Action type 3 shows the privacy guide images on state 0 and hides them on state
                // 1; type 2 only hides them, on state 1. Only the image for the layout actually
                // built exists, so the other one is still null, hence the checks.
                if (type == 3) {
                    if (state == 0) {
                        if(guidePrivacy!=null){
                            guidePrivacy.setVisibility(View.VISIBLE);
                        }
                        if(guidePrivacy_SJJ!=null){
                            guidePrivacy_SJJ.setVisibility(View.VISIBLE);
                        }
                    } else if (state == 1) {
                        if(guidePrivacy!=null){
                            guidePrivacy.setVisibility(View.GONE);
                        }
                        if(guidePrivacy_SJJ!=null){
                            guidePrivacy_SJJ.setVisibility(View.GONE);
                        }
                    }
                } else if (type == 2) {
                    if (state == 0) {
                    } else if (state == 1) {
                        if(guidePrivacy!=null){
                            guidePrivacy.setVisibility(View.GONE);
                        }
                        if(guidePrivacy_SJJ!=null){
                            guidePrivacy_SJJ.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // openLoginAuth takes two listeners. The first reports whether the page opened: 1000
        // reports ONEKEYLOGIN_SHOW, and any other code sends the user to commonLogin. The second
        // delivers the result of the login button.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new LoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // The loading view is hidden on every open result, whether it succeeded or failed.
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                if (code != 1000) {
                    commonLogin();
                }else{
                    if(LoginConfigHelper.showCallBack!=null){
                        LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.ONEKEYLOGIN_SHOW);
                    }
                }
                Log.e("一键登录","getAuthCode=" + code + "result=" + result);
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String content) {
                OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                Log.e("一键登录",">>>>>>>code:" + code);
                // Code 1000 carries a JSON body whose token field becomes loginToken before
                // oneKeyLogin runs. Code 1011 finishes without a fallback, and any other code goes
                // to commonLogin.
                if (code == 1000) {
                    Log.e("一键登录",">>>>>>>token received");
                    loginToken = getYSToken(content);
                    getPresenter().oneKeyLogin();
                    if(LoginConfigHelper.showCallBack!=null){
                        LoginConfigHelper.showCallBack.clickDown(LoginConfigHelper.ClickedType.ONEKEY_LOGIN_CLICK);
                    }
                } else if (code == 1011) {
                    Log.e("一键登录",">>>>code:" + code + ">>>>>>>result:" + content);
                    finish();
                } else {
                    commonLogin();
                }
            }
        });
    }
    private AuthThemeConfig getSYConfig(){
        if(sjjFastLogin){
            return getSJJ_CJSConfig();
        }else {
            return getCJSConfig();
        }
    }
    /**
     * Returns the token field of a JSON object, or an empty string when the field is missing or
     * the text cannot be parsed. For example, {"token":"abc"} gives abc. The parse exception is
     * printed, not rethrown.
     */
    private String getYSToken(String result){
        String loginToken="";
        try {
            JSONObject jsonObject = new JSONObject(result);
            loginToken = jsonObject.optString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginToken;
    }
    /**
     * Built only by getSJJ_CJSConfig, just as guidePrivacy is built only by getCJSConfig. The
     * action listener touches whichever of the two exists.
     */
    ImageView guidePrivacy_SJJ;
    /**
     * 普通dialog悬浮窗
     */
    private AuthThemeConfig getCJSConfig(){
        // The local names do not match their roles: btnDrawable becomes the page background and
        // navDrawable the login button image. logoDrawable is passed even though the logo is
        // hidden.
        Drawable btnDrawable = AppHelper.context().getResources().getDrawable(R.drawable.login_shape_15_solid_white_top_rlbg);
        Drawable logoDrawable = AppHelper.context().getResources().getDrawable(R.drawable.app_launcher);
        Drawable navDrawable = AppHelper.context().getResources().getDrawable(R.drawable.umcsdk_login_btn_bg);
        Drawable dot = AppHelper.context().getResources().getDrawable(R.drawable.v3_0_login_icon_nochecked);
        Drawable dotSelect = AppHelper.context().getResources().getDrawable(R.drawable.v3_0_login_icon_checked);

        TextView login = new TextView(AppHelper.context());
        login.setText("登录");
        login.setTextColor(this.getResources().getColor(R.color.cl_000000));
        login.setTextSize(19);
        login.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams xyLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        xyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        xyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
        xyLayoutParams.setMargins(0, ToolUtils.dip2px(25), 0, 0);
        login.setLayoutParams(xyLayoutParams);

        ImageView back = new ImageView(AppHelper.context());
        back.setBackgroundResource(R.drawable.login_drawable_otherlogin_selector);
        RelativeLayout.LayoutParams llBackParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llBackParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llBackParams.setMargins(0, ToolUtils.dip2px(200), 0, 0);
        back.setLayoutParams(llBackParams);

        // An inflated loading view, starting GONE, is handed to setLoadingView. Both open
        // listeners call setLoadingVisibility(false) once a result arrives.
        RelativeLayout layoutInflaterView = (RelativeLayout) LayoutInflater.from(AppHelper.context()).inflate(R.layout.shanyan_demo_dialog_layout, null);
        RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutInflaterView.setLayoutParams(lpp);
        layoutInflaterView.setVisibility(View.GONE);

        ImageView back1 = new ImageView(AppHelper.context());
        // The return icon is looked up by name through getIdentifier in the app package, not
        // through a direct R reference. It is a 30dp square pinned to the top right.
        back1.setBackgroundResource(AppHelper.context().getResources().getIdentifier("umcsdk_return_bg", "drawable", AppHelper.context().getPackageName()));
        RelativeLayout.LayoutParams llBackParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llBackParams1.setMargins(0, ToolUtils.dip2px(22), ToolUtils.dip2px(20), 0);
        llBackParams1.width = ToolUtils.dip2px(30);
        llBackParams1.height = ToolUtils.dip2px(30);
        llBackParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        back1.setLayoutParams(llBackParams1);

        ImageView xl = new ImageView(AppHelper.context());
        xl.setImageResource(R.drawable.login_icon_sina);
        RelativeLayout.LayoutParams sinLayoutParams = new RelativeLayout.LayoutParams(ToolUtils.dip2px(90), ToolUtils.dip2px(45));
        sinLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sinLayoutParams.setMargins(0, ToolUtils.dip2px(238), 0, 0);
        xl.setLayoutParams(sinLayoutParams);

        // Stored in the field so the action listener can show or hide it. It starts GONE, and its
        // own click callback hides it again.
        guidePrivacy = new ImageView(AppHelper.context());
        guidePrivacy.setImageResource(R.drawable.login_icon_xyguide);
        RelativeLayout.LayoutParams guidePrivacyParams = new RelativeLayout.LayoutParams(ToolUtils.dip2px(160), ToolUtils.dip2px(45));
        guidePrivacyParams.setMargins(ToolUtils.dip2px(23), ToolUtils.dip2px(270), 0, ToolUtils.dip2px(15));
        guidePrivacy.setLayoutParams(guidePrivacyParams);
        guidePrivacy.setVisibility(View.GONE);

        // The custom views use the four-argument addCustomView. back1 alone passes true as the
        // second argument, like the close button on the other SDK's page, and it finishes this
        // activity, while back goes to toLogin.
        return new AuthThemeConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("登录")
                .setNavTextBold(true)
                .setNavTextSize(19)
                .setNavTextColor(this.getResources().getColor(R.color.cl_000000))
                .setAuthNavHidden(true)

                .setAuthBGImgPath(btnDrawable)
                .setLogoImgPath(logoDrawable)
                .setLogoHidden(true)
                //号码栏参数
                .setNumberColor(0xff303133)
                .setNumFieldOffsetY(75)
                .setNumberSize(21)
                .setNumberBold(true)

                .setActivityTranslateAnim("dialog_enter_anim", "dialog_exit_anim")

                //登录按钮参数
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(navDrawable)
                .setLogBtnOffsetY(135)
                .setLogBtnTextSize(15)
                .setLogBtnHeight(50)
                .setLogBtnWidth(300)
                //隐私栏参数

                .setAppPrivacyOne("用户注册协议", apiUrl_login)
                .setAppPrivacyTwo("隐私条款", apiUrl_p)
                .setAppPrivacyColor(AppHelper.context().getResources().getColor(R.color.cl_onekey_basePrivacy),
                        AppHelper.context().getResources().getColor(R.color.cl_onekey_logintextcolor))
                .setPrivacyOffsetY(317)
                .setPrivacyOffsetBottomY(10)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(11)
                .setPrivacyText("登录即表同意", "以及", "和","","")
                .setPrivacyOffsetX(32)
                .setPrivacySmhHidden(true)
                .setPrivacyState(false)
                .setVirtualKeyTransparent(true)
                .setPrivacyCustomToast(getShowToast())

                .setcheckBoxOffsetXY(0, 0)
                .setUncheckedImgPath(dot)
                .setCheckedImgPath(dotSelect)
                .setCheckBoxMargin(0, 0, 0, 0)
                .setCheckBoxWH(18, 18)

                //开发者添加的自定义布局
                .setDialogTheme(true, ToolUtils.getScreenWidth(AppHelper.context(),true), 370, 0, 0, true)
                .setFullScreen(true)
                .setLoadingView(layoutInflaterView)
                .setSloganTextColor(0xff909399)
                .setSloganOffsetY(104)
                .setShanYanSloganHidden(true)
                .addCustomView(login, false, false,null)
                .addCustomView(back1, true, false, new AuthViewClickCallback() {
                    @Override
                    public void onClick(Context context, View view) {
                        finish();
                    }
                })
                .addCustomView(back, false, false, new AuthViewClickCallback() {
                    @Override
                    public void onClick(Context context, View view) {
                        toLogin();
                    }
                })
                .addCustomView(guidePrivacy,false,false, new AuthViewClickCallback() {
                    @Override
                    public void onClick(Context context, View view) {
                        guidePrivacy.setVisibility(View.GONE);
                    }
                })
                .addCustomView(xl, false,false, null)
                .build();

    }
    /**
     * Each call builds a new Toast bound to this activity, with a view inflated from
     * R.layout.toast_null. It is passed to setPrivacyCustomToast by both OneKeyLoginManager
     * layouts.
     */
    private Toast getShowToast(){
        View view= LayoutInflater.from(this).inflate(R.layout.toast_null,null);
        Toast test=new Toast(this);
        test.setView(view);
        return test;
    }

    /**
     * 速记家快速登录dialog
     */
    private AuthThemeConfig getSJJ_CJSConfig(){
        // Compact counterpart of getCJSConfig. It keeps the same checkbox images and privacy
        // links, but has a smaller button (offset 90, height 40, text 14), no loading view, no nav
        // title and a 248-high dialog.
        Drawable btnDrawable = AppHelper.context().getResources().getDrawable(R.drawable.login_shape_25_solid_white_all_rlbg);
        Drawable logoDrawable = AppHelper.context().getResources().getDrawable(R.drawable.app_launcher);
        Drawable navDrawable = AppHelper.context().getResources().getDrawable(R.drawable.login_sjj_btn_bg);
        Drawable dot = AppHelper.context().getResources().getDrawable(R.drawable.v3_0_login_icon_nochecked);
        Drawable dotSelect = AppHelper.context().getResources().getDrawable(R.drawable.v3_0_login_icon_checked);


        TextView tvLookLook = new TextView(AppHelper.context());
        tvLookLook.setText("一会再说");
        tvLookLook.setTextSize(11);
        tvLookLook.setTextColor(getResources().getColor(R.color.cl_999999));
        RelativeLayout.LayoutParams lookLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lookLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lookLayoutParams.setMargins(0, ToolUtils.dip2px(142), 0, 0);
        tvLookLook.setLayoutParams(lookLayoutParams);

        // A 121x25dp guide image, 45dp in and 155dp down; the 45 matches the setPrivacyOffsetX(45)
        // given below. It starts GONE.
        guidePrivacy_SJJ = new ImageView(AppHelper.context());
        guidePrivacy_SJJ.setImageResource(R.drawable.login_icon_xyguide_sjj);
        RelativeLayout.LayoutParams guidePrivacyParams = new RelativeLayout.LayoutParams(ToolUtils.dip2px(121), ToolUtils.dip2px(25));
        guidePrivacyParams.setMargins(ToolUtils.dip2px(45), ToolUtils.dip2px(155), 0, 0);
        guidePrivacy_SJJ.setLayoutParams(guidePrivacyParams);
        guidePrivacy_SJJ.setVisibility(View.GONE);

        return new AuthThemeConfig.Builder()
                .setNavColor(Color.parseColor("#ffffff"))
                .setAuthNavHidden(true)

                .setAuthBGImgPath(btnDrawable)
                .setLogoImgPath(logoDrawable)
                .setLogoHidden(true)
                //号码栏参数
                .setNumberColor(0xff303133)
                .setNumFieldOffsetY(40)
                .setNumberSize(21)
                .setNumberBold(true)
                .setActivityTranslateAnim("dialog_enter_anim", "dialog_exit_anim")
                //登录按钮参数
                .setLogBtnText("一键领取并登录")
                .setLogBtnTextColor(getResources().getColor(R.color.cl_onekey_sjj_otherlogin))
                .setLogBtnImgPath(navDrawable)
                .setLogBtnOffsetY(90)
                .setLogBtnTextSize(14)
                .setLogBtnHeight(40)
                .setLogBtnWidth(300)
                .setAppPrivacyOne("用户注册协议", apiUrl_login)
                .setAppPrivacyTwo("隐私条款", apiUrl_p)
                .setAppPrivacyColor(AppHelper.context().getResources().getColor(R.color.cl_333333),
                        AppHelper.context().getResources().getColor(R.color.cl_onekey_sjj_privatextcolor))
                //隐私栏参数
                .setPrivacySmhHidden(true)
                .setPrivacyOffsetY(178)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyCustomToast(getShowToast())
                .setPrivacyTextSize(11)
                .setPrivacyState(false)
                .setPrivacyText("登录即表同意", "以及", "和","","")
                .setPrivacyOffsetX(45)

                .setcheckBoxOffsetXY(0, 0)
                .setUncheckedImgPath(dot)
                .setCheckedImgPath(dotSelect)
                .setCheckBoxMargin(0, 0, 0, 0)
                .setCheckBoxWH(18, 18)

                //开发者添加的自定义布局
                .setDialogTheme(true, ToolUtils.getScreenWidth(AppHelper.context(),true), 248, 0, 0, true)
                .setFullScreen(true)

                .setSloganTextColor(0xff909399)
                .setSloganHidden(true)
                .setShanYanSloganHidden(true)
                .addCustomView(tvLookLook, false, false, new AuthViewClickCallback() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Closes the SDK page first, then reports LOOK_LOOK and finishes. The
                        // JVerificationInterface version of this link reports before dismissing.
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        if(LoginConfigHelper.showCallBack!=null){
                            LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.LOOK_LOOK);
                        }
                        finish();
                    }
                })
                .addCustomView(guidePrivacy_SJJ,false,false, new AuthViewClickCallback() {
                    @Override
                    public void onClick(Context context, View view) {
                        guidePrivacy_SJJ.setVisibility(View.GONE);
                    }
                })
                .build();
    }


    @Override
    public int getVerifyType() {
        return verifyType;
    }

    @Override
    public String getLoginToken() {
        return loginToken;
    }

    @Override
    public void LoginSucce(UserInfoEntity result) {
        try {
            LoginUserInfoManage.getInstance().setUserInfo(this, result);
            UmengTJHelper.tjLoginSuccessUmg("一键登录成功");

            TongJiApi.trackLoginAdd(result.getId(), "","");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginInSuccessMsg msg) {
        Log.e("一键登录","LoginInSuccess 登录成功");
        closeDialog();
    }

    /**
     * Closes the fragment dialog only while it is visible, then dismisses the SDK page that
     * verifyType points to. Any exception is caught and printed, so a failure before the delay
     * call also skips the delayed finish.
     */
    private void closeDialog() {
        try {
            if (commonLoginSJJFragmentDialog != null &&  commonLoginSJJFragmentDialog.isVisible()) {
                commonLoginSJJFragmentDialog.dismiss();
            }

            // verifyType 1 dismisses the JVerificationInterface page with animation. Any other
            // value goes to OneKeyLoginManager.finishAuthActivity.
            if (verifyType == 1) {
                JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                    @Override
                    public void onResult(int code, String content) {
                        Log.e("一键登录","[dismissLoginAuthActivity] code = " + code + " desc = " + content);
                    }
                });
            } else {
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
            // finish runs 300 ms later in the delay callback. The Disposable passed to
            // getDisposable is not kept, so nothing here cancels the pending finish.
            BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 300, new BindingClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable t) {
                }
            }, new BaseListeners.DelayCallback() {
                @Override
                public void onDelay(Long entity) {
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loginError() {
        toLogin();
    }

    @Override
    public void goFaceCheack() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity immediately, and the event is still passed on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens LoginActivity with an empty "onekey" bundle when the fromwhere extra equals "Login"
     * exactly; case matters. Otherwise it opens RegisterActivity with registerType commonRegister,
     * and a missing extra counts as not Login. The activity finishes either way, even when
     * resolveActivity finds no handler and nothing is started.
     */
    private void toLogin() {
        String fromwhere = "";
        Intent intent;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fromwhere")))
            fromwhere = getIntent().getStringExtra("fromwhere");
        if (fromwhere.equals("Login")) {
            intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("onekey", bundle);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            // The Intent is copy-built from a new Intent, so it has the same RegisterActivity
            // target as the inner one.
            intent = new Intent(new Intent(OneKeyLoginActivity.this, RegisterActivity.class));
            intent.putExtra("registerType", "commonRegister");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        finish();
    }
    @Override
    public void initView(View v, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {

    }
    /**
     * Fallback when one-tap is unavailable or fails. In sjjFastLogin mode it reports
     * CUSTOMLOGIN_SHOW and shows the shared fragment dialog, reusing one instance across calls;
     * otherwise it calls toLogin. Exceptions from either path, such as an IllegalStateException
     * from show after the activity state is saved, are logged and swallowed.
     */
    private void commonLogin(){
        if(sjjFastLogin){
            if(LoginConfigHelper.showCallBack!=null){
                LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.CUSTOMLOGIN_SHOW);
            }
            try{
                if(commonLoginSJJFragmentDialog==null){
                    commonLoginSJJFragmentDialog=new CommonLoginSJJFragmentDialog();
                }
                commonLoginSJJFragmentDialog.show(getSupportFragmentManager(), "remark");
                // The callback is attached after show. customLogin opens LoginActivity and leaves
                // this screen open, looklook dismisses the dialog, reports LOOK_LOOK and finishes,
                // and finish just finishes.
                commonLoginSJJFragmentDialog.setCustomLoginCallback(new LoginView.ICustomSJJLoginView() {
                    @Override
                    public void customLogin() {
                        if(LoginConfigHelper.showCallBack!=null){
                            LoginConfigHelper.showCallBack.clickDown(LoginConfigHelper.ClickedType.COMMON_LOGIN_CLICK);
                        }
                        Intent intent = new Intent(OneKeyLoginActivity.this, LoginActivity.class);
                        Bundle bundle = new Bundle();

                        intent.putExtra("onekey",bundle);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void looklook() {
                        commonLoginSJJFragmentDialog.dismiss();
                        if(LoginConfigHelper.showCallBack!=null){
                            LoginConfigHelper.showCallBack.callBack(LoginConfigHelper.ShowCallBackType.LOOK_LOOK);
                        }
                        OneKeyLoginActivity.this.finish();
                    }

                    @Override
                    public void finish() {
                        OneKeyLoginActivity.this.finish();
                    }
                });
            }catch (Exception e){
                Log.e("一键登录","普通弹框登录显示异常，有可能宿主不在");
            }
        }else{
            try{
                toLogin();
            }catch (Exception e){
                Log.e("一键登录","普通弹框登录显示异常，有可能宿主不在");
            }
        }

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void showLoading() {

    }

    /**********第三方分享相关************/
    private void qqLogin() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);//QQ
        // Stops with a toast when the client app is missing. Otherwise it clears any cached
        // authorization with removeAccount(true) before authorizing, so a fresh login is
        // requested.
        if (!qq.isClientValid()) {
            SingleToastHelper.showCenterMessage("QQ未安装,请先安装QQ");
            return;
        }
        qq.removeAccount(true);
        this.authorize(qq);
    }

    private void weixinLogoin() {
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        if (!wx.isClientValid()) {
            SingleToastHelper.showCenterMessage("微信未安装,请先安装微信");
            return;
        }
        // Same sequence as the QQ path, using the Wechat platform.
        wx.removeAccount(true);
        this.authorize(wx);
    }

    private void authorize(Platform plat) {
        // A null platform is ignored. With SSO turned off, showUser(null) requests the user
        // profile, and the answer comes back through onComplete, onError or onCancel on this
        // activity.
        if (plat == null) {
            return;
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
        // The work is posted with runOnUiThread so that the field writes, toasts and the presenter
        // call happen on the main thread, whichever thread delivered the callback. A null result
        // map does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hashMap != null) {
                    // 初始化三方登录参数
                    PlatformDb platformDb = platform.getDb();
                    mUrl = platformDb.getUserIcon();
                    mNickname = platformDb.getUserName();
                    // keyType 1 builds the key from the platform user id, so user id 123 gives
                    // QQ_123. keyType 4 reads unionid and openid from the result map, copies them
                    // into LoginConstants and prefixes the openid.
                    if (keyType == 1) {
                        mKey = "QQ_" + platform.getDb().getUserId();
                    }
                    else if (keyType == 4) {
                        mUnionid = (String) hashMap.get("unionid");
                        mOpenId = (String) hashMap.get("openid");
                        LoginConstants.Unionid = mUnionid;
                        LoginConstants.OpenId = mOpenId;
                        mKey = LoginConstants.THREE_PREFIX + mOpenId;
                    }
                    // An empty key, as with any keyType other than 1 or 4 on a first attempt,
                    // shows a failure toast instead of calling the presenter.
                    if (!TextUtils.isEmpty(mKey))
                        getPresenter().thirdLogin(mKey, keyType, mOpenId, mUnionid);
                    else
                        SingleToastHelper.showCenterMessage("绑定失败,请稍后再试！");
                }
            }
        });

    }

    @Override
    public void onError(final Platform platform, int arg1, Throwable arg2) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On error the cached authorization is cleared so the next attempt starts fresh;
                // no message is shown.
                platform.removeAccount(true);

            }
        });
    }

    @Override
    public void onCancel(final Platform platform, int arg1) {
        // Shows a toast and leaves any cached authorization in place.
        SingleToastHelper.showCenterMessage("授权取消！");
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getNickname() {
        return mNickname;
    }

    @Override
    public void ThirdLoginError(int code, int type) {
        // Only type 1 does anything: it opens AuthPhoneActivity with the stored third-party
        // fields, using R.string.share_picurl when no avatar URL was received. code is not read.
        if (type == 1) {
            try {
                Intent intent = new Intent(this, AuthPhoneActivity.class);
                intent.putExtra("third_key", mKey);
                intent.putExtra("third_nick_name", mNickname);
                intent.putExtra("third_unionId", mUnionid);
                intent.putExtra("third_openId", mOpenId);
                intent.putExtra("login_type", keyType);
                if (!TextUtils.isEmpty(mUrl))
                    intent.putExtra("third_url", mUrl);
                else
                    intent.putExtra("third_url", AppHelper.context().getString(R.string.share_picurl));
                intent.putExtra("third_keytype", keyType);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ThirdLoginSucess(UserInfoEntity user) {
        try {
            // A null user, or one whose id is 0, gets the same AuthPhoneActivity intent as
            // ThirdLoginError type 1. Any other user is stored through LoginUserInfoManage, and
            // exceptions are printed.
            if (user == null || (user != null && user.getId() == 0)) {
                Intent intent = new Intent(this, AuthPhoneActivity.class);
                intent.putExtra("third_key", mKey);
                intent.putExtra("third_nick_name", mNickname);
                intent.putExtra("third_unionId", mUnionid);
                intent.putExtra("third_openId", mOpenId);
                intent.putExtra("login_type", keyType);
                if (!TextUtils.isEmpty(mUrl))
                    intent.putExtra("third_url", mUrl);
                else
                    intent.putExtra("third_url", AppHelper.context().getString(R.string.share_picurl));
                intent.putExtra("third_keytype", keyType);
                startActivity(intent);
            }
            else {
                // 账户登录成功
                LoginUserInfoManage.getInstance().setUserInfo(this, user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void thirdSingleSignOn(int key, UserInfoEntity user) {
        Intent intent = new Intent(this, LoginVerifyCodeActivity.class);
        // user and its mobile must be non-null. The number is trimmed and every space is removed,
        // so " 12 34 " becomes 1234; key is not used.
        intent.putExtra("phone", user.getMobile().trim().replaceAll(" ", ""));
        startActivity(intent);
    }
}

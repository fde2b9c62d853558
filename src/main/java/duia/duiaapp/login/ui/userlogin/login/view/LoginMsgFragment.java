/*
 * Runs the SMS-code login tab through LoginMsgPresenter, which gets the phone and code from
 * getInputPhone and getInputCode and answers through the ILoginVerificationView callbacks. Both
 * buttons are blocked until the agreement box is ticked, and each change of the box is posted as
 * an EventXYCheckedMsg. A successful send disables the get-code button for a 60-second countdown.
 * A login attempt disables the login button until codeLoginSucess or loginError enables it again.
 * A sticky SMSContent event fills the code box.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.event.EventXYCheckedMsg;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginMsgPresenter;
import unnamed.MvpView;

/**
 * Login tab: phone number and SMS code. A code read from an incoming SMS fills the code box.
 */
public class LoginMsgFragment extends MvpFragment<LoginMsgPresenter> implements LoginView.ILoginVerificationView {

    /** How the code is sent: 1 = text message (2 = voice call). */
    private static final int SEND_MSG = 1;
    /** What the code is for: 1 = login. */
    private static final int CODE_LOGIN = 1;

    private EditText et_login_phone;
    private EditText et_login_code;
    private TextView tv_login_getcode;
    private TextView tv_login_msg_login;
    private CheckBox cb_login_agreement;

    @Override
    protected LoginMsgPresenter createPresenter(MvpView mvpView) {
        return new LoginMsgPresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_msg;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        et_login_phone = FBIF(R.id.et_login_phone);
        et_login_code = FBIF(R.id.et_login_code);
        tv_login_getcode = FBIF(R.id.tv_login_getcode);
        tv_login_msg_login = FBIF(R.id.tv_login_msg_login);
        cb_login_agreement = FBIF(R.id.cb_login_agreement);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_login_getcode, this);
        BindingClickHelper.setOnClickListener(tv_login_msg_login, this);
        // isShowTip is false, which marks this as a state change, so the onAgreementTip handlers
        // of the tabs show no toast for it.
        cb_login_agreement.setOnCheckedChangeListener((b, checked) -> EventBusHelper.post(new EventXYCheckedMsg(checked, false)));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The agreement check comes first, so neither sending a code nor logging in happens while
        // the box is unticked.
        if (!cb_login_agreement.isChecked()) {
            SingleToastHelper.showCenterMessage("请先阅读并同意用户协议和隐私政策");
            return;
        }
        if (id == R.id.tv_login_getcode) {
            // SEND_MSG and CODE_LOGIN ask for a text message whose code is for login.
            getPresenter().sendCode(SEND_MSG, CODE_LOGIN);
        } else if (id == R.id.tv_login_msg_login) {
            // Only the code is checked here; the phone box is not checked in this method.
            if (getInputCode().isEmpty()) {
                SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.str_login_e_code));
                return;
            }
            // Disabled before the request so that repeated taps send one login; codeLoginSucess
            // and loginError enable it again.
            tv_login_msg_login.setClickable(false);
            getPresenter().msgLogin();
        }
    }

    /** LoginActivity asks the tab to show the agreement tip when a third-party login is tapped unticked. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgreementTip(EventXYCheckedMsg msg) {
        // Both tabs receive this event; isVisible limits the toast to the tab on screen.
        if (msg.isShowTip && isVisible()) {
            SingleToastHelper.showCenterMessage("请先阅读并同意用户协议和隐私政策");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSmsCode(SMSContent content) {
        // The sticky event is removed once taken, so a later subscriber does not fill the box with
        // the same code again.
        EventBusHelper.removeStickyEvent(SMSContent.class);
        // The null check covers an event delivered before findView has run.
        if (et_login_code != null) et_login_code.setText(content.getCode());
    }

    @Override
    public void codeLoginSucess(UserInfoEntity userInfo) {
        tv_login_msg_login.setClickable(true);
        ToolUtils.closeSoftInput(activity);
        // Passes the user on to LoginUserInfoManage together with the host activity.
        LoginUserInfoManage.getInstance().setUserInfo(activity, userInfo);
    }

    @Override
    public void loginError() {
        tv_login_msg_login.setClickable(true);
    }

    @Override
    public void verifyCode2Register(String inputCode, String inputPhone) {
    }

    @Override
    public void sendSucess(int type, int downInterval) {
        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_sucessToObtainVCode));
        // The button stays disabled until the countdown's onFinish. The downInterval argument is
        // not used, and the length is fixed at 60 seconds.
        tv_login_getcode.setClickable(false);
        CountDownTimerUtil.startTimer(60, new CountDownTimerUtil.TickListener() {
            @Override
            public void onTick(long secondsLeft) {
                // Example: with 42 seconds left, the label reads 重新获取 (42).
                tv_login_getcode.setText("重新获取 (" + secondsLeft + ")");
            }

            @Override
            public void onFinish() {
                tv_login_getcode.setText("重新获取");
                tv_login_getcode.setClickable(true);
            }
        });
    }

    @Override
    public void sendError(int type, int downInterval) {
        // The same toast shows whatever type is passed in.
        SingleToastHelper.showCenterMessage("验证码发送过于频繁，请稍后再试");
    }

    @Override
    public String getInputPhone() {
        return et_login_phone.getText().toString().trim();
    }

    @Override
    public String getInputCode() {
        return et_login_code.getText().toString().trim();
    }

    @Override
    public void onDestroyView() {
        // The shared timer is stopped with the view so that its callbacks no longer touch the
        // destroyed TextView.
        CountDownTimerUtil.stopTimer();
        super.onDestroyView();
    }
}

/*
 * Base screen for the flows that check a phone by SMS code, with each subclass supplying the code
 * type and the step after the check. Pressing "get code" asks the presenter to send a code of
 * codeType(). The presenter answers through sendSucess, which starts a 60-second lock on the
 * button, or through sendError. Pressing submit disables the button and asks the presenter to
 * verify the code. A match arrives in verifyCode2Register, which hands the typed phone and code to
 * onCodeChecked. Failures come back through loginError, which frees the button. The countdown runs
 * in a static utility, and onDestroy stops it.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginMsgPresenter;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;
import unnamed.MvpView;

/**
 * The screens that check a phone by SMS code (register, bind a phone, find a password): phone, code with its
 * countdown, an optional password or nickname, and a submit button. The code is checked on the server first
 * (LoginMsgPresenter.verifyCode); the screen then does its own step in onCodeChecked.
 */
public abstract class PhoneCodeActivity extends MvpActivity<LoginMsgPresenter> implements LoginView.ILoginVerificationView {

    /**
     * These are bound in findView from the shared layout and are null before that call.
     */
    protected TextView tv_phone_code_title;
    protected EditText et_phone_code_phone;
    protected EditText et_phone_code_code;
    protected TextView tv_phone_code_getcode;
    protected EditText et_phone_code_password;
    protected EditText et_phone_code_nickname;
    protected TextView tv_phone_code_submit;

    /** What the code is for (the server's verifyCodeType). */
    protected abstract int codeType();

    /** The code matched: the screen's own step. */
    protected abstract void onCodeChecked(String phone, String code);

    @Override
    protected LoginMsgPresenter createPresenter(MvpView mvpView) {
        // The presenter takes this activity as its view; the mvpView argument is not used.
        return new LoginMsgPresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.login_activity_phone_code;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        tv_phone_code_title = FBIA(R.id.tv_phone_code_title);
        et_phone_code_phone = FBIA(R.id.et_phone_code_phone);
        et_phone_code_code = FBIA(R.id.et_phone_code_code);
        tv_phone_code_getcode = FBIA(R.id.tv_phone_code_getcode);
        et_phone_code_password = FBIA(R.id.et_phone_code_password);
        et_phone_code_nickname = FBIA(R.id.et_phone_code_nickname);
        tv_phone_code_submit = FBIA(R.id.tv_phone_code_submit);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_phone_code_getcode, this);
        BindingClickHelper.setOnClickListener(tv_phone_code_submit, this);
        // The back arrow is bound by its id alone, since no field needs to keep it.
        BindingClickHelper.setOnClickListener(FBIA(R.id.iv_phone_code_back), this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_phone_code_back) {
            finish();
        } else if (id == R.id.tv_phone_code_getcode) {
            // The first argument is passed as it stands; the second comes from the subclass.
            getPresenter().sendCode(1, codeType());
        } else if (id == R.id.tv_phone_code_submit) {
            // Disabled before the request so a second tap cannot send it twice. Only loginError
            // turns the button back on, so every failing path in a subclass must call it.
            tv_phone_code_submit.setClickable(false);
            getPresenter().verifyCode();
        }
    }

    @Override
    public void verifyCode2Register(String inputCode, String inputPhone) {
        // The arguments are ignored. Phone and code are read again from the fields as they are
        // now, trimmed.
        onCodeChecked(getInputPhone(), getInputCode());
    }

    @Override
    public void loginError() {
        tv_phone_code_submit.setClickable(true);
    }

    /**
     * Left empty because code login is no step of these screens.
     */
    @Override
    public void codeLoginSucess(UserInfoEntity userInfo) {
    }

    @Override
    public void sendSucess(int type, int downInterval) {
        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_sucessToObtainVCode));
        // The lock always lasts 60 seconds, whatever downInterval says. Each tick writes the
        // seconds left into the button, and onFinish makes the button clickable again.
        tv_phone_code_getcode.setClickable(false);
        CountDownTimerUtil.startTimer(60, new CountDownTimerUtil.TickListener() {
            @Override
            public void onTick(long secondsLeft) {
                tv_phone_code_getcode.setText("重新获取 (" + secondsLeft + ")");
            }

            @Override
            public void onFinish() {
                tv_phone_code_getcode.setText("重新获取");
                tv_phone_code_getcode.setClickable(true);
            }
        });
    }

    @Override
    public void sendError(int type, int downInterval) {
        // The message is the same for every type. The button was never locked, so the user can
        // retry at once.
        SingleToastHelper.showCenterMessage("验证码发送过于频繁，请稍后再试");
    }

    @Override
    public String getInputPhone() {
        // Trimmed, so spaces typed around the number are not sent.
        return et_phone_code_phone.getText().toString().trim();
    }

    @Override
    public String getInputCode() {
        return et_phone_code_code.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // Stopped before the screen goes, so no later tick writes into this screen's button.
        CountDownTimerUtil.stopTimer();
        super.onDestroy();
    }
}

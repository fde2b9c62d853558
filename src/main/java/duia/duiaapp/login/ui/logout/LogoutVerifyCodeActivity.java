/*
 * Screen that confirms account deletion with an SMS or voice verification code. It reads the phone
 * number, user id and the result of the earlier code send from the intent, runs a resend
 * countdown, and passes input to LogoutIdentityVerifyPresenter. The presenter reads the phone and
 * code through getInputPhone and getInputCode, and reports back through the ILogoutIdentityVerify
 * and ILogoutVerify callbacks here. The countdown's remaining seconds are stored in
 * ClassPreferences, so initView can resume a countdown already running. A successful check opens
 * FaceCheckResultActivity and closes this screen.
 */
package duia.duiaapp.login.ui.logout;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import com.evdanix.tool_core.view.TitleView;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.logout.presenter.LogoutIdentityVerifyPresenter;
import duia.duiaapp.login.ui.logout.view.LogoutView;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import unnamed.MvpView;

public class LogoutVerifyCodeActivity extends MvpActivity<LogoutIdentityVerifyPresenter>implements LogoutView.ILogoutIdentityVerify, LogoutView.ILogoutVerify {

    private TitleView titleview;
    private TextView tv_verifyvcode_showp;
    private AutoCompleteLoginView act_verifyvcode_inputvcode;
    private LoginLoadingLayout mFl_verifyvcode_loading;
    private TextView tv_verifyvcode_vcodeobtain;
    private TextView tv_verifyvcode_next;
    /**
     * Phone number from the "myphone" extra; while it is null, initView skips the masked display
     * and the countdown set-up.
     */
    private String mPhone;
    /**
     * Result of the code send made before this screen opened; initView acts only on
     * "sendCodeSuccess" and "sendCodeError".
     */
    private String sendCodeType;

    /**
     * Resend countdown; each countDownStart call stops the previous timer before replacing it.
     */
    private CountDownTimer mTimer;
    /**
     * Account id passed on to LogoutActivity and FaceCheckResultActivity; it is -1 when the extra
     * is missing.
     */
    long userId;
    private TextView iv_verifyvcode_title;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_verify_code;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if(intent.getStringExtra("myphone") != null){
            mPhone = intent.getStringExtra("myphone");
        }
        if(intent.getStringExtra("sendCodeType") != null){
            sendCodeType = intent.getStringExtra("sendCodeType");
        }
        userId = intent.getLongExtra("userId", -1);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_verifyvcode_showp = (TextView) FBIA(R.id.tv_verifyvcode_showp);
        act_verifyvcode_inputvcode = (AutoCompleteLoginView) FBIA(R.id.act_verifyvcode_inputvcode);
        tv_verifyvcode_next = (TextView) FBIA(R.id.tv_verifyvcode_next);
        tv_verifyvcode_vcodeobtain = (TextView) FBIA(R.id.tv_verifyvcode_vcodeobtain);
        titleview = (TitleView)FBIA(R.id.titleview);
        mFl_verifyvcode_loading = (LoginLoadingLayout) FBIA(R.id.fl_verifyvcode_loading);
        iv_verifyvcode_title = (TextView) FBIA(R.id.iv_verifyvcode_title);
        iv_verifyvcode_title.setVisibility(View.GONE);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(R.color.white).setMiddleTv("账号注销",R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black,new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back arrow reopens LogoutActivity with the same user id and phone,
                        // while onBackPressed only finishes.
                        startActivity(new Intent(LogoutVerifyCodeActivity.this,LogoutActivity.class).putExtra("userId", userId).putExtra("myphone",mPhone));
                        finish();
                    }
                });
        // A successful send shows its toast and starts a fresh 60-second countdown through
        // sendCodeSucess(1). The mask takes characters 0–2 and 8–10, so 13812345678 passes 138 and
        // 678 to the format string.
        if (mPhone!= null && !TextUtils.isEmpty(sendCodeType) && sendCodeType.equals("sendCodeSuccess")) {
            sendCodeSucess(1);
            tv_verifyvcode_showp.setText("短信"+String.format(getString(R.string.str_login_e_showphone),mPhone.substring(0,3),mPhone.substring(8,11))+"\n  请输入验证码以验证您的身份 ");
        }else if(mPhone!= null && !TextUtils.isEmpty(sendCodeType) && sendCodeType.equals("sendCodeError")){
            sendCodeError();
            tv_verifyvcode_showp.setText("短信"+String.format(getString(R.string.str_login_e_showphone),mPhone.substring(0,3),mPhone.substring(8,11))+"\n  请输入验证码以验证您的身份 ");
            // After a failed send, the stored countdown is resumed rather than reset; a stored 0
            // makes CountDownTimer finish at once, which leaves the resend button enabled.
            countDownStart(ClassPreferences.getDownTime());
        }
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_verifyvcode_next,this);
        BindingClickHelper.setOnClickListener(tv_verifyvcode_vcodeobtain,this);
        BindingClickHelper.setTextChangesListener(act_verifyvcode_inputvcode, new BaseListeners.TextChangeCallback() {
            @Override
            public void onTextViewChanges(CharSequence getString) {
                // Exactly six characters submits automatically. The button is made unclickable
                // first, so a tap cannot send a second check while this one is pending; any other
                // length greys it out again.
                if (getString.length() == 6) {
                    LoginUISettingHelper.setClick(tv_verifyvcode_next);
                    tv_verifyvcode_next.setClickable(false);
                    checkPhone();
                } else {
                    LoginUISettingHelper.setNoClick(tv_verifyvcode_next);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_verifyvcode_next) {
            checkPhone();
        } else if (id == R.id.tv_verifyvcode_vcodeobtain) { //获取验证码
            // Checked before the dialog, so no send choice is offered while offline.
            if (!ToolUtils.hasNetWorkConection()) {
                SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            showDialog();
        }
    }


    private void checkPhone() {
        // Only the no-network branch makes the button clickable again, so the user can retry once
        // the network is back.
        if (TextUtils.isEmpty(getInputCode())) {
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_login_noCode));
            return;
        } else if (!ToolUtils.hasNetWorkConection()) {//无网络
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_login_nonetwork));
            tv_verifyvcode_next.setClickable(true);
            return;
        }
        // Loading stays visible until the presenter calls checkLoginErroForLogout or
        // checkLoginSucessForLogout; both restore the content.
        mFl_verifyvcode_loading.showLoading();
        getPresenter().checkPhoneLogout();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void showDialog() {
        LoginSendCodeDialog instance = LoginSendCodeDialog.getInstance();
        instance.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void voiceSend() {
                // Voice is requested as type 2 and SMS as type 1, the same values that
                // sendCodeSucess tells apart when it picks a toast.
                getPresenter().sendCodeForLogout(2);
            }

            @Override
            public void msgSend() {
                getPresenter().sendCodeForLogout(1);
            }
        });
        instance.show(getSupportFragmentManager(),null);
    }

    @Override
    protected LogoutIdentityVerifyPresenter createPresenter(MvpView host) {
        // The host argument is ignored; the presenter is bound to this activity as its view.
        return new LogoutIdentityVerifyPresenter(this);
    }

    @Override
    public String getInputCode() {
        // Trimmed, so input made only of whitespace counts as empty in checkPhone.
        return act_verifyvcode_inputvcode.getText().toString().trim();
    }

    @Override
    public void checkLoginErroForLogout() {
        mFl_verifyvcode_loading.showContent();
    }

    @Override
    public void checkLoginSucessForLogout(String flag,String phone,String vcode) {
        mFl_verifyvcode_loading.showContent();
        Bundle mBundle = new Bundle();
        // Type -8 goes to FaceCheckResultActivity together with the verified phone, the code and
        // the user id.
        mBundle.putInt("type", -8);
        mBundle.putString("myphone",phone);
        mBundle.putString("vcode",vcode);
        mBundle.putLong("userId", userId);
        Intent intent = new Intent(this,FaceCheckResultActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
        // stopTimer resets the resend button and zeroes the stored countdown before leaving, so
        // the stored time is not carried over.
        stopTimer();
        finish();
    }
    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public void sendCodeError() {
        // Only hides the loading view; a countdown already running is left as it is.
        mFl_verifyvcode_loading.showContent();
    }

    @Override
    public void sendCodeSucess(int code) {
        mFl_verifyvcode_loading.showContent();
        // Codes 1 and 2 reset the stored time to 60. Any other code shows no toast and restarts
        // from whatever time is already stored.
        if (code == 1) {//短信发送
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_sucessToObtainVCode));
            ClassPreferences.setDownTime(60);
        } else if (code == 2) {
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_sucessVoiceCode));
            ClassPreferences.setDownTime(60);
        }
        countDownStart(ClassPreferences.getDownTime());
    }

    private void countDownStart(int time) {
        stopTimer();
        // Must come after stopTimer, because its onFinish call sets the stored time to 0.
        ClassPreferences.setDownTime(time);
        // Counts down time seconds in one-second ticks. The stored time is not updated per tick,
        // so it keeps the start value until onFinish runs.
        mTimer = new CountDownTimer(time * 1000, 1000) {/*获取验证码计*/
            @Override
            public void onTick(long millisUntilFinished) {
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(AppHelper.context(), R.color.cl_999999));
                // Integer division truncates, so 42500 ms left shows 重新获取(42).
                tv_verifyvcode_vcodeobtain.setText("重新获取(" + millisUntilFinished / 1000 + ")");
                tv_verifyvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_verifyvcode_vcodeobtain.setText("重新获取");
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(AppHelper.context(), R.color.cl_47c88a));
                tv_verifyvcode_vcodeobtain.setClickable(true);
                // A stored 0 means no countdown is pending, so a later resume leaves the button
                // clickable.
                ClassPreferences.setDownTime(0);
            }
        };
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // onFinish is called by hand because cancel does not run it; this restores the resend
            // button and zeroes the stored time.
            mTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels without calling onFinish, so the stored time keeps the value it was last set to.
        CountDownTimerUtil.stopTimer();
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

}

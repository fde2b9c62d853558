/*
 * Runs the second step of a code login for a phone number passed in the launching Intent. It shows
 * the number masked, runs a countdown before the code can be sent again, and hands code sending
 * and the login request to LoginIdentityVerifyPresenter. The presenter reads the phone and code
 * back through getInputPhone and getInputCode and reports through the send-code and change-login
 * callbacks. The countdown length is stored in ClassPreferences down time, so a value left by an
 * earlier send decides the starting state here. The loading overlay goes up before a login request
 * and every result callback takes it down again. Leaving by back or the title arrow may first hand
 * control back to a calling third-party app.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tongji.api.TongJiApi;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import com.evdanix.tool_core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginIdentityVerifyPresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MvpView;

/**
 * Also implements ILoginVerify, whose methods all appear with the same signatures in
 * ILoginIdentityVerify, so one set of methods serves both contracts.
 */
public class LoginVerifyCodeActivity extends MvpActivity<LoginIdentityVerifyPresenter> implements LoginView.ILoginIdentityVerify
        ,LoginView.ILoginVerify {
    /**
     * Full phone number from the "phone" extra; it stays null when the extra is absent, and then
     * the masked display is skipped.
     */
    private String mPhone;
    private CountDownTimer mTimer;
    private TextView tv_verifyvcode_showp;
    private AutoCompleteLoginView act_verifyvcode_inputvcode;
    private TextView tv_verifyvcode_next;
    private TextView tv_verifyvcode_vcodeobtain;
    private TitleView titleview;
    private LoginLoadingLayout mFl_verifyvcode_loading;
    /**
     * Broadcast action and launch action of a calling third-party app, read from the Intent; when
     * the broadcast action is empty or missing, nothing is handed back on exit.
     */
    private String thirdAuthorAction;
    private String thirdOtherPackage;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_verify_code;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent=getIntent();
        if(intent.getStringExtra("phone")!=null){
            mPhone=intent.getStringExtra("phone");
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_verifyvcode_showp= FBIA(R.id.tv_verifyvcode_showp);
        act_verifyvcode_inputvcode= FBIA(R.id.act_verifyvcode_inputvcode);
        tv_verifyvcode_next=FBIA(R.id.tv_verifyvcode_next);
        tv_verifyvcode_vcodeobtain=FBIA(R.id.tv_verifyvcode_vcodeobtain);
        titleview=FBIA(R.id.titleview);
        mFl_verifyvcode_loading=FBIA(R.id.fl_verifyvcode_loading);

    }

    @Override
    public void initDataAfterView() {
        thirdAuthorAction = getIntent().getStringExtra("thirdAuthorAction");
        thirdOtherPackage = getIntent().getStringExtra("thirdOtherPackage");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(R.color.white).setMiddleTv("",R.color.cl_333333).
                setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelHandOtherLogin();
                        finish();
                    }
                });
        //设置显示电话
        if(mPhone!=null){
            // Keeps characters 0–2 and 8–10 and hides the rest, so mPhone needs at least 11
            // characters; for 12345678901 the format receives 123 and 901.
            tv_verifyvcode_showp.setText(String.format(getString(R.string.str_login_e_showphone),mPhone.substring(0,3),mPhone.substring(8,11)));
        }
        //获取验证码倒计时启动
        countDownStart(ClassPreferences.getDownTime());
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_verifyvcode_next,this);
        BindingClickHelper.setOnClickListener(tv_verifyvcode_vcodeobtain,this);
        BindingClickHelper.setTextChangesListener(act_verifyvcode_inputvcode, new BaseListeners.TextChangeCallback() {
            @Override
            public void onTextViewChanges(CharSequence text) {
                // A complete six-digit code submits without a tap; the button gets its enabled
                // style but is made unclickable so no second request can start, until
                // changeLoginError or the offline branch turns clicks back on.
                if(text.length()==6){
                    LoginUISettingHelper.setClick(tv_verifyvcode_next);
                    tv_verifyvcode_next.setClickable(false);
                    changeLoginNext();
                }else{
                    LoginUISettingHelper.setNoClick(tv_verifyvcode_next);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_verifyvcode_next) {//提交人证校验
            changeLoginNext();
        } else if (id == R.id.tv_verifyvcode_vcodeobtain) {//获取验证码
            // Checked before the dialog opens so no delivery type can be chosen while offline.
            if(!ToolUtils.hasNetWorkConection()){
                SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            showDialog();
        }
    }

    /**
     * 进入下一步
     */
    private void changeLoginNext(){
        if(!ToolUtils.hasNetWorkConection()){
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_login_nonetwork));
            // No error callback will follow an offline return, so clickability removed by
            // auto-submit is restored here.
            tv_verifyvcode_next.setClickable(true);
            return;
        }
        mFl_verifyvcode_loading.showLoading();
        // Overlay shown just above is removed by changeLoginSucess or changeLoginError; the
        // presenter takes phone and code from getInputPhone and getInputCode.
        getPresenter().changeLogin();
    }


    @Override
    public void onBackPressed() {
        // Same hand-back as the title arrow, then finish in place of the default back handling.
        cancelHandOtherLogin();

        finish();
    }

    private void showDialog() {
        // The dialog's choice picks the sendCode type, 2 for voice and 1 for text, the same values
        // sendCodeSucess checks for its toasts.
        LoginSendCodeDialog instance = LoginSendCodeDialog.getInstance();
        instance.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void voiceSend() {
                getPresenter().sendCode(2);
            }

            @Override
            public void msgSend() {
                getPresenter().sendCode(1);
            }
        });
        instance.show(getSupportFragmentManager(),null);
    }

    @Override
    public String getInputCode() {
        // Trimmed so surrounding spaces do not reach the presenter, while the auto-submit check
        // counts the untrimmed length.
        return act_verifyvcode_inputvcode.getText().toString().trim();
    }

    @Override
    public String getInputPhone() {
        return mPhone;
    }

    @Override
    public void sendCodeError() {
        mFl_verifyvcode_loading.showContent();
    }

    @Override
    public void changeLoginError() {
        mFl_verifyvcode_loading.showContent();
        // Turns clicks back on for the next button that auto-submit left locked, so the user can
        // retry.
        if(tv_verifyvcode_next!=null){
            tv_verifyvcode_next.setClickable(true);
        }
    }

    @Override
    public void sendCodeSucess(int type) {
        mFl_verifyvcode_loading.showContent();
        // Either known type resets the stored down time to 60; any other type keeps the stored
        // value, so the countdown below restarts from it, or ends at once when it is 0.
        if(type==1){
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_sucessToObtainVCode));
            ClassPreferences.setDownTime(60);
        }else if(type==2){
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_sucessVoiceCode));
            ClassPreferences.setDownTime(60);
        }
        countDownStart(ClassPreferences.getDownTime());
    }

    @Override
    public void changeLoginSucess(UserInfoEntity userInfo) {
        // Failures while storing the user or recording statistics are only printed; the page is
        // closed by LoginInSuccess, not here.
        try {
            mFl_verifyvcode_loading.showContent();
            ToolUtils.closeSoftInput(LoginVerifyCodeActivity.this);
            LoginUserInfoManage.getInstance().setUserInfo(LoginVerifyCodeActivity.this, userInfo);
            UmengTJHelper.tjLoginSuccessUmg("验证码登录成功");

            //登录统计
            TongJiApi.trackLoginAdd(userInfo.getId(), "", "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //登录成功，关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginInSuccessMsg msg){
        // Skips finish when the activity is already closing, such as after back was pressed.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 获取验证码倒计时
     * @param time 倒计时秒数
     */
    private void countDownStart(int time) {
        // The caller reads the argument before stopTimer runs onFinish, which stores 0. So the
        // argument is stored again afterwards while the new timer runs.
        stopTimer();
        ClassPreferences.setDownTime(time);
        // onTick shows whole seconds by integer division, so 59400 ms left reads as (59); the
        // stored down time is written only at start and in onFinish, never per tick.
        mTimer=new CountDownTimer(time*1000,1000L){
            @Override
            public void onTick(long millisUntilFinished) {
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(AppHelper.context(),R.color.cl_999999));
                tv_verifyvcode_vcodeobtain.setText("重新获取 ("+millisUntilFinished/1000L+")");
                tv_verifyvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_verifyvcode_vcodeobtain.setText("重新获取");
                tv_verifyvcode_vcodeobtain.setTextColor(ContextCompat.getColor(AppHelper.context(),R.color.cl_47c88a));
                tv_verifyvcode_vcodeobtain.setClickable(true);
                // Records that no countdown is pending, so the next countDownStart from stored
                // time enables the button at once.
                ClassPreferences.setDownTime(0);
            }
        };
        mTimer.start();
    }
    /**
     * Calls onFinish itself after cancel, since cancel alone leaves the button locked and the
     * stored down time unchanged.
     */
    private void stopTimer(){
        if(mTimer!=null){
            mTimer.cancel();
            mTimer.onFinish();
        }
    }

    @Override
    protected LoginIdentityVerifyPresenter createPresenter(MvpView baseView) {
        // Builds the presenter with this activity as its view; the baseView argument is not used.
        return new LoginIdentityVerifyPresenter(this);
    }

    @Override
    protected void onDestroy() {
        CountDownTimerUtil.stopTimer();
        // Cancels without calling onFinish, so this timer leaves the stored down time at the value
        // written when it started.
        if(mTimer!=null){
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void cancelHandOtherLogin(){
        // Acts only when thirdAuthorAction is set: it broadcasts stateType 400 to that action,
        // then starts thirdOtherPackage as an Intent action in a new task, resetting that task if
        // needed.
        if(!TextUtils.isEmpty(thirdAuthorAction)){
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);

            Intent intent2 = new Intent(thirdOtherPackage);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent2);
        }
    }
}

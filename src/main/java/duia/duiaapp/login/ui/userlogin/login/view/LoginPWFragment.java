/*
 * Runs the account-and-password login tab through LoginPWPresenter, which reads input through
 * getInputAccount and getInputPw and answers through the ILoginPWView callbacks. The login button
 * needs the agreement box ticked and both fields filled. Forget-password and register open their
 * own screens without that check. The last account saved in ClassPreferences prefills the account
 * box. singleSignOn sends the user to LoginVerifyCodeActivity with the phone and the third-party
 * values that came from the host LoginActivity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.event.EventXYCheckedMsg;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginPWPresenter;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import unnamed.MvpView;

/**
 * Login tab: account (phone, user name or e-mail) and password. A new device (-4) goes to the SMS identity check.
 */
public class LoginPWFragment extends MvpFragment<LoginPWPresenter> implements LoginView.ILoginPWView {

    private EditText et_login_account;
    private EditText et_login_pw;
    private TextView tv_login_pw_login;
    private TextView tv_login_forget_pw;
    private TextView tv_login_register;
    private CheckBox cb_login_agreement;

    @Override
    protected LoginPWPresenter createPresenter(MvpView mvpView) {
        return new LoginPWPresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_pw;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        et_login_account = FBIF(R.id.et_login_account);
        et_login_pw = FBIF(R.id.et_login_pw);
        tv_login_pw_login = FBIF(R.id.tv_login_pw_login);
        tv_login_forget_pw = FBIF(R.id.tv_login_forget_pw);
        tv_login_register = FBIF(R.id.tv_login_register);
        cb_login_agreement = FBIF(R.id.cb_login_agreement);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // The last account that logged in on this phone is offered again.
        String account = ClassPreferences.getPWAccount();
        // An empty or null stored account leaves the box as the layout made it.
        if (!TextUtils.isEmpty(account)) et_login_account.setText(account);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_login_pw_login, this);
        BindingClickHelper.setOnClickListener(tv_login_forget_pw, this);
        BindingClickHelper.setOnClickListener(tv_login_register, this);
        // Posts the box's state with isShowTip false, so no tab shows the agreement toast for it.
        cb_login_agreement.setOnCheckedChangeListener((b, checked) -> EventBusHelper.post(new EventXYCheckedMsg(checked, false)));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // These two links work even while the agreement box is unticked.
        if (id == R.id.tv_login_forget_pw) {
            startActivity(new Intent(activity, RetrievePhoneActivity.class));
        } else if (id == R.id.tv_login_register) {
            startActivity(new Intent(activity, RegisterActivity.class));
        } else if (id == R.id.tv_login_pw_login) {
            if (!cb_login_agreement.isChecked()) {
                SingleToastHelper.showCenterMessage("请先阅读并同意用户协议和隐私政策");
            } else if (getInputAccount().isEmpty() || getInputPw().isEmpty()) {
                SingleToastHelper.showCenterMessage("请输入账号和密码");
            } else {
                // Disabled so that repeated taps send one request; loginError enables it again.
                tv_login_pw_login.setClickable(false);
                getPresenter().passWordLogin();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgreementTip(EventXYCheckedMsg msg) {
        // Both tabs get this event; isVisible limits the toast to the tab on screen.
        if (msg.isShowTip && isVisible()) {
            SingleToastHelper.showCenterMessage("请先阅读并同意用户协议和隐私政策");
        }
    }

    @Override
    public void singleSignOn(int luoginSuccessType, UserInfoEntity studentInfo, String thirdAuthorAction, String thirdOtherPackage) {
        // Only the phone and the two third-party values are passed on; the login type argument and
        // the rest of studentInfo are not used.
        Intent intent = new Intent(activity, LoginVerifyCodeActivity.class);
        intent.putExtra("phone", studentInfo.getMobile());
        intent.putExtra("thirdAuthorAction", thirdAuthorAction);
        intent.putExtra("thirdOtherPackage", thirdOtherPackage);
        startActivity(intent);
    }

    @Override
    public String getInputAccount() {
        return et_login_account.getText().toString().trim();
    }

    @Override
    public String getInputPw() {
        // The password is trimmed as well, so spaces at its ends are not passed on.
        return et_login_pw.getText().toString().trim();
    }

    @Override
    public void LoginSucce(UserInfoEntity userinfo) {
        ToolUtils.closeSoftInput(activity);
        // Hides the keyboard before handing the user to LoginUserInfoManage with the host
        // activity.
        LoginUserInfoManage.getInstance().setUserInfo(activity, userinfo);
    }

    @Override
    public void loginError() {
        tv_login_pw_login.setClickable(true);
    }

    @Override
    public String getThirdAuthorAction() {
        // Casts the host to LoginActivity, so this tab must be hosted there or the call throws
        // ClassCastException.
        return ((LoginActivity) activity).thirdAuthorAction;
    }

    @Override
    public String getThirdOtherPackage() {
        // Has the same precondition as getThirdAuthorAction: the host must be a LoginActivity.
        return ((LoginActivity) activity).thirdOtherPackage;
    }
}

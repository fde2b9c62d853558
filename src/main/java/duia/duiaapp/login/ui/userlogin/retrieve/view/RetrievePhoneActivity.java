/*
 * Sets a new password for a phone once its SMS code has passed the server check run by
 * PhoneCodeActivity, which then calls onCodeChecked here. initView adapts the shared layout: it
 * picks the title, locks the phone field in change mode for a signed-in user, and shows the
 * password field. onCodeChecked checks the password length, then sends phone, code and password to
 * forgetUserPassWord. On success it updates the held password when the phone is the signed-in
 * user's, then closes the screen. Every failure calls loginError so the submit button works again.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.view.View;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.Md5Util;
import duia.duiaapp.login.ui.userlogin.view.PhoneCodeActivity;

/**
 * A new password for a phone, checked by SMS: "forgot password" from the login screen, or "change password"
 * (extra retrieveType "changePW") for the signed-in user's own phone.
 */
public class RetrievePhoneActivity extends PhoneCodeActivity {

    @Override
    protected int codeType() {
        // The base class passes this as the second argument of sendCode when the user asks for a
        // code.
        return 4;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // Change mode needs the extra to be exactly "changePW"; a missing extra gives null, which
        // falls to the forgot-password title.
        boolean change = "changePW".equals(getIntent().getStringExtra("retrieveType"));
        tv_phone_code_title.setText(change ? "修改密码" : "找回密码");
        // The phone is filled in and locked only when the user is also logged in; change mode
        // without a login leaves the field editable.
        if (change && LoginUserInfoHelper.getInstance().isLogin()) {
            et_phone_code_phone.setText(LoginUserInfoHelper.getInstance().getUserMobile());
            et_phone_code_phone.setEnabled(false);
        }
        // Shown because onCodeChecked reads the new password from this field.
        et_phone_code_password.setVisibility(View.VISIBLE);
        tv_phone_code_submit.setText("确定");
    }

    @Override
    protected void onCodeChecked(final String phone, String code) {
        final String password = et_phone_code_password.getText().toString().trim();
        // The trimmed length must lie between 6 and 20, both included: 5 characters are refused
        // and 20 are accepted. loginError re-enables the submit button that the base class
        // disabled on click.
        if (password.length() < 6 || password.length() > 20) {
            loginError();
            SingleToastHelper.showCenterMessage("请设置6-20位密码");
            return;
        }
        ServiceGenerator.getService(RestClassApi.class).forgetUserPassWord(phone, code, password)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        LoginUserInfoHelper helper = LoginUserInfoHelper.getInstance();
                        // The held password is refreshed only when the number just reset belongs
                        // to the signed-in user. A reset for another number leaves the session
                        // untouched.
                        if (helper.isLogin() && phone.equals(helper.getUserMobile())) {
                            helper.updatePw(Md5Util.encoder(password));
                            helper.updateDB();
                        }
                        SingleToastHelper.showCenterMessage("密码设置成功");
                        finish();
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The server refused the request: submit is usable again and the server's
                        // own message is shown.
                        loginError();
                        SingleToastHelper.showCenterMessage(model.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure ends the same way as a refusal, but shows the
                        // app's generic error text.
                        loginError();
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.str_duia_d_erroinfo));
                    }
                });
    }
}

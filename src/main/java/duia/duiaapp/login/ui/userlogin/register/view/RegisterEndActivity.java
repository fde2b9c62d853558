/*
 * Second step of registration: reads the phone and code from the intent, then reuses the
 * phone-code layout with the phone and code rows hidden and the password and nickname boxes shown.
 * On submit it sends usersRegist with both values plus a source, the device id and the app type.
 * On success it sets is_register_login and hands the new user to LoginUserInfoManage. A server
 * exception or a network error enables the button again and shows a toast.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * Register, step 2: password and nickname for the checked phone. The new account is logged in at once; the login
 * success broadcast closes this screen.
 */
public class RegisterEndActivity extends DActivity {

    private String phone;
    private String code;
    private EditText et_phone_code_password;
    private EditText et_phone_code_nickname;
    private TextView tv_phone_code_submit;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.login_activity_phone_code;
    }

    @Override
    public void initDataBeforeView() {
        // Both extras come from RegisterActivity, and the code is sent again with the
        // registration.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        et_phone_code_password = FBIA(R.id.et_phone_code_password);
        et_phone_code_nickname = FBIA(R.id.et_phone_code_nickname);
        tv_phone_code_submit = FBIA(R.id.tv_phone_code_submit);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        ((TextView) FBIA(R.id.tv_phone_code_title)).setText("设置密码");
        // The phone and code rows are hidden because their values already came in the intent.
        FBIA(R.id.et_phone_code_phone).setVisibility(View.GONE);
        FBIA(R.id.ll_phone_code_code).setVisibility(View.GONE);
        et_phone_code_password.setVisibility(View.VISIBLE);
        et_phone_code_nickname.setVisibility(View.VISIBLE);
        tv_phone_code_submit.setText("完成注册");
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(tv_phone_code_submit, this);
        BindingClickHelper.setOnClickListener(FBIA(R.id.iv_phone_code_back), this);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen; every other click bound here is treated as submit.
        if (view.getId() == R.id.iv_phone_code_back) {
            finish();
            return;
        }
        String password = et_phone_code_password.getText().toString().trim();
        // Length is measured after trimming. Example: 5 characters are refused, and 6 to 20 go
        // through.
        if (password.length() < 6 || password.length() > 20) {
            SingleToastHelper.showCenterMessage("请设置6-20位密码");
            return;
        }
        // Disabled for the request; both failure callbacks enable it again.
        tv_phone_code_submit.setClickable(false);
        // The nickname is sent trimmed and may be empty; ToolUtils.getUniqueID supplies the device
        // id.
        ServiceGenerator.getService(RestClassApi.class)
                .usersRegist(phone, password, et_phone_code_nickname.getText().toString().trim(),
                        LoginConstants.REGISTER_SOURCE, ToolUtils.getUniqueID(AppHelper.context()), code, Constants.getAPPTYPE())
                .compose(RxSchedulers.<UserInfoEntity>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity user) {
                        // Set before setUserInfo so that the flag is already in place when the
                        // user is handed over.
                        LoginConstants.is_register_login = true;
                        LoginUserInfoManage.getInstance().setUserInfo(RegisterEndActivity.this, user);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        tv_phone_code_submit.setClickable(true);
                        // Shows the message the server returned in the model.
                        SingleToastHelper.showCenterMessage(model.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        tv_phone_code_submit.setClickable(true);
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.str_duia_d_erroinfo));
                    }
                });
    }
}

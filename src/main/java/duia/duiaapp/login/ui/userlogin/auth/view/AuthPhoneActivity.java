/*
 * Reuses the phone-and-code screen of PhoneCodeActivity with code type 1 and a binding title. With
 * a checked phone and code, msgCheck sends them together with the third-party ids, nickname and
 * avatar url from the intent extras and the device id. A success hands the user to
 * LoginUserInfoManage and closes the screen. A failure calls loginError and shows either the back
 * end's message or a general network text.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.view.View;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.view.PhoneCodeActivity;

/**
 * A QQ/WeChat account that no user has yet: the user checks a phone by SMS, and the account is bound to that
 * phone's user (a new one if the phone is new) and logged in.
 */
public class AuthPhoneActivity extends PhoneCodeActivity {

    @Override
    protected int codeType() {
        // Both binding screens, this one and BindPhoneActivity, ask for code type 1.
        return 1;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        tv_phone_code_title.setText("绑定手机号");
    }

    @Override
    protected void onCodeChecked(String phone, String code) {
        // Any extra missing from the intent goes out as null, because getStringExtra returns null
        // for an absent key.
        ServiceGenerator.getService(RestClassApi.class)
                .msgCheck(phone, code, getIntent().getStringExtra("third_unionId"), getIntent().getStringExtra("third_openId"),
                        getIntent().getStringExtra("third_nick_name"), getIntent().getStringExtra("third_url"),
                        ToolUtils.getUniqueID(AppHelper.context()), LoginConstants.REGISTER_SOURCE, false)
                .compose(RxSchedulers.<UserInfoEntity>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity user) {
                        // The returned user goes to LoginUserInfoManage before the screen
                        // finishes, so the login carries on from there.
                        LoginUserInfoManage.getInstance().setUserInfo(AuthPhoneActivity.this, user);
                        finish();
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // onException covers an answer the back end rejected and shows its
                        // stateInfo; onError covers a request that failed outright.
                        loginError();
                        SingleToastHelper.showCenterMessage(model.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginError();
                        SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.str_duia_d_erroinfo));
                    }
                });
    }
}

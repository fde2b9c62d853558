/*
 * Extends PhoneCodeActivity with two modes chosen by the intent. The full mode checks the phone by
 * SMS, binds it with bindPhone and, when the nickname field is showing, renames the user. The
 * nickname-only mode (jump 2) hides phone and code and sends only the rename. Each success updates
 * the user held by LoginUserInfoHelper, and goOn passes that same record to LoginUserInfoManage
 * and closes the screen. Failures of both calls go through Answer, which calls loginError and
 * shows the reason.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.view.PhoneCodeActivity;

/**
 * A user who logged in without a phone (extra "userId") binds one by SMS; without a nickname ("isSetNick", or
 * "jump" 2 when only the nickname is missing) one is set too. Then the login goes on.
 */
public class BindPhoneActivity extends PhoneCodeActivity {

    private int userId;
    private boolean nickOnly;

    @Override
    protected int codeType() {
        return 1;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        // 0 when the extra is missing; the bind and rename calls then go out for user 0.
        userId = getIntent().getIntExtra("userId", 0);
        nickOnly = getIntent().getIntExtra("jump", 0) == 2;
        tv_phone_code_title.setText(nickOnly ? "设置昵称" : "绑定手机号");
        // Either flag shows the nickname field, and that visibility later decides in onCodeChecked
        // whether a rename follows the bind.
        if (nickOnly || getIntent().getBooleanExtra("isSetNick", false)) {
            et_phone_code_nickname.setVisibility(View.VISIBLE);
        }
        // Only the nickname-only mode hides phone and code, since its submit needs neither.
        if (nickOnly) {
            et_phone_code_phone.setVisibility(View.GONE);
            FBIA(R.id.ll_phone_code_code).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // In nickname-only mode, submit goes straight to setNick; every other click, and submit in
        // the full mode, is left to PhoneCodeActivity.
        if (nickOnly && view.getId() == R.id.tv_phone_code_submit) {
            setNick();
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onCodeChecked(final String phone, String code) {
        ServiceGenerator.getService(RestClassApi.class).bindPhone(userId, phone, code)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new Answer<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The local record gets the phone only after the back end accepts the
                        // bind, so a failed bind keeps the old mobile.
                        LoginUserInfoHelper.getInstance().getUserInfo().setMobile(phone);
                        // For example, isSetNick true left the field visible, so the bind is
                        // followed by setNick; otherwise the login goes on at once.
                        if (et_phone_code_nickname.getVisibility() == View.VISIBLE) {
                            setNick();
                        } else {
                            goOn();
                        }
                    }
                });
    }

    private void setNick() {
        final String nick = et_phone_code_nickname.getText().toString().trim();
        // An empty or all-blank name stops here without a call, since trim turns "  " into "".
        if (TextUtils.isEmpty(nick)) {
            loginError();
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.toast_d_login_nickerror));
            return;
        }
        // The old username is read from the held user here, before the success handler overwrites
        // it with nick.
        ServiceGenerator.getService(RestClassApi.class)
                .updateUserName(userId, LoginUserInfoHelper.getInstance().getUserInfo().getUsername(), nick)
                .compose(RxSchedulers.<List<String>>compose())
                .subscribe(new Answer<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> names) {
                        // Changed only after the rename succeeds, so a failed rename leaves the
                        // local name as it was.
                        LoginUserInfoHelper.getInstance().getUserInfo().setUsername(nick);
                        goOn();
                    }
                });
    }

    /** The user now has a phone and a nickname: the login goes on from where it stopped. */
    private void goOn() {
        // No copy is made: the same record that the steps above changed is handed on.
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        LoginUserInfoManage.getInstance().setUserInfo(this, user);
        finish();
    }

    /**
     * Shared failure handling for the bind and the rename, so each subclass supplies only
     * onSuccess. As an inner class, it can call the activity's loginError.
     */
    private abstract class Answer<T> extends BaseObserver<T> {
        @Override
        protected void onException(BaseModel model) {
            loginError();
            SingleToastHelper.showCenterMessage(model.getStateInfo());
        }

        @Override
        public void onError(Throwable e) {
            loginError();
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.str_duia_d_erroinfo));
        }
    }
}

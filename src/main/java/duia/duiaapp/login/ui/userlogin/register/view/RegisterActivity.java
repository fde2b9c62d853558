/*
 * Reuses PhoneCodeActivity's phone-and-code screen for registration. codeType returns 2 to pick
 * the code type, and once the code is checked the phone and code are sent on to
 * RegisterEndActivity.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import duia.duiaapp.login.ui.userlogin.view.PhoneCodeActivity;

/**
 * Register, step 1: the phone and its SMS code. Step 2 (RegisterEndActivity) sets the password and nickname.
 */
public class RegisterActivity extends PhoneCodeActivity {

    @Override
    protected int codeType() {
        return 2;
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        tv_phone_code_title.setText("注册");
    }

    @Override
    protected void onCodeChecked(String phone, String code) {
        // Submit is enabled again before leaving, and finish removes this step, so pressing back
        // in step 2 does not return here.
        tv_phone_code_submit.setClickable(true);
        Intent intent = new Intent(this, RegisterEndActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        startActivity(intent);
        finish();
    }
}

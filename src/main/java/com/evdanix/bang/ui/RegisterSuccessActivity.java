/*
 * Shows the post-registration screen, bound by BaseActivity to a plain BaseViewModel under
 * BR.viewModel. The next button returns RESULT_OK to the caller and closes, while the attention
 * link calls WXLaunchMini.LanuchCustonServiceOrgin with a fixed argument and stays open.
 */
package com.evdanix.bang.ui;

import android.os.Bundle;
import android.view.View;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.databinding.ActivityRegisterSuccessBinding;
import com.evdanix.bang.utils.WXLaunchMini;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.base.BaseViewModel;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 注册成功之后的界面
 */
public class RegisterSuccessActivity extends BaseActivity<ActivityRegisterSuccessBinding, BaseViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register_success;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launching Intent is sent back as the result data, so whatever the caller put
                // in it returns unchanged.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        binding.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXLaunchMini.LanuchCustonServiceOrgin(7);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar icons suit a light top area, and fitsSystemWindows keeps the content
        // below the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

}

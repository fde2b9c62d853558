/*
 * Entry screen of the device check. It registers itself with DeviceCheckActivityStack so the
 * result screen can later close the whole flow, and its start button opens DeciveCheckActivity.
 * The title bar's right icon opens the PayWebLauncher page and its left icon closes this screen.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.view.TitleView;

import unnamed.DeviceCheckActivityStack;
import unnamed.PayWebLauncher;

public class BeginCheckActivity extends DActivity {

    private TitleView titleView;
    private TextView startCheckView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_begin_check;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.begin_check_title);
        startCheckView = FBIA(R.id.tv_start_check);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registering here lets CheckResultActivity finish this screen together with the other
        // screens in the stack.
        DeviceCheckActivityStack.getInstance().addActivity(this);
        titleView.setBgColor(R.color.cl_ffffff)
                .setMiddleTv("设备检测", R.color.cl_333333)
                .setRightImageView(R.drawable.ai_v4_30_decive_right_icon, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayWebLauncher.showP(BeginCheckActivity.this);
                    }
                })
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        // Clicks go to this activity's onClick, which routes them by view id.
        BindingClickHelper.clicks(startCheckView, this);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_start_check) {
            // This screen stays open underneath the check; it closes on back or when the result
            // screen finishes every screen in the stack.
            startActivity(new Intent(this, DeciveCheckActivity.class));
        }
    }
}

/*
 * Shows the outcome of a device check and offers the next step. An integer result read from the
 * intent decides, in initView, the icon, the texts and which optional views appear. Later taps are
 * routed by the text each view currently shows, not by the result code, so whatever a label says
 * decides what tapping it does. Granting a permission through AndPermission rewrites the labels in
 * openPermission. The go-to-class button finishes every screen in DeviceCheckActivityStack, and
 * going back first asks for confirmation in a DeviceCheckDialog.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.DeviceCheckDialog;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.view.TitleView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import unnamed.DeviceCheckActivityStack;
import unnamed.PayWebLauncher;
import unnamed.PermissionNames;

public class CheckResultActivity extends DActivity {

    private TitleView titleView;
    private ImageView iconView;
    private TextView resultText;
    private TextView actionText;
    private TextView goClassText;
    private TextView exceptionText;
    private TextView errorText;
    private FrameLayout successLayout;
    /**
     * Result code from the intent. It is -1 when the extra is missing, which matches no case and
     * leaves the layout as inflated.
     */
    private int checkResult;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_check_result;
    }

    @Override
    public void initDataBeforeView() {
        // Read before the views are set up because the switch in initView depends on it.
        checkResult = getIntent().getIntExtra("CHECK_RESULT", -1);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.check_result_title);
        iconView = FBIA(R.id.iv_check_result_icon);
        resultText = FBIA(R.id.tv_check_result);
        actionText = FBIA(R.id.tv_check_action);
        goClassText = FBIA(R.id.tv_go_class);
        successLayout = FBIA(R.id.fl_check_success);
        exceptionText = FBIA(R.id.tv_check_exception);
        errorText = FBIA(R.id.tv_check_error);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Added to the stack so the go-to-class tap can finish this screen along with the earlier
        // ones.
        DeviceCheckActivityStack.getInstance().addActivity(this);
        titleView.setBgColor(R.color.cl_ffffff)
                .setMiddleTv("检测结果", R.color.cl_333333)
                .setRightImageView(R.drawable.ai_v4_30_decive_right_icon, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayWebLauncher.showP(CheckResultActivity.this);
                    }
                })
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back icon does not close the screen directly; it goes through the
                        // same confirmation as the system back key.
                        showDeviceDialog();
                    }
                });
        // Each case sets only what differs from the layout; any view it does not touch keeps its
        // inflated text and visibility.
        switch (checkResult) {
            case 101:
                iconView.setImageResource(R.drawable.ai_v4_30_check_success_icon);
                // 101 is the only case that shows the success frame and hides the action label, so
                // that label cannot be tapped in this state.
                successLayout.setVisibility(View.VISIBLE);
                actionText.setVisibility(View.GONE);
                resultText.setText("设备检测正常");
                break;
            case 102:
                iconView.setImageResource(R.drawable.ai_v4_30_check_nop);
                // 102 and 104 differ only in the action label, which decides whether a tap
                // requests the microphone group or the camera group.
                resultText.setText("直播上课需要开启以下权限");
                actionText.setText("麦克风权限");
                break;
            case 103:
                iconView.setImageResource(R.drawable.ai_v4_30_check_error);
                // 103 and 106 to 109 all show the error line and set the extra label to "检查权限",
                // whose tap opens the app settings page.
                errorText.setVisibility(View.VISIBLE);
                resultText.setText("音频功能检测异常");
                // The action label "重新检测" makes a tap restart the check instead of requesting a
                // permission.
                actionText.setText("重新检测");
                errorText.setText("请确认您的手机麦克风功能是否正常");
                exceptionText.setVisibility(View.VISIBLE);
                exceptionText.setText("检查权限");
                break;
            case 104:
                iconView.setImageResource(R.drawable.ai_v4_30_check_nop);
                resultText.setText("直播上课需要开启以下权限");
                actionText.setText("相机权限");
                break;
            case 105:
                iconView.setImageResource(R.drawable.ai_v4_30_check_nop);
                // 105 offers two permission requests: the extra label requests the microphone and
                // the action label requests the camera. The result text keeps its inflated value.
                exceptionText.setVisibility(View.VISIBLE);
                exceptionText.setText("麦克风权限");
                actionText.setText("相机权限");
                break;
            case 106:
                iconView.setImageResource(R.drawable.ai_v4_30_check_error);
                errorText.setVisibility(View.VISIBLE);
                resultText.setText("视频、音频功能检测异常");
                actionText.setText("相机权限");
                errorText.setText("请确认您的手机麦克风功能是否正常");
                exceptionText.setVisibility(View.VISIBLE);
                exceptionText.setText("检查权限");
                break;
            case 107:
                iconView.setImageResource(R.drawable.ai_v4_30_check_error);
                errorText.setVisibility(View.VISIBLE);
                resultText.setText("视频功能检测异常");
                actionText.setText("重新检测");
                errorText.setText("请确认您的手机摄像头功能是否正常");
                exceptionText.setVisibility(View.VISIBLE);
                exceptionText.setText("检查权限");
                break;
            case 108:
                iconView.setImageResource(R.drawable.ai_v4_30_check_error);
                errorText.setVisibility(View.VISIBLE);
                resultText.setText("视频、音频功能检测异常");
                // The action label "麦克风权限" makes a tap here request the microphone group.
                actionText.setText("麦克风权限");
                errorText.setText("请确认您的手机相机功能是否正常");
                exceptionText.setVisibility(View.VISIBLE);
                exceptionText.setText("检查权限");
                break;
            case 109:
                iconView.setImageResource(R.drawable.ai_v4_30_check_error);
                errorText.setVisibility(View.VISIBLE);
                resultText.setText("视频、音频功能检测异常");
                actionText.setText("重新检测");
                errorText.setText("请确认您的手机摄像头及麦克风功能是否正常");
                exceptionText.setVisibility(View.VISIBLE);
                exceptionText.setText("检查权限");
                break;
            default:
                break;
        }

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(actionText, this);
        BindingClickHelper.setOnClickListener(goClassText, this);
        BindingClickHelper.setOnClickListener(exceptionText, this);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_check_action) {
            // Labels are matched with contains in this order, so a label holding more than one of
            // these phrases takes the first matching branch.
            if(actionText.getText().toString().contains("重新检测")){
                // The check restarts in a new DeciveCheckActivity, and this result screen is
                // finished so back does not return to it.
                startActivity(new Intent(this, DeciveCheckActivity.class));
                finish();
            }else if(actionText.getText().toString().contains("相机权限")){
                // openPermission runs only when the permission is granted; no denial action is
                // set, so a denial leaves the screen unchanged.
                AndPermission.with(this)
                        .runtime()
                        .permission(PermissionNames.Group.CAMERA)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object data) {
                                openPermission();
                            }
                        })
                        .start();
            }else if(actionText.getText().toString().contains("麦克风权限")){
                AndPermission.with(this)
                        .runtime()
                        .permission(PermissionNames.Group.MICROPHONE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object data) {
                                openPermission();
                            }
                        })
                        .start();
            }
        } else if (resId == R.id.tv_go_class) {
            // A null list means no screen was registered, so there is nothing to finish.
            if(DeviceCheckActivityStack.getInstance().getList()==null){
                return;
            }
            // Every registered screen is finished, including this one, which added itself in
            // initView.
            for (DActivity activity : DeviceCheckActivityStack.getInstance().getList()) {
                if(activity != null){
                    activity.finish();
                }
            }
        } else if(resId== R.id.tv_check_exception){
            if(exceptionText.getText().toString().contains("麦克风权限")){
                AndPermission.with(this)
                        .runtime()
                        .permission(PermissionNames.Group.MICROPHONE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object data) {
                                openPermission();
                            }
                        })
                        .start();
            }else if(exceptionText.getText().toString().contains("检查权限")){
                // Opens the system permission settings for the app with request code 1.
                AndPermission.with(this)
                        .runtime()
                        .setting()
                        .start(1);
            }
        }
    }

    /**
     * Runs after either permission is granted. Setting the action label to "重新检测" turns the next
     * tap on it into a restart of the check.
     */
    private void openPermission() {
        iconView.setImageResource(R.drawable.ai_v4_30_check_success_icon);
        resultText.setText("功能权限已开启");
        actionText.setText("重新检测");
    }

    @Override
    public void onBackPressed() {
        // Replaces the default close, so the back key shows the confirmation dialog just like the
        // title back icon.
        showDeviceDialog();
    }

    private void showDeviceDialog() {
        final DeviceCheckDialog dialog = DeviceCheckDialog.getInstance();
        dialog.show(getSupportFragmentManager(), null);
        // Confirming finishes only this screen; cancelling just dismisses the dialog.
        dialog.setClickListener(new DeviceCheckDialog.DeviceCheckListener() {
            @Override
            public void OnClickListener() {
                finish();
            }

            @Override
            public void OnCancelListener() {
                dialog.dismiss();
            }
        });
    }
}

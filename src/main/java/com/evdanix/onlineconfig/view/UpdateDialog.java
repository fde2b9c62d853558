/*
 * Offers an app update through a two-stage dialog. The update stage shows the version title and
 * release notes. The permission stage asks the user to allow installing unknown apps. On Android
 * 8.0 and later, tapping download checks whether the app may request package installs; if not, it
 * switches to the permission stage, and initData rewrites the texts. In the permission stage,
 * download opens the system settings page and resets to the update stage, so the next tap checks
 * again. The download runs in DownLoadService, which is started only when it is not already
 * running. Forced updates (coerce 2) hide cancel and are never dismissed by this class.
 */
package com.evdanix.onlineconfig.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ServiceUtils;
import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.api.OnlineAppInfo;
import com.evdanix.onlineconfig.api.OnlineUpdateAgent;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.service.DownLoadService;
import com.evdanix.tool_core.helper.SingleToastHelper;

/**
 * @描述 升级dialog
 */
public class UpdateDialog extends AlertDialog implements View.OnClickListener {

    Context context;
    private VersionBean versionBean;

    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView downloadView;
    private View dividerView;

    private final int stageUpdate = 1;
    private final int stagePermission = 2;
    /**
     * Selects which texts initData renders and what the download button does. It starts in the
     * update stage.
     */
    private int stage = stageUpdate;

    public UpdateDialog(Context context, VersionBean versionBean) {
        super(context, R.style.Online_App_Update_Dialog_Theme);
        this.context = context;
        this.versionBean = versionBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_update_dialog);
        setCancelable(false);
        // Marks on the shared OnlineUpdateAgent instance that an update dialog is showing. This
        // class only ever sets it to true.
        OnlineUpdateAgent.Companion.getInstance().setShowUpdateDialog(true);
        initView();
    }

    private void initView() {
        titleView = findViewById(R.id.online_tv_title);
        messageView = findViewById(R.id.online_tv_message);
        cancelView = findViewById(R.id.online_tv_cancel);
        downloadView = findViewById(R.id.online_tv_download);
        dividerView = findViewById(R.id.online_vertical_line);
        //强制更新不显示取消键
        if (versionBean.getCoerce() == 2) {
            dividerView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }
        cancelView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        initData();

        Window window = getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(lp);
    }

    private void initData() {
        if (stage == stageUpdate) {
            // The title is the string resource immediately followed by the version, with nothing
            // between them.
            titleView.setText(context.getString(R.string.online_title) + versionBean.getVersion());
            String content = versionBean.getContent();
            // "@" serves as the line separator in the release notes; "Fix A@Fix B" shows as two
            // lines. The content must be non-null.
            content = content.replace("@", "\n");
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(content);
            downloadView.setText(context.getString(R.string.update));
        } else if (stage == stagePermission) {
            titleView.setText(context.getString(R.string.permission_meassage));
            messageView.setVisibility(View.GONE);
            downloadView.setText(context.getString(R.string.setting));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.online_tv_download) {
            if (stage == stageUpdate) {
                requestPermissions();
            } else if (stage == stagePermission) {
                // Below API 26 the permission stage is never entered, because requestPermissions
                // downloads directly, so this check only guards the settings call.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startInstallPermissionSettingActivity();
                    // The stage is reset before the user returns from settings. The next download
                    // tap then rechecks the permission instead of opening settings again.
                    stage = stageUpdate;
                    initData();
                }
            }
        } else if (id == R.id.online_tv_cancel) {
            dismiss();
        }
    }

    private void requestPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // This is true when the user has allowed this app to install unknown apps. False
            // switches the dialog to the permission stage instead of downloading.
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (b) {
                download();
            } else {
                stage = stagePermission;
                initData();
            }
        } else {
            download();
        }
    }

    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        // This intent with a "package:" URI opens the unknown-sources setting for this app only.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
        context.startActivity(intent);
    }

    private void download() {
        // If the service is already running, no second download starts; the user only sees a
        // "downloading, please wait" toast.
        if (!ServiceUtils.isServiceRunning(DownLoadService.class)) {
            Intent intent = new Intent(context, DownLoadService.class);
            // The download URL travels to the service under the "apkurl" extra key.
            intent.putExtra("apkurl", versionBean.getDownloadUrl());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // From Android 8.0, a service started this way must call startForeground soon
                // after it starts.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            //非强制升级
            if (versionBean.getCoerce() != 2) {
                dismiss();
            }
        } else {
            // App type 1 shows the message centered through SingleToastHelper. Every other type
            // uses a plain short Toast with the same text.
            if (OnlineAppInfo.INSTANCE.getAppType() == 1) {
                SingleToastHelper.showCenterMessage("下载中 请稍候");
            } else {
                Toast.makeText(context, "下载中 请稍候", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

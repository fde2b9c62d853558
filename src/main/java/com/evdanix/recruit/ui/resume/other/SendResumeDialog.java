/*
 * Shows a modal prompt that shares a recruitment link through the OnekeyShare panel. Tapping the
 * share button checks the storage permissions and requests them at runtime if they are missing.
 * Once they are granted, it builds a share with a title, text, link and an image that saveIcon
 * writes to the app's files directory, and WeChat Moments gets the promotional line as both title
 * and text. The dialog closes after the share tap whatever the outcome, and the close icon is the
 * only other way out.
 */
package com.evdanix.recruit.ui.resume.other;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.recruit.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SendResumeDialog extends BaseDialogHelper implements BaseListeners.ClickCallback{


    public static SendResumeDialog getInstance() {
        SendResumeDialog dialog = new SendResumeDialog();
        // Neither the back key nor an outside touch closes this dialog; only the close icon or the
        // share button does.
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onClick(View v) {
            int viewId = v.getId();
            // Only the share button is bound to this callback, because the close icon has its own
            // listener below.
            if (viewId == R.id.tv_go_share) {
                try {
                    // The share is shown at once only when both read and write external storage
                    // are already granted; otherwise a runtime request runs first.
                    boolean hasPermissions = AndPermission.hasPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!hasPermissions) {
                        // start() returns without waiting for the user's answer, so the dismiss
                        // below runs while the request is pending, and the granted action uses
                        // AppHelper.context() for both the icon and the panel.
                        AndPermission.with(getContext())
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        OnekeyShare oks = new OnekeyShare();
                                        oks.setTitle("示例招聘");//定义Title的内容
                                        oks.setText("【示例招聘】找工作●就要快，24小时极速求职，点击查看！");//定义Text的内容
                                        oks.setUrl("https://jobs.example/wap/g-p/employment");
                                        oks.setTitleUrl("https://jobs.example/wap/g-p/employment");
                                        // saveIcon returns an absolute file path, or an empty
                                        // string when the icon could not be written.
                                        oks.setImagePath(saveIcon(AppHelper.context(), R.drawable.recruit_v4_5_7_resume_js_fx));
                                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                                            @Override
                                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                                // For WeChat Moments both title and text become the
                                                // promotional line; other platforms keep the values
                                                // set above.
                                                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {//微信朋友圈单独的内容
                                                    paramsToShare.setTitle("【示例招聘】找工作●就要快，24小时极速求职，点击查看！");
                                                    paramsToShare.setText("【示例招聘】找工作●就要快，24小时极速求职，点击查看！");
                                                }
                                            }
                                        });
                                        oks.show(AppHelper.context());
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                    }
                                })
                                .start();
                    } else {
                        // When the permissions are already granted, the same share is built and
                        // shown at once.
                        OnekeyShare oks = new OnekeyShare();
                        oks.setTitle("示例招聘");
                        oks.setText("【示例招聘】找工作●就要快，24小时极速求职，点击查看！");//定义分享的文字内容
                        oks.setUrl("https://jobs.example/wap/g-p/employment");
                        oks.setTitleUrl("https://jobs.example/wap/g-p/employment");
                        oks.setImagePath(saveIcon(AppHelper.context(), R.drawable.recruit_v4_5_7_resume_js_fx));
                        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {//微信朋友圈单独的内容
                                    paramsToShare.setTitle("【示例招聘】找工作●就要快，24小时极速求职，点击查看！");
                                    paramsToShare.setText("【示例招聘】找工作●就要快，24小时极速求职，点击查看！");
                                }
                            }
                        });
                        oks.show(AppHelper.context());
                    }
                } catch (Throwable e) {
                    SingleToastHelper.showCenterMessage("权限获取异常");
                }
                // Runs on every share tap, whether the share was shown, a request is pending or an
                // error was caught.
                dismiss();
            }
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recruit_dialog_send_resume_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        TextView tvGoShare = (TextView) view.findViewById(R.id.tv_go_share);
        BindingClickHelper.setOnClickListener(tvGoShare,this);

        ImageView cancelView = (ImageView) view.findViewById(R.id.iv_close);
        // The close icon only dismisses the dialog and never shares.
        BindingClickHelper.setOnClickListener(cancelView, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    /**
     * 保存分享图标到应用内部存储
     */
    private String saveIcon(Context context, int resourceId) {
        // Every call uses one fixed file name in internal storage, so the icon is written once and
        // then reused.
        String iconPath = context.getFilesDir().getAbsolutePath() + File.separator + "send_resume_share_icon.png";
        File file = new File(iconPath);
        // An existing file is returned as is, even if resourceId now names a different drawable.
        if (!file.exists()) {
            // Ids 0 and -1 are treated as no resource, so nothing is written and an empty path is
            // returned.
            if (resourceId == -1 || resourceId == 0) {
                return "";
            }
            Bitmap iconBmp = BitmapFactory.decodeResource(context.getResources(), resourceId);
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                iconBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // Deletes any partly written file so that a later call tries again instead of
                // reusing a broken image, and reports the failure as an empty path.
                file.delete();
                iconPath = "";
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The bitmap is needed only for encoding, so its pixel memory is released once the
            // write has finished or failed.
            if (iconBmp != null && !iconBmp.isRecycled()) {
                iconBmp.recycle();
            }
        }
        return iconPath;
    }

}

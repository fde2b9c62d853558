/*
 * Checks and requests the storage and phone-state runtime permissions for the share module. The
 * has... checks read the grant state through the application context from AppHelper. Requests go
 * through RxPermissions bound to a FragmentActivity and report back once through PermissionTask.
 * requestFilePermission wraps requestPermission. On a denial where the system would not show a
 * rationale for both storage permissions, it opens a dialog pointing to the app settings instead
 * of calling the task.
 */
package com.evdanix.library.share.selfshare;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.library.share.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * description：权限申请Helper
 */
public class PermissionHelper {

    /**
     * 权限申请结果回调
     */
    public interface PermissionTask{
        /**
         * Gets true only when every permission in the request was granted. An error during the
         * request also arrives as false.
         */
        void onResult(boolean granted);
    }

    /**
     * 判断是否有外部存储的读写权限
     * @return true/false
     */
    public static boolean hasExternalStoragePermission() {
        boolean hasWriteExternalStorage = ActivityCompat.checkSelfPermission(AppHelper.context(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasReadExternalStorage = ActivityCompat.checkSelfPermission(AppHelper.context(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // Both write and read must be granted; either one missing gives false.
        return hasWriteExternalStorage && hasReadExternalStorage;
    }

    /**
     * 是否有获取手机状态的权限
     * @return true/false
     */
    public static boolean hasReadPhoneStatePermission() {
        boolean hasReadPhoneStatePermission = ActivityCompat.checkSelfPermission(AppHelper.context(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        return hasReadPhoneStatePermission;
    }

    /**
     * 是否有必要的权限
     * @return  true/false
     */
    public static boolean hasRequiredPermission(){
        // True only when both storage permissions and the phone-state permission are granted.
        return hasExternalStoragePermission() && hasReadPhoneStatePermission();
    }

    /**
     * 申请外部存储读写权限
     *
     * @param task 任务
     */
    public static void requestFilePermission(PermissionTask task) {
        // If the top activity is not a FragmentActivity, or there is none, nothing is requested
        // and the task is never called, so a caller cannot count on a callback.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof FragmentActivity) {
            requestFilePermission((FragmentActivity) topActivity, task);
        }
    }

    /**
     * 申请外部存储读写权限
     *
     * @param activity 当前Activity
     * @param task     任务
     */
    public static void requestFilePermission(final FragmentActivity activity, final PermissionTask task) {
        requestPermission(activity, new PermissionTask() {
            @Override
            public void onResult(boolean granted) {
                // A denial where at least one of the two storage permissions would show no
                // rationale (for example after the user chose not to be asked again) opens the
                // settings dialog, and the task is not called. If the permissions are granted, or
                // both rationales can still be shown, the task gets the result.
                if (!granted && !(
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                                && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        ) {
                    showFilePermissionDialog(activity);
                } else {
                    if (task != null) {
                        task.onResult(granted);
                    }
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 申请权限
     *
     * @param activity    当前Activity
     * @param task        任务
     * @param permissions 权限
     */
    public static void requestPermission(FragmentActivity activity, final PermissionTask task, final String... permissions) {
        // RxPermissions attaches to the activity, and request(...) emits one Boolean for all given
        // permissions that is true only if each one is granted.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (task != null) {
                    task.onResult(granted);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (task != null) {
                    // A failed request is reported as a denial, so the task hears false rather
                    // than nothing.
                    task.onResult(false);
                }
            }
        });
    }

    private static void showFilePermissionDialog(final Activity activity) {
        String appName = AppUtils.getAppName();
        if (appName == null) {
            appName = "";
        }
        // Long app names are cut before they go into the dialog title and message. For example, a
        // 10-character name becomes its first 8 characters followed by two dots.
        if (appName.length() > 8) {
            appName = appName.substring(0, 8) + "..";
        }

        new DuiaShareAlertPop(activity,
                activity.getString(R.string.duia_share_file_permission_dialog_title, appName),
                activity.getString(R.string.duia_share_file_permission_dialog_content, appName),
                activity.getString(R.string.duia_share_file_permission_dialog_confirm),
                activity.getString(R.string.duia_share_file_permission_dialog_cancel),
                new DuiaShareAlertPop.AlertPopListner() {
                    @Override
                    public void alertPopComfirmClick() {
                        // Confirm opens this app's system settings page so the user can grant
                        // storage by hand. Cancel only dismisses the dialog.
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void alertPopConcelClick() {

                    }
                }).show();
    }

}

/*
 * Checks runtime permissions with AndPermission and reports the outcome through
 * PermissionCallback. If every requested permission is already held, success fires at once without
 * a request. Otherwise a request is started and its granted and denied results are passed to the
 * callback. Any throwable shows a centred toast instead.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 权限申请工具类
 */
public class PermissionHelper {

    /**
     * 检查权限申请
     *
     * @param permissions 需要申请的权限
     */
    public static void CheckStoragePermission(final Context context, final PermissionCallback callback, String... permissions) {
        try {
            if (!AndPermission.hasPermissions(context, permissions)) {
                // The tracked top activity is preferred. getTopActivity returns null when no
                // activity was set or the weak reference was cleared, and then the given context
                // is used.
                AndPermission.with((TopActivityManager.getInstance().getTopActivity() != null) ? TopActivityManager.getInstance().getTopActivity() : context)
                        .runtime().permission(permissions)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                if (callback != null) {
                                    callback.success();
                                }
                            }
                        }).onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                if (callback != null) {
                                    callback.fail(permissions);
                                }
                            }
                        }).start();
            } else {
                if (callback != null) {
                    callback.success();
                }
            }
        } catch (Throwable e) {
            // Neither callback method runs on this path, so the caller gets no result.
            SingleToastHelper.showCenterMessage("权限获取异常");
        }
    }

    public interface PermissionCallback {
        void success();

        void fail(List<String> permission);
    }
}

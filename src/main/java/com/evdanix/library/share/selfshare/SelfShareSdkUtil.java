/*
 * Opens a ShareSDK one-key share panel, built either from a SelfShareBuilder or from a
 * SelfModuleShare plus one chosen SelfShareItem. On the item path, showShare first checks that
 * ShareSDK reports any platforms. It then decides whether a file-read permission request must come
 * first, and excuteShowShare fills an OnekeyShare with title, text, URL and exactly one image
 * source before showing it. When there is no image URL or path, the launcher icon is written once
 * to a PNG in the app's files directory and reused afterwards. Results go to both the per-call
 * listener and the static ShareSdkUtil.myListener.
 */
package com.evdanix.library.share.selfshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.library.share.R;
import com.evdanix.library.share.ShareSdkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class SelfShareSdkUtil {
    /**
     * excuteShowShare writes this file only when it does not exist, so whichever launcher icon is
     * stored first under this name is shared by every later call.
     */
    private final static String shareIconFileName = "duia_util_share_icon.png";

    /**
     * Points into the app's internal files directory, joined with the platform separator.
     */
    private static String getShareIconFilePath(Context context) { //分享图标的本地文件路径
        return context.getFilesDir().getAbsolutePath() + File.separator + shareIconFileName;
    }

    /**
     * showShare
     *
     * @param context          context
     * @param shareBuilder shareBuilder
     */
    public static void showShare(Context context, SelfShareBuilder shareBuilder) {
        // A null or empty platform list means there is nothing to share to, so a short toast
        // replaces the panel.
        if (ShareSDK.getPlatformList() == null || ShareSDK.getPlatformList().length == 0) {
            ToastUtils.showShort(R.string.duia_share_do_not_support_share);
            return;
        }
        shareBuilder.build().show(context);
    }


    //分享本地图片时是否需要先申请读文件权限：指定平台时仅 QQ/QQ空间 需要
    public static boolean isNeedRequestReadExternalFilePermission(SelfModuleShare shareBuilder, SelfShareItem shareItem) {
        String platName = shareItem.getPlatName();
        boolean customViewItem = !TextUtils.isEmpty(platName);
        boolean specialPlatform = false;
        if (QQ.NAME.equals(platName) || QZone.NAME.equals(platName)) {
            specialPlatform = true;
        }

        // Permission matters only when a local file will be shared: no image URL, and either a
        // local path or a positive launcher resource id. With a named platform only QQ or QZone
        // return true, and the full panel (empty name) always does. Example: empty URL, path set,
        // name QQ gives true; same with any other name gives false; any image URL gives false.
        boolean needRequestPermission = TextUtils.isEmpty(shareBuilder.getImgUrl()) &&
                (!TextUtils.isEmpty(shareBuilder.getImagePath()) ||
                        shareBuilder.getLauncherResId() > 0);

        if (needRequestPermission) {
            if (customViewItem) {
                return specialPlatform;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Entry point for the custom sheet: it uses the same platform-list guard, then goes through
     * the permission request only when isNeedRequestReadExternalFilePermission says so.
     */
    public static void showShare(Context context, SelfModuleShare shareBuilder, SelfShareItem shareItem, SelfShareSdkBackListener sdkBackListener) {
        if (ShareSDK.getPlatformList() == null || ShareSDK.getPlatformList().length == 0) {
            ToastUtils.showShort(R.string.duia_share_do_not_support_share);
            return;
        }
        if (isNeedRequestReadExternalFilePermission(shareBuilder, shareItem)) {
            requestPermissionExcuteShowShare(context, shareBuilder, shareItem, sdkBackListener);
        } else {
            excuteShowShare(context, shareBuilder, shareItem, sdkBackListener);
        }
    }

    private static void requestPermissionExcuteShowShare(Context context, SelfModuleShare shareBuilder, SelfShareItem shareItem, SelfShareSdkBackListener sdkBackListener) {
        Log.d("ActivityLifecycle", "requestPermissionExcuteShowShare");
        Activity topActivity = ActivityUtils.getTopActivity();
        // Permission is requested only when ActivityUtils reports a FragmentActivity on top;
        // otherwise the share goes ahead without asking.
        if (topActivity instanceof FragmentActivity) {
            PermissionHelper.requestFilePermission(new PermissionHelper.PermissionTask() {
                @Override
                public void onResult(boolean result) {
                    // On denial nothing follows: no share, no toast, no listener call.
                    if (result) {
                        excuteShowShare(context, shareBuilder, shareItem, sdkBackListener);
                    }
                }
            });
        } else {
            excuteShowShare(context, shareBuilder, shareItem, sdkBackListener);
        }
    }

    private static void excuteShowShare(final Context context, final SelfModuleShare shareBuilder, final SelfShareItem shareItem, final SelfShareSdkBackListener sdkBackListener) {
        String platform = shareItem.getPlatName();
        if (!TextUtils.isEmpty(platform)) {
            //指定了平台时，需先确认已安装
            PlatformUtil platformUtil = new PlatformUtil();
            boolean ifInstalled = platformUtil.ifInstalled(context, platform);
            // A missing app ends the method after only a log line, so no toast or listener fires.
            if (!ifInstalled) {
                com.tencent.mars.xlog.Log.d(SelfShareSdkUtil.class.getSimpleName(), "targerplatform not install");
                return;
            }
        }

        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, normally the main thread. onError posts through it so the toast
        // and listeners run there. onComplete posts only its toast through it and runs the
        // listeners directly on whatever thread the callback arrives on.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message reaching this handler is treated as failure. The item's non-empty
                // failure text overrides the default string, then both the per-call listener and
                // the static listener receive shareSdkBackOnError.
                String toastString = context.getString(R.string.duia_share_share_failed);
                if (!TextUtils.isEmpty(shareItem.getShareFaile())) {
                    toastString = shareItem.getShareFaile();
                }
                Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
                if (sdkBackListener != null) {
                    sdkBackListener.shareSdkBackOnError();
                }
                if (ShareSdkUtil.myListener != null) {
                    ShareSdkUtil.myListener.shareSdkBackOnError();
                }
            }
        };


        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareBuilder.title);
        // The same share URL serves as the title link here and as the content link further down.
        oks.setTitleUrl(shareBuilder.getShareUrl());
        oks.setText(shareBuilder.contentText);
        // Image sources are tried in order: remote URL, then local path, then the cached launcher
        // icon, and only one is set.
        if (!TextUtils.isEmpty(shareBuilder.getImgUrl())) {
            oks.setImageUrl(shareBuilder.getImgUrl());
        } else if (!TextUtils.isEmpty(shareBuilder.getImagePath())) {
            oks.setImagePath(shareBuilder.getImagePath());
        } else {
            //没有图片时，把 launcher 图标写到本地文件后分享
            String shareIconFilePath = getShareIconFilePath(context);
            File file = new File(shareIconFilePath);
            // An existing icon file is reused as is, without checking which resource produced it.
            if (!file.exists()) {
                // Ids -1 and 0 both count as no icon; with no cached file the method returns
                // before showing anything, with no toast or listener.
                if (shareBuilder.getLauncherResId() != -1 && shareBuilder.getLauncherResId() != 0) {
                    Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), shareBuilder.getLauncherResId());
                    if (drawable != null) {
                        try {
                            // On IOException only the stack trace is printed, and the flow still
                            // reaches setImagePath below.
                            file.createNewFile();
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            drawable.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The bitmap is recycled once compressed, since only the written file is used
                    // afterwards.
                    if (drawable != null && !drawable.isRecycled()) {
                        drawable.recycle();
                    }
                } else {
                    com.tencent.mars.xlog.Log.d(SelfShareSdkUtil.class.getSimpleName(), "launcherResId or ImagePath or imageUrl mast not null");
                    return;
                }
            }
            oks.setImagePath(getShareIconFilePath(context));
        }

        String[] hiddenPlatforms = shareBuilder.getHiddenPlatforms();
        // Hidden platforms apply only to the full panel; when a platform is named, setPlatform
        // targets it directly and the hidden list is ignored.
        if (TextUtils.isEmpty(platform)) {
            if (hiddenPlatforms != null) {
                for (String hiddenPlatform : hiddenPlatforms) {
                    oks.addHiddenPlatform(hiddenPlatform);
                }
            }
        } else {
            oks.setPlatform(platform);
        }

        oks.setUrl(shareBuilder.getShareUrl());


        // OnekeyShare always gets a callback, and per-platform parameter changes are forwarded
        // only when the builder supplies one.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (shareBuilder.shareContentCustomizeCallback != null) {
                    shareBuilder.shareContentCustomizeCallback.onShare(platform, paramsToShare);
                }
            }
        });
        oks.setCallback(new cn.sharesdk.framework.PlatformActionListener() {
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                com.tencent.mars.xlog.Log.d("ShareSdkUtil", "showShare() onComplete currentThreadName = " + Thread.currentThread().getName());

                // Uses the item's success text when it is non-empty, otherwise the default string;
                // the final copy lets the Runnable capture it.
                String toastString = context.getString(R.string.duia_share_share_success);
                if (!TextUtils.isEmpty(shareItem.getShareSuccess())) {
                    toastString = shareItem.getShareSuccess();
                }
                final String successToast = toastString;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, successToast, Toast.LENGTH_SHORT).show();
                    }
                });
                if (sdkBackListener != null) {
                    sdkBackListener.shareSdkBackOnComplete(platform, i, hashMap);
                }

                if (ShareSdkUtil.myListener != null) {
                    ShareSdkUtil.myListener.shareSdkBackOnComplete(platform, i, hashMap);
                }
            }

            public void onError(Platform platform, int i, Throwable throwable) {
                com.tencent.mars.xlog.Log.d("ShareSdkUtil", "showShare() onError currentThreadName = " + Thread.currentThread().getName() + " " + Log.getStackTraceString(throwable));
                // handleMessage never reads the what value, so any message runs the failure toast
                // and listeners on the handler's thread.
                handler.sendEmptyMessage(1);
            }

            // Cancel only logs: no toast, and neither listener is told.
            public void onCancel(Platform platform, int i) {
                com.tencent.mars.xlog.Log.d("ShareSdkUtil", "showShare() onCancel currentThreadName = " + Thread.currentThread().getName());
            }
        });

        // 启动分享
        oks.show(context);
    }
}

/*
 * Answers whether a share platform's app is installed by asking the PackageManager for a package's
 * info: found means installed, NameNotFoundException means not. isQQClientAvailable is true when
 * either of its two packages is present, and it checks the second only when the first is missing.
 */
package com.evdanix.library.share;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app of a share platform is installed.
 */
public class PlatformInstall {
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    public static boolean isSinaClientAvailable(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }
}

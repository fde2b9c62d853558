package duia.living.sdk.core.utils;

import android.app.Activity;

/**
 * Keeps the open live-class player screen so that the app can close it (for instance when the user is logged
 * out elsewhere).
 */
public class LivingJumpAppUtils {
    /** Set while a share to QQ that the player asked for is under way. */
    public static boolean mIsQQShare;
    private static Activity livingActivity;

    public static void setLivingActivity(Activity activity) {
        livingActivity = activity;
    }

    public static void shutLivingActivity() {
        if (livingActivity != null && !livingActivity.isFinishing()) {
            livingActivity.finish();
        }
    }
}

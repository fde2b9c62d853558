package duia.living.sdk.core.utils;

import android.content.IntentFilter;

/**
 * Small helpers of the living screens.
 */
public final class ToolUtils {
    private ToolUtils() {
    }

    public static boolean NonNull(Object o) {
        return o != null;
    }

    /** The living screens' own requests that LivingBroadcastReceive hands on to the app. */
    public static IntentFilter livingIntentFilter() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"to.balance", "duia.living.SCORE", "duia.living.CURRICULUM", "duia.share.sina",
                "duia.share.WECHAT", "duia.share.QQ", "duia.share.FRIENDCIRCLE", "duia.jump.CONSULTATION", "duia.jump.LOGIN",
                "duia.jump.REGISTER", "duia.living.LWATCHTIME", "duia.living.RWATCHTIME"}) {
            filter.addAction(action);
        }
        return filter;
    }
}

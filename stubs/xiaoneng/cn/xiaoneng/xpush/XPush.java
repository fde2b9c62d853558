/* Stand-in for the Xiaoneng chat SDK's push (cn.xiaoneng.xpush): keeps the page a notification click opens; no push arrives, see cn.xiaoneng.uiapi.Ntalker. */
package cn.xiaoneng.xpush;

import android.content.Context;

public class XPush {
    private static Class<?> notificationClickActivity;

    public static void setNotificationClickToActivity(Context context, Class<?> activity) {
        notificationClickActivity = activity;
    }
}

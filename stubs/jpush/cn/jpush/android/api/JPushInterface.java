/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface). The push service can't be had, so no message
 * ever arrives; this plain stand-in keeps the device's tag set in memory (set, replaced, cleaned as the calls say),
 * filters tags by the SDK's tag rule, clears shown notifications, and holds the broadcast names the app's receiver
 * listens for.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final int MAX_TAG_BYTES = 40;
    private static final String TAG_SIGNS = "_!@#$&*+=.|";
    private static final Set<String> tags = new LinkedHashSet<>();

    /** The tags that JPush accepts: 1 to 40 bytes of letters (Chinese too), digits and the signs _!@#$&*+=.| */
    public static Set<String> filterValidTags(Set<String> candidates) {
        Set<String> valid = new LinkedHashSet<>();
        if (candidates == null) return valid;
        for (String tag : candidates) {
            if (isValidTag(tag)) valid.add(tag);
        }
        return valid;
    }

    private static boolean isValidTag(String tag) {
        if (tag == null || tag.isEmpty() || tag.getBytes(StandardCharsets.UTF_8).length > MAX_TAG_BYTES) return false;
        for (int i = 0; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (!Character.isLetterOrDigit(c) && TAG_SIGNS.indexOf(c) < 0) return false;
        }
        return true;
    }

    /** Replaces the device's tags and reports the result (0: done) with the tags now set. */
    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        Set<String> now = replaceTags(newTags);
        if (callback != null) callback.gotResult(0, null, now);
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        replaceTags(newTags);
    }

    public static void cleanTags(Context context, int sequence) {
        synchronized (tags) {
            tags.clear();
        }
    }

    private static Set<String> replaceTags(Set<String> newTags) {
        synchronized (tags) {
            tags.clear();
            if (newTags != null) tags.addAll(newTags);
            return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        }
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(notificationId);
    }
}

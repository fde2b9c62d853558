/*
 * Each overload fills a SelfShareBuilder with title, text and link through builder(), adds either
 * an image url or an icon resource, and hands it to SelfShareSdkUtil.showShare. The listener is
 * stored in the static myListener before the panel opens, so a later share replaces the listener
 * of an earlier one; the overload that takes a ready builder clears it.
 */
package com.evdanix.library.share;

import android.content.Context;

import com.evdanix.library.share.selfshare.SelfShareBuilder;
import com.evdanix.library.share.selfshare.SelfShareSdkUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * Opens the share panel for a title, text, link and picture (a url, or an icon resource). The listener given with a
 * share is kept in myListener, which every share from the panel tells how it ended.
 */
public class ShareSdkUtil {
    /**
     * Shared by all shares; null after a share that came without a listener or through the builder
     * overload.
     */
    public static ShareSdkBackListener myListener;

    public static void showShare(Context context, SelfShareBuilder shareBuilder) {
        // Cleared so that a listener from an earlier share is not told about this one.
        myListener = null;
        SelfShareSdkUtil.showShare(context, shareBuilder);
    }

    public static void showShare(Context context, String title, String text, String url, String imageUrl) {
        // The short forms pass no listener and no customize callback.
        showShare(context, title, text, url, imageUrl, null, null);
    }

    public static void showShare(Context context, String title, String text, String url, int iconRes) {
        showShare(context, title, text, url, iconRes, null, null);
    }

    public static void showShare(Context context, String title, String text, String url, String imageUrl,
                                 ShareContentCustomizeCallback customizeCallback) {
        showShare(context, title, text, url, imageUrl, null, customizeCallback);
    }

    public static void showShare(Context context, String title, String text, String url, String imageUrl,
                                 ShareSdkBackListener listener, ShareContentCustomizeCallback customizeCallback) {
        SelfShareSdkUtil.showShare(context, builder(title, text, url, listener, customizeCallback).buildShareImageUrl(imageUrl));
    }

    public static void showShare(Context context, String title, String text, String url, int iconRes,
                                 ShareSdkBackListener listener, ShareContentCustomizeCallback customizeCallback) {
        SelfShareSdkUtil.showShare(context, builder(title, text, url, listener, customizeCallback).buildShareIcLauncherResId(iconRes));
    }

    private static SelfShareBuilder builder(String title, String text, String url, ShareSdkBackListener listener,
                                            ShareContentCustomizeCallback customizeCallback) {
        // Set as a side effect of building, so every call to builder() replaces the listener
        // stored by an earlier share, even with null.
        myListener = listener;
        SelfShareBuilder builder = new SelfShareBuilder().buildTitle(title).buildContentText(text).buildShareUrl(url);
        if (customizeCallback != null) {
            // The ShareSDK callback is adapted to the panel's own
            // SelfShareContentCustomizeCallback through a method reference; with null, no
            // customizing step is set.
            builder.buildShareContentCustomizeCallback(customizeCallback::onShare);
        }
        return builder;
    }

    /**
     * Told how a share ended.
     */
    public interface ShareSdkBackListener {
        void shareSdkBackOnComplete(Platform platform, int i, HashMap<String, Object> hashMap);

        void shareSdkBackOnError();
    }
}

package com.evdanix.library.share;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * Opens the share panel for a title, text, link and picture (a url, or an icon resource). Written by the forum part
 * because its topic, radio and promotion screens need it before the core part's fuller version lands.
 */
public class ShareSdkUtil {
    public static ShareSdkBackListener myListener;

    public static void showShare(Context context, String title, String text, String url, String imageUrl) {
        showShare(context, title, text, url, imageUrl, null, null);
    }

    public static void showShare(Context context, String title, String text, String url, String imageUrl,
                                 ShareContentCustomizeCallback customizeCallback) {
        showShare(context, title, text, url, imageUrl, null, customizeCallback);
    }

    public static void showShare(Context context, String title, String text, String url, String imageUrl,
                                 ShareSdkBackListener listener, ShareContentCustomizeCallback customizeCallback) {
        OnekeyShare share = share(title, text, url, listener, customizeCallback);
        share.setImageUrl(imageUrl);
        share.show(context);
    }

    public static void showShare(Context context, String title, String text, String url, int iconRes,
                                 ShareSdkBackListener listener, ShareContentCustomizeCallback customizeCallback) {
        OnekeyShare share = share(title, text, url, listener, customizeCallback);
        share.setImagePath("android.resource://" + context.getPackageName() + "/" + iconRes);
        share.show(context);
    }

    private static OnekeyShare share(String title, String text, String url, ShareSdkBackListener listener,
                                     ShareContentCustomizeCallback customizeCallback) {
        myListener = listener;
        OnekeyShare share = new OnekeyShare();
        share.setTitle(title);
        share.setTitleUrl(url);
        share.setText(text);
        share.setUrl(url);
        if (customizeCallback != null) share.setShareContentCustomizeCallback(customizeCallback);
        return share;
    }

    /**
     * Told how a share ended.
     */
    public interface ShareSdkBackListener {
        void shareSdkBackOnComplete(Platform platform, int i, HashMap<String, Object> hashMap);

        void shareSdkBackOnError();
    }
}

/*
 * Stand-in for ShareSDK (cn.sharesdk): sharing to, and signing in with, WeChat, QQ and Weibo goes through those apps
 * and their services, which can't be had. This plain stand-in knows the six platforms the app configures; each one
 * checks whether its app is installed on the device, and a share or sign-in answers "not installed" (onError) when it
 * isn't, else "cancelled" (onCancel), as nothing can be handed to the app. It never answers onComplete.
 */
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Platform[] platforms;

    /** The configured platforms, in the order of their sort ids. */
    public static synchronized Platform[] getPlatformList() {
        if (platforms == null) {
            platforms = new Platform[]{new Wechat(), new WechatMoments(), new WechatFavorite(), new QQ(), new QZone(),
                    new SinaWeibo()};
        }
        return platforms.clone();
    }

    /** The platform of that name, or null when none is configured under it. */
    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) return platform;
        }
        return null;
    }
}

/* Stand-in for ShareSDK's WechatFavorite platform (cn.sharesdk.wechat.favorite): see cn.sharesdk.framework.ShareSDK. Its app is com.tencent.mm. */
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {
    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME, 3, "com.tencent.mm");
    }
}

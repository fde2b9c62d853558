/* Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends): see cn.sharesdk.framework.ShareSDK. Its app is com.tencent.mm. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, 1, "com.tencent.mm");
    }
}

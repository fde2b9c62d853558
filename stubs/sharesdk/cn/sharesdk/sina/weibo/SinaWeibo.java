/* Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo): see cn.sharesdk.framework.ShareSDK. Its app is com.sina.weibo. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, 6, "com.sina.weibo");
    }
}

/* Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone): see cn.sharesdk.framework.ShareSDK. Its app is com.tencent.mobileqq. */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, 5, "com.tencent.mobileqq");
    }
}

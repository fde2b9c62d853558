/* Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq): see cn.sharesdk.framework.ShareSDK. Its app is com.tencent.mobileqq. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, 4, "com.tencent.mobileqq");
    }
}

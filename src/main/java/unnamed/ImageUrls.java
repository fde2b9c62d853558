/*
 * Prefixes a server-relative image path with the image host for the current API environment.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 图片url工具类
 */
@SuppressWarnings("unused")
public class ImageUrls {
     private ImageUrls(){}
    /**
     * 提供服务器上的图片地址
     *
     * @param fullPath 图片路径
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static String getFileUrl(String fullPath) {
        StringBuilder builder = new StringBuilder(100);
        String branch = LiveUtil.getApiEnv();
        if (TextUtils.isEmpty(branch)) {
            branch = "test";
        }
        switch (branch) {
            case "test":
                builder.append("http://img.test.example/").append(fullPath);
                break;
            case "rdtest":
                builder.append("http://img.rd.example/").append(fullPath);
                break;
            default:
                builder.append("http://img.example/").append(fullPath);
                break;
        }
        return builder.toString();
    }
}

/* Stand-in for ShareSDK's store of a platform's signed-in user (cn.sharesdk.framework): see ShareSDK. Empty until a sign-in, which never completes here. */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    void clear() {
        userId = null;
        userName = null;
        userIcon = null;
    }
}

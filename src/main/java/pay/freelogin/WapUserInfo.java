package pay.freelogin;

/**
 * The signed-in user that a login-free wap page logs in: id, password and the device.
 */
public class WapUserInfo {

    private final long userId;
    private final String password;
    private final String deviceId;

    public WapUserInfo(long userId, String password, String deviceId) {
        this.userId = userId;
        this.password = password;
        this.deviceId = deviceId;
    }

    public long getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceId() {
        return deviceId;
    }
}

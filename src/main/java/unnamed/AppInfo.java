/*
 * Contract for app-wide details: type, environment, channel, device id, version, share name and
 * icon, debug flag, extra JSON.
 */
package unnamed;

public interface AppInfo {
    int getAppType();
    int getEnvironment();

    String getChannel();

    String getDeviceId();

    int getVersionCode();

    String getAppShareName();

    int getAppShareIconRes();//分享图标

    String getVersionName();

    boolean isDebug();

    String getCustomJson();
}

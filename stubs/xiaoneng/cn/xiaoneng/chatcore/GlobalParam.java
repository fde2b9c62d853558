/* Stand-in for the Xiaoneng chat SDK's global state (cn.xiaoneng.chatcore): see cn.xiaoneng.uiapi.Ntalker. */
package cn.xiaoneng.chatcore;

public class GlobalParam {
    private static final GlobalParam INSTANCE = new GlobalParam();
    public boolean _initSDK;

    public static GlobalParam getInstance() {
        return INSTANCE;
    }
}

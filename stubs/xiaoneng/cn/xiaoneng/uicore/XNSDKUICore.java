/* Stand-in for the Xiaoneng chat SDK's UI state (cn.xiaoneng.uicore): the session of the open chat, see cn.xiaoneng.uiapi.Ntalker. */
package cn.xiaoneng.uicore;

public class XNSDKUICore {
    private static final XNSDKUICore INSTANCE = new XNSDKUICore();
    private ChatSessionData currentChatSessionData;

    public static XNSDKUICore getInstance() {
        return INSTANCE;
    }

    public ChatSessionData getCurrentChatSessionData() {
        return currentChatSessionData;
    }

    public void setCurrentChatSessionData(ChatSessionData session) {
        currentChatSessionData = session;
    }
}

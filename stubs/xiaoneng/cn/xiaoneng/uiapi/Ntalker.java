/*
 * Stand-in for the Xiaoneng (Ntalker) customer-service chat SDK (cn.xiaoneng.uiapi.Ntalker). The chat service can't
 * be had: this plain stand-in keeps the set-up and the signed-in visitor locally and opens the chat page the app names,
 * whose session is offline, so no message is sent or received and the listener is never called.
 */
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;

public class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();
    private String siteId;
    private String userId;
    private XNSDKListener listener;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /** Keeps the site the chats belong to; 0 when set up. */
    public int initSDK(Context context, String siteId, String sdkKey) {
        this.siteId = siteId;
        GlobalParam.getInstance()._initSDK = true;
        return 0;
    }

    public void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }

    /** Keeps the visitor's id for the next chat; 0 when kept. */
    public int login(String userId, String userName, int userLevel) {
        this.userId = userId;
        return 0;
    }

    public int logout() {
        userId = null;
        return 0;
    }

    /** Opens the chat page with an offline session; 0 when opened, -1 when the SDK isn't set up. */
    public int startChat(Context context, String settingId, String groupName, String agentId, String agentName,
                         ChatParamsBody params, Class<? extends Activity> chatActivity) {
        if (!GlobalParam.getInstance()._initSDK) return -1;
        ChatSessionData session = new ChatSessionData();
        session._ui_offline = true;
        XNSDKUICore.getInstance().setCurrentChatSessionData(session);
        Intent intent = new Intent(context, chatActivity);
        intent.putExtra("settingid", settingId);
        intent.putExtra("groupName", groupName);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    public void destroy() {
        GlobalParam.getInstance()._initSDK = false;
        XNSDKUICore.getInstance().setCurrentChatSessionData(null);
        listener = null;
        siteId = null;
        userId = null;
    }
}

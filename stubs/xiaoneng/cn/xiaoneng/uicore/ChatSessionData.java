/* Stand-in for the Xiaoneng chat SDK's chat session state (cn.xiaoneng.uicore): see cn.xiaoneng.uiapi.Ntalker. */
package cn.xiaoneng.uicore;

public class ChatSessionData {
    public boolean _ui_offline;
    public boolean _isQueuing;
}

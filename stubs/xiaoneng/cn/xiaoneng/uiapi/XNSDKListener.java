/* Stand-in for the Xiaoneng chat SDK's event listener (cn.xiaoneng.uiapi): see Ntalker. No chat event arrives here, so it has no method the stand-in calls. */
package cn.xiaoneng.uiapi;

public interface XNSDKListener {
}

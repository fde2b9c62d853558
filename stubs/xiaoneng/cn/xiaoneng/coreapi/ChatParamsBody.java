/* Stand-in for the Xiaoneng chat SDK's chat parameters (cn.xiaoneng.coreapi): see cn.xiaoneng.uiapi.Ntalker. */
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
    public int clickurltoshow_type;
}

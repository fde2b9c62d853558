package duia.duiaapp.login.core.model;

/**
 * Answer of a WeChat bind: code 2 means the WeChat account is bound to another user, described
 * by data.
 */
public class WeChatBindResult {

    private int code;
    private WeChatBindResultDataBean data;

    public int getCode() {
        return code;
    }

    public WeChatBindResultDataBean getData() {
        return data;
    }
}

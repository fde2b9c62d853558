package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * The account a WeChat is bound to: its nickname and its login account.
 */
public class WeChatBindResultDataBean implements Serializable {

    private String nickName;
    private String account;

    public String getNickName() {
        return nickName;
    }

    public String getAccount() {
        return account;
    }
}

package duia.duiaapp.login.ui.userlogin.login.model;

import unnamed.Destroyable;

/**
 * Model of the WeChat rebind screen, which makes no calls of its own.
 */
public class ReplaceWechatModel implements Destroyable {

    @Override
    public void onDestroy() {
    }
}

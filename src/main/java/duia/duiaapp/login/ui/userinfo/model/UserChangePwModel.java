/*
 * Sends the old and the new password to RestClassApi.updateUserPassword and uses deploy to pass
 * the String answer to the callbacks.
 */
package duia.duiaapp.login.ui.userinfo.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;

/**
 * Changes the user's password; the back end checks the old one.
 */
public class UserChangePwModel extends MvpModel<RestClassApi> {

    @Override
    protected RestClassApi initApi() {
        return ServiceGenerator.getService(RestClassApi.class);
    }

    public void changePw(int userId, String oldPassWord, String newPassWord, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().updateUserPassword(userId, oldPassWord, newPassWord), callbacks);
    }
}

/*
 * Sends a rename through RestClassApi.updateUserName and uses the base model's deploy to hand the
 * answer, a list of strings, to the caller's callbacks.
 */
package duia.duiaapp.login.ui.userinfo.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;

import java.util.List;

/**
 * Renames the user.
 */
public class ChangeNickModel extends MvpModel<RestClassApi> {

    @Override
    protected RestClassApi initApi() {
        // Built by the shared ServiceGenerator, not by MyServiceGenerator's user-centre url.
        return ServiceGenerator.getService(RestClassApi.class);
    }

    public void changeNick(int userId, String oldUserName, String newUserName, MVPModelCallbacks<List<String>> callbacks) {
        deploy(getApi().updateUserName(userId, oldUserName, newUserName), callbacks);
    }
}

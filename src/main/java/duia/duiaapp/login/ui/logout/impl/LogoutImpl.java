/*
 * Model for account-deletion requests. Each method builds a RestClassApi call and hands it to
 * deploy with the caller's callback: deleting the user with phone, code and type, fetching the
 * deletion mode, or getting a Boolean check for a user id.
 */
package duia.duiaapp.login.ui.logout.impl;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.DelUserModeEntity;

public class LogoutImpl extends MvpModel<RestClassApi> implements IDelUserModel {

    @Override
    public void deleteUser(long userId, String mobile, String code, int type, MVPModelCallbacks<DelUserModeEntity> callback) {
        deploy(getApi().deleteUser(userId,mobile,code,type), callback);
    }

    @Override
    public void delUserMode(long userId, MVPModelCallbacks<DelUserModeEntity> callback) {
        deploy(getApi().delUserMode(userId), callback);
    }

    @Override
    public void checkDelUser(long userId, MVPModelCallbacks<Boolean> callback) {
        deploy(getApi().check_deleteUser(userId), callback);
    }

    @Override
    protected RestClassApi initApi() {
        // Supplies the RestClassApi instance from which the three requests are built.
        return ServiceGenerator.getService(RestClassApi.class);
    }
}

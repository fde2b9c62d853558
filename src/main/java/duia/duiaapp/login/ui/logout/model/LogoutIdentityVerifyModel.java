/*
 * Implements both ILogoutModel contracts over RestClassApi. obtainVCodeForLogout requests that a
 * code be sent, and checkVCodeForLogout verifies one; each passes the built call and its callback
 * to deploy.
 */
package duia.duiaapp.login.ui.logout.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

public class LogoutIdentityVerifyModel extends MvpModel<RestClassApi> implements ILogoutModel.ILogoutVerifyModel, ILogoutModel.LogoutIdentityVerify {
    @Override
    protected RestClassApi initApi() {
        return ServiceGenerator.getService(RestClassApi.class);
    }

    @Override
    public void obtainVCodeForLogout(String phone, int type, int backWay, MVPModelCallbacks<ObtainVcodeBackBean> callBack) {
        deploy(getApi().obtainVerifyCodeForLogout(phone,type,backWay), callBack);
    }

    @Override
    public void checkVCodeForLogout(String phone, String vcode, int codeType, MVPModelCallbacks<String> callBack) {
        // codeType fills the interface's type parameter and is passed to the API unchanged.
        deploy(getApi().checkVcodeForLogout(phone, vcode, codeType), callBack);
    }
}

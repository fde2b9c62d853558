/*
 * Implements the identity-verification operations, requesting a code and logging in on a changed
 * device, by turning each into one RestClassApi call handed with its callback to the inherited
 * deploy. initApi supplies that API from ServiceGenerator.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * Login 身份验证 model层实现类
 */
public class LoginIdentityVerifyModel extends MvpModel<RestClassApi> implements ILoginModel.ILoginVerifyModel,ILoginModel.LoginIdentityVerify{

    @Override
    protected RestClassApi initApi() {
        return ServiceGenerator.getService(RestClassApi.class);
    }

    /**
     * 重写获取验证码方法
     */
    @Override
    public void obtainVCode(String userPhone, int appType, int identityTye,MVPModelCallbacks<ObtainVcodeBackBean> userInfoEntityMVPModelCallbacks) {
        deploy(getApi().obtainVerifyCode(userPhone, appType, identityTye), userInfoEntityMVPModelCallbacks);
    }

    /**
     * 重写更换设备登录
     */
    @Override
    public void changeLogin(String phone, String code, int loginType, String DEVICEID, MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks) {
        // The value named loginType here is the interface's AppType argument, which
        // LoginIdentityVerifyPresenter fills from Constants.getAPPTYPE(); it is forwarded
        // unchanged.
        deploy(getApi().changeLogin(phone,code,loginType,DEVICEID), mvpModelCallbacks);
    }


}

/*
 * Drives the identity-verification page. sendCode validates the phone held by the view and
 * requests a code, and changeLogin submits phone and code to log in on a changed device. Both read
 * their inputs from the view at call time and report back only through view callbacks. Failures
 * carrying a BaseModel show its stateInfo, and failures carrying a Throwable show a generic string
 * resource.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginIdentityVerifyModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * login 身份验证
 */
public class LoginIdentityVerifyPresenter extends BasePresenter<LoginIdentityVerifyModel, LoginView.ILoginIdentityVerify> {
    public LoginIdentityVerifyPresenter(LoginView.ILoginIdentityVerify view) {
        super(view);
    }

    @Override
    protected LoginIdentityVerifyModel createModel() {
        return new LoginIdentityVerifyModel();
    }

    /**
     * 身份验证页面获取验证码
     *
     * @param appType
     */
    public void sendCode(final int appType) {
        // The phone is checked with ToolUtils.isMobileNO before any request; an invalid number
        // shows a toast and still calls sendCodeError, so the view hears of failure on the local
        // path as well as on both remote ones.
        if (ToolUtils.isMobileNO(getView().getInputPhone())) {
            // The identity type is fixed at 3 on this page, while appType is passed through and
            // echoed back to sendCodeSucess on success.
            getModel().obtainVCode(getView().getInputPhone(), appType, 3, new MVPModelCallbacks<ObtainVcodeBackBean>() {
                @Override
                public void onSuccess(ObtainVcodeBackBean s) {
                    getView().sendCodeSucess(appType);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    // onException carries a BaseModel, whose stateInfo text becomes the toast;
                    // onError carries only a Throwable, so the generic str_duia_d_erroinfo string
                    // is shown instead.
                    getView().sendCodeError();
                    SingleToastHelper.showCenterMessage(baseModel.getStateInfo());
                    Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable error) {
                    getView().sendCodeError();
                    SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + error.getMessage());
                }
            });
        } else {
            SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_errophone));
            getView().sendCodeError();
        }
    }

    /**
     * 设备变更 登录
     */
    public void changeLogin() {
        // Phone and code are not checked locally. They are read from the view at call time, and
        // the device id comes from ToolUtils.getUniqueID().
        getModel().changeLogin(getView().getInputPhone(), getView().getInputCode(), Constants.getAPPTYPE(), ToolUtils.getUniqueID(AppHelper.context()), new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onException(BaseModel baseModel) {
                SingleToastHelper.showCenterMessage(baseModel.getStateInfo());
                getView().changeLoginError();
                // Both failure callbacks of changeLogin record the same login-failure event
                // through UmengTJHelper, whereas sendCode's failures record none.
                UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onException:" + baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                getView().changeLoginError();
                UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onError:" + error.getMessage());
            }

            @Override
            public void onSuccess(UserInfoEntity s) {
                // On success the returned UserInfoEntity goes to the view unchanged; this
                // presenter keeps no copy of it.
                getView().changeLoginSucess(s);
            }
        });

    }

}

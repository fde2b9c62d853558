/*
 * Handles account-and-password login: passWordLogin reads the account and password from the view,
 * adds the app type and a device unique ID, and sends them through the model. It uses the
 * face-check endpoint when LoginConstants.FACE_CHECK_IS_OPEN is set and the plain endpoint
 * otherwise. Results come back through MVPModelCallbacks: a success hands the user to the view's
 * LoginSucce, server states -4, -5 and -6 lead to single sign-on, direct success or face
 * verification, and any other state shows the server's message as a centred toast. Every
 * onException and onError path then calls loginError, sends a Umeng failure event and writes an
 * xlog entry.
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
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginPWModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * 账户密码登录相关的Presenter
 */

public class LoginPWPresenter extends BasePresenter<LoginPWModel, LoginView.ILoginPWView> {

    public LoginPWPresenter(LoginView.ILoginPWView view) {
        super(view);
    }


    @Override
    protected LoginPWModel createModel() {
        return new LoginPWModel();
    }

    /**
     * 登录
     */
    public void passWordLogin() {
        // The flag is read on each call, so changing it at runtime changes the endpoint used by
        // the next login.
        if (LoginConstants.FACE_CHECK_IS_OPEN) {
            facePassWordLogin();
        }else{
            notFacePassWordLogin();
        }
    }

    private void notFacePassWordLogin() {

        // The device ID comes from the application context, so the request does not depend on the
        // view being an Activity.
        getModel().passWordLogin(getView().getInputAccount(), getView().getInputPw(), Constants.getAPPTYPE(),
                ToolUtils.getUniqueID(AppHelper.context()), new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity info) {
                        getView().LoginSucce(info);
                    }

                    @Override
                    public void onException(BaseModel info) {
                        // State -4 carries a UserInfoEntity in resInfo, which is cast here. With
                        // Internal_permissions the user is taken as logged in at once; otherwise
                        // singleSignOn gets the state, the user and the view's third-party
                        // authorization action and package.
                        if (info.getState() == -4) {
                            if (LoginConstants.Internal_permissions) {
                                getView().LoginSucce((UserInfoEntity) info.getResInfo());
                            } else {
                                getView().singleSignOn(info.getState(), (UserInfoEntity) info.getResInfo(), getView().getThirdAuthorAction(), getView().getThirdOtherPackage());
                            }
                        } else {
                            SingleToastHelper.showCenterMessage(info.getStateInfo());
                        }
                        // This runs after every branch above, including the -4 branches that
                        // already called LoginSucce or singleSignOn.
                        getView().loginError();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + info.getStateInfo());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error has no server message, so a generic string resource is
                        // shown instead.
                        SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                        getView().loginError();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
                    }
                });

    }

    public void facePassWordLogin() {

        getModel().facePassWordLogin(getView().getInputAccount(), getView().getInputPw(), Constants.getAPPTYPE(),
                ToolUtils.getUniqueID(AppHelper.context()), new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity info) {
                        getView().LoginSucce(info);
                    }

                    @Override
                    public void onException(BaseModel info) {
                        // Same -4 handling as the plain endpoint; the face endpoint adds the -6
                        // and -5 states below.
                        if (info.getState() == -4) {

                            if (LoginConstants.Internal_permissions) {
                                getView().LoginSucce((UserInfoEntity) info.getResInfo());
                            } else {
                                getView().singleSignOn(info.getState(), (UserInfoEntity) info.getResInfo(), getView().getThirdAuthorAction(), getView().getThirdOtherPackage());
                            }

                        } else if (info.getState() == -6) {
                            // State -6 always starts face verification with the returned user,
                            // whatever Internal_permissions says.
                            FaceLoginHelper.getInstance().startFaceLogin(-6, (UserInfoEntity) info.getResInfo());

                        } else if (info.getState() == -5) {
                            // State -5 skips face verification only when Internal_permissions is
                            // set; in that case the user is logged in directly.
                            if (LoginConstants.Internal_permissions) {
                                getView().LoginSucce((UserInfoEntity) info.getResInfo());
                            } else {
                                FaceLoginHelper.getInstance().startFaceLogin(-5, (UserInfoEntity) info.getResInfo());
                            }
                        } else {
                            SingleToastHelper.showCenterMessage(info.getStateInfo());
                        }
                        // As on the plain path, loginError and the failure event follow every
                        // state, face verification included.
                        getView().loginError();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + info.getStateInfo());

                    }

                    @Override
                    public void onError(Throwable e) {
                        SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                        getView().loginError();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
                    }
                });

    }

}

/*
 * Drives the SMS-code login page. sendCode requests a code for the phone in the view, and msgLogin
 * logs in with phone and code, choosing the face-recognition or plain endpoint by
 * LoginConstants.FACE_CHECK_IS_OPEN. verifyCode checks a code and hands off to registration.
 * Inputs are read from the view when each method runs, and results return through view callbacks.
 * The face path diverts two failure states into FaceLoginHelper instead of a toast.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.text.TextUtils;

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
import duia.duiaapp.login.ui.userlogin.login.model.LoginMsgModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * 短信验证码页逻辑控制层
 */
public class LoginMsgPresenter extends BasePresenter<LoginMsgModel, LoginView.ILoginVerificationView> {
    public LoginMsgPresenter(LoginView.ILoginVerificationView view) {
        super(view);
    }

    @Override
    protected LoginMsgModel createModel() {
        return new LoginMsgModel();
    }

    /**
     * 获取验证码
     *
     * @param appType
     */
    public void sendCode(final int appType, final int verificationType) {
        // An invalid phone only shows a toast; unlike LoginIdentityVerifyPresenter, no view error
        // callback runs and no analytics event is recorded.
        if (ToolUtils.isMobileNO(getView().getInputPhone())) {
            // verificationType is sent as the identity type and, together with appType, echoed
            // back to sendSucess.
            getModel().sendCode(getView().getInputPhone(), appType, verificationType, new MVPModelCallbacks<ObtainVcodeBackBean>() {
                @Override
                public void onSuccess(ObtainVcodeBackBean s) {
                    getView().sendSucess(appType, verificationType);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    // State -6 goes to the view through sendError without a toast, and every other
                    // state shows stateInfo; for example, state -6 with appType 2 calls
                    // sendError(2, -6).
                    if (baseModel.getState() == -6) {
                        getView().sendError(appType, baseModel.getState());
                    } else {
                        SingleToastHelper.showCenterMessage(baseModel.getStateInfo());
                    }
                    // The login-failure analytics event is recorded for every exception state, -6
                    // included, and also in onError.
                    UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                    Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onException:" + baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable error) {
                    UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                    SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onError:" + error.getMessage());
                }
            });
        } else {
            SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_errophone));
        }
    }

    /**
     * 验证码登录
     */
    public void msgLogin() {
        //如果人脸识别功能是开启的则会走这个
        if (LoginConstants.FACE_CHECK_IS_OPEN) {
            faceMsgLogin();
        } else {
            notFaceMsgLogin();
        }
    }

    /**
     * 验证码登录 -> 无人脸识别
     */
    private void notFaceMsgLogin() {
        // Takes the same inputs as the face path: phone and code from the view, app type from
        // Constants, device id from ToolUtils.getUniqueID and LoginConstants.LOGINTYPE. Every
        // failure here toasts and calls loginError.
        getModel().msgLogin(getView().getInputPhone(), getView().getInputCode(), Constants.getAPPTYPE(), ToolUtils.getUniqueID(AppHelper.context()), LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onException(BaseModel baseModel) {
                SingleToastHelper.showCenterMessage(baseModel.getStateInfo());
                getView().loginError();
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                getView().loginError();
                SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:" + error.getMessage());
            }

            @Override
            public void onSuccess(UserInfoEntity s) {
                getView().codeLoginSucess(s);
            }
        });
    }

    /**
     * 验证码登录 -> 人脸识别
     */
    public void faceMsgLogin() {
        // This method is public, so callers can reach the face endpoint directly, bypassing the
        // FACE_CHECK_IS_OPEN switch in msgLogin.
        getModel().faceMsgLogin(getView().getInputPhone(), getView().getInputCode(), Constants.getAPPTYPE(), ToolUtils.getUniqueID(AppHelper.context()), LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onException(BaseModel baseModel) {
                // States -6 and -5 start the face flow with the state and the response's resInfo
                // cast to UserInfoEntity, and they skip the toast; for example, state -5 calls
                // startFaceLogin(-5, info) and then loginError.
                if (baseModel.getState() == -6) {
                    FaceLoginHelper.getInstance().startFaceLogin(-6, (UserInfoEntity) baseModel.getResInfo());
                } else if (baseModel.getState() == -5) {
                    FaceLoginHelper.getInstance().startFaceLogin(-5, (UserInfoEntity) baseModel.getResInfo());
                } else {
                    SingleToastHelper.showCenterMessage(baseModel.getStateInfo());
                }
                // loginError runs for every exception state, including the two that start the face
                // flow, so the view is told of failure even when face login takes over.
                getView().loginError();
                Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                getView().loginError();
                SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:" + error.getMessage());
            }

            @Override
            public void onSuccess(UserInfoEntity s) {
                getView().codeLoginSucess(s);
            }
        });
    }

    /**
     * 校验验证码
     */
    public void verifyCode() {
        // Both code and phone must be non-empty, and TextUtils.isEmpty also rejects null; the
        // phone's format is not checked here, unlike in sendCode.
        if (!TextUtils.isEmpty(getView().getInputCode()) && !TextUtils.isEmpty(getView().getInputPhone())) {
            getModel().validateVCode(getView().getInputPhone(), getView().getInputCode(), new MVPModelCallbacks<String>() {
                @Override
                public void onException(BaseModel baseModel) {
                    SingleToastHelper.showCenterMessage(baseModel.getStateInfo());
                    getView().loginError();
                    Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onException:" + baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable error) {
                    getView().loginError();
                    SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onError:" + error.getMessage());
                }

                @Override
                public void onSuccess(String s) {
                    // Phone and code are read from the view again when the response arrives, so
                    // any edit made while the request was pending is what reaches
                    // verifyCode2Register.
                    getView().verifyCode2Register(getView().getInputPhone(), getView().getInputCode());
                }
            });
        } else {
            // The single message str_login_e_code covers a missing code and a missing phone alike.
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.str_login_e_code));
        }

    }
}

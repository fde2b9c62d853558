/*
 * Drives one-key login and third-party login. oneKeyLogin first records registration-tracking
 * parameters through doTrack, then sends the view's login token and verify type with the login
 * type, register source and device ID. thirdLogin stores the openID as the exempt token and routes
 * the request: type 4 (WeChat) goes to the access-token and nickname endpoint, and any other type
 * goes to the face or plain third-party endpoint depending on FACE_CHECK_IS_OPEN. Outcomes reach
 * the view through LoginSucce, loginError, thirdSingleSignOn, ThirdLoginSucess or
 * ThirdLoginError(type, code), where server exceptions pass code 1 and request errors or a missing
 * model pass -1.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.OneKeyLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * 一键登录的Presenter
 */
public class OnekeyLoginPresenter extends BasePresenter<OneKeyLoginModel, LoginView.IOnekeyLoginView> {

    public OnekeyLoginPresenter(LoginView.IOnekeyLoginView view) {
        super(view);
    }

    @Override
    protected OneKeyLoginModel createModel() {
        return new OneKeyLoginModel();
    }

    /**
     * 请求一键登录接口
     */
    public void oneKeyLogin() {
        // Tracking parameters are set before the request is sent, so they are in place whether it
        // succeeds or not; the registration type passed is empty.
        doTrack("");
        getModel().onekeyLogin(getView().getLoginToken(), getView().getVerifyType(), LoginConstants.LOGINTYPE, LoginConstants.REGISTER_SOURCE,
                ToolUtils.getUniqueID(AppHelper.context()), new MVPModelCallbacks<OnekeyUserInfoEntity>() {
                    @Override
                    public void onSuccess(OnekeyUserInfoEntity info) {
                        // A response with no body or no users is treated as a failure: it calls
                        // only loginError, with no toast and no Umeng event.
                        if (info != null && info.users != null) {
                            getView().LoginSucce(info.users);
                            // resultType 2 marks a new registration. It sets the static
                            // is_register_login flag, which nothing here resets.
                            if (info.resultType == 2) {
                                LoginConstants.is_register_login = true;
                                Log.e("一键登录", ">>>>>>>注册成功啦啦啦啦啦");
                            }
                        } else {
                            getView().loginError();

                        }
                    }

                    @Override
                    public void onException(BaseModel info) {
                        if (info.getState() == -4) {
                            // For -4 the user comes from getUserInfoEntity on the one-key entity;
                            // the -5 and -6 branches read its users field directly.
                            getView().thirdSingleSignOn(info.getState(), ((OnekeyUserInfoEntity) info.getResInfo()).getUserInfoEntity());
                        } else if (info.getState() == -6) {
                            // goFaceCheack runs for both -6 and -5, even when -5 then logs in
                            // directly under Internal_permissions.
                            getView().goFaceCheack();
                            FaceLoginHelper.getInstance().startFaceLogin(-6, ((OnekeyUserInfoEntity) info.getResInfo()).users);
                        } else if (info.getState() == -5) {
                            getView().goFaceCheack();
                            if (LoginConstants.Internal_permissions) {
                                getView().LoginSucce(((OnekeyUserInfoEntity) info.getResInfo()).users);
                            } else {
                                FaceLoginHelper.getInstance().startFaceLogin(-5, ((OnekeyUserInfoEntity) info.getResInfo()).users);
                            }
                        } else {
                            // Only states other than -4, -5 and -6 report loginError and the Umeng
                            // failure event; the log line below runs for every state.
                            getView().loginError();
                            UmengTJHelper.tjLoginErrorUmg("一键登录失败");
                        }
                        Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onException:" + info.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().loginError();
                        UmengTJHelper.tjLoginErrorUmg("一键登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->OnekeyLoginPresenter-->oneKeyLogin-->onError:" + e.getMessage());

                    }
                });
    }


    /**
     * 设置注册统计参数
     *
     * @param type 注册类型标识
     */
    private void doTrack(String type) {
        // The registration source is picked in priority order: the login intent bundle, then
        // tracking parameters saved as JSON in preferences, then fixed defaults. Every branch
        // passes "-1" and -1 for the same unnamed arguments and passes type through unchanged.
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        // Both scene and position must be non-empty. For example, a bundle with scene "home" and
        // no position falls through to the saved preferences.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
            // sku is read with Bundle.getInt, so a bundle without an sku key yields 0.
            XnTongjiUtils.setRegisterParams(AppHelper.context(), bundle.getInt("sku")
                    , bundle.getString("scene"), bundle.getString("position"), PerfectWeixinHelper.getSerialNumber()
                    , "-1", type, "-1", -1, bundle.getString("chatId"), bundle.getString("optionIds"));
            // In debug builds a long toast shows which scene and position were chosen; the "11",
            // "22" and "33" prefixes tell the three branches apart.
            if (AppInfoHelper.isDebug()) {
                Toast.makeText(AppHelper.context(), "11>>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"), Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->11>>scene:" + bundle.getString("scene") + ">>position:" + bundle.getString("position"));
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:" + "-1" + ",getIsPlan:" + "-1");
        } else if (!TextUtils.isEmpty(ClassPreferences.getTongjiParams())) {
            // Gson maps the saved JSON onto TongjiParamsEntity; its getters supply sku, scene,
            // position, chatId and optionIds.
            TongjiParamsEntity tongjiParams = new Gson().fromJson(ClassPreferences.getTongjiParams(), TongjiParamsEntity.class);
            XnTongjiUtils.setRegisterParams(AppHelper.context(), tongjiParams.getSku()
                    , tongjiParams.getScene(), tongjiParams.getPosition(), PerfectWeixinHelper.getSerialNumber()
                    , "-1", type, "-1", -1, tongjiParams.getChatId(), tongjiParams.getOptionIds());
            if (AppInfoHelper.isDebug()) {
                Toast.makeText(AppHelper.context(), "22>>>scene:" + tongjiParams.getScene() + ">>position:" + tongjiParams.getPosition(), Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->22>>scene:" + tongjiParams.getScene() + ">>position:" + tongjiParams.getPosition());
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        } else {
            // With no bundle and no saved parameters, the defaults are sku -1, scene "other",
            // position "r_other" and empty chatId and optionIds.
            XnTongjiUtils.setRegisterParams(AppHelper.context(), -1
                    , "other", "r_other", PerfectWeixinHelper.getSerialNumber()
                    , "-1", type, "-1", -1, "", "");
            if (AppInfoHelper.isDebug()) {
                Toast.makeText(AppHelper.context(), "33>>>scene:other>>position:r_other", Toast.LENGTH_LONG).show();
                Log.e("login模块", "注册-->场景位置-->22>>scene:other>>position:r_other");
            }
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
        }
    }

    /**
     * 三方登录
     *
     * @param openID   用户登录返回标识
     * @param type     平台类型，4:微信
     */
    public void thirdLogin(String openID, int type, String access_token, String nickName) {

        // Loading is shown before any branch is taken; each path below then ends in a
        // ThirdLoginSucess or ThirdLoginError call on the view.
        getView().showLoading();
        // The openID is saved as the exempt token before the request, so it is kept even if the
        // login then fails.
        ClassPreferences.setExemptToken(openID);
        if (LoginConstants.FACE_CHECK_IS_OPEN) {
            // Type 4 takes the WeChat path whether or not face checking is on, so WeChat never
            // reaches the face endpoint.
            if (type == 4) {
                // Both the access token and the nickname are required. For example, an empty
                // nickname gives a toast and ThirdLoginError(4, -1) without sending any request.
                if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(nickName)) {
                    // isBind is false because this is a login, not an account binding.
                    thirdLoginOnlyWeixin(false, access_token, nickName);
                } else {
                    SingleToastHelper.showCenterMessage("绑定失败,请稍后再试！");
                    getView().ThirdLoginError(type, -1);
                }
            } else {
                faceThirdLogin(openID, type);
            }
        } else {
            if (type == 4) {
                if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(nickName)) {
                    thirdLoginOnlyWeixin(false, access_token, nickName);
                } else {
                    SingleToastHelper.showCenterMessage("绑定失败,请稍后再试！");
                    getView().ThirdLoginError(type, -1);
                }

            } else {
                thirdLogin(openID, type);
            }
        }
    }

    /**
     * 简单微信登录
     */
    private void thirdLoginOnlyWeixin(boolean isBind, String access_token, String nickName) {
        // Without a model no request is made; the view, if still present, gets ThirdLoginError(4,
        // -1).
        if (getModel() != null) {
            getModel().thirdLoginWeixin(isBind, Constants.getAPPTYPE(),
                    ToolUtils.getUniqueID(AppHelper.context()), LoginConstants.LOGINTYPE,
                    access_token,
                    nickName,
                    new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity info) {
                            getView().ThirdLoginSucess(info);
                        }

                        @Override
                        public void onException(BaseModel info) {
                            // A server exception on the WeChat path reports (4, 1) and shows no
                            // toast, unlike the other third-party paths, which show the server
                            // message.
                            getView().ThirdLoginError(4, 1);
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + info.getStateInfo());
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().ThirdLoginError(4, -1);
                            SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());

                        }
                    });
        } else {
            if (getView() != null) {
                getView().ThirdLoginError(4, -1);
            }
        }
    }

    /**
     * 三方登录
     */
    private void thirdLogin(String openID, int type) {
        if (getModel() != null) {
            // The type argument is forwarded to the model, but the error callbacks below always
            // report platform 1.
            getModel().thirdLogin(openID, type, Constants.getAPPTYPE(),
                    ToolUtils.getUniqueID(AppHelper.context()),
                    LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity info) {
                            getView().ThirdLoginSucess(info);
                        }

                        @Override
                        public void onException(BaseModel info) {
                            // Code 1 marks a server-reported exception, and the server's message
                            // is shown as a toast.
                            getView().ThirdLoginError(1, 1);
                            SingleToastHelper.showCenterMessage(info.getStateInfo());
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + info.getStateInfo());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Code -1 marks a request error, which shows the generic error string.
                            getView().ThirdLoginError(1, -1);
                            SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());

                        }
                    });
        } else {
            if (getView() != null) {
                getView().ThirdLoginError(1, -1);
            }
        }
    }

    /**
     * 人脸三方登录
     */
    public void faceThirdLogin(String openID, int type) {

        if (getModel() != null) {
            getModel().faceThirdLogin(openID, type, Constants.getAPPTYPE(),
                    ToolUtils.getUniqueID(AppHelper.context()),
                    LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity info) {
                            getView().ThirdLoginSucess(info);
                        }

                        @Override
                        public void onException(BaseModel info) {
                            // -4 hands the user to thirdSingleSignOn, while -6 and -5 always start
                            // face verification here, with no Internal_permissions check.
                            if (info.getState() == -4) {
                                getView().thirdSingleSignOn(info.getState(), (UserInfoEntity) info.getResInfo());
                            } else if (info.getState() == -6) {
                                FaceLoginHelper.getInstance().startFaceLogin(-6, (UserInfoEntity) info.getResInfo());
                            } else if (info.getState() == -5) {
                                FaceLoginHelper.getInstance().startFaceLogin(-5, (UserInfoEntity) info.getResInfo());
                            } else {
                                SingleToastHelper.showCenterMessage(info.getStateInfo());
                            }
                            // For -4 the server message is shown as well, which the if-else chain
                            // above does not do for that state.
                            if (info.getState() == -4) {
                                SingleToastHelper.showCenterMessage(info.getStateInfo());
                            }
                            // Every exception state ends in ThirdLoginError(1, 1), including those
                            // that started single sign-on or face verification.
                            getView().ThirdLoginError(1, 1);


                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + info.getStateInfo());
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().ThirdLoginError(1, -1);
                            SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());

                        }
                    });
        } else {
            // As in the other third-party methods, a missing model is reported as (1, -1) only
            // when a view is still attached.
            if (getView() != null) {
                getView().ThirdLoginError(1, -1);
            }
        }

    }
}

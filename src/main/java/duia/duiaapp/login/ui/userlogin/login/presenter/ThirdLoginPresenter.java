/*
 * Runs a third-party login through the model and reports the result to the login view. The public
 * four-argument thirdLogin is the entry point: it shows loading, stores the access token, and then
 * picks one of three model calls. The openId/unionid call is used for type 4, faceThirdLogin is
 * used when the face-check flag is on, and the private two-argument thirdLogin is used otherwise.
 * Every callback passes a successful UserInfoEntity to ThirdLoginSucess. Failures go to
 * ThirdLoginError as a (type, code) pair: code 1 for onException, and -1 for onError or a missing
 * model.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.model.LoginThirdLoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

public class ThirdLoginPresenter extends BasePresenter<LoginThirdLoginModel,LoginView.IThirdLogin> {

    public ThirdLoginPresenter(LoginView.IThirdLogin loginThirdView) {
        super(loginThirdView);
    }

    @Override
    protected LoginThirdLoginModel createModel() {
        return new LoginThirdLoginModel();
    }

    /**
     * Both branches of FACE_CHECK_IS_OPEN handle type 4 in the same way, so the flag only matters
     * for other types. For example, third_type 2 goes to faceThirdLogin when the flag is on, and
     * to the private thirdLogin(access_token, 2) when it is off.
     */
    public void thirdLogin(String access_token,int third_type,String openId,String unionid) {
        getView().showLoading();
        // This runs before any branching, so the token is stored even when the type-4 id check
        // fails and no request is made.
        ClassPreferences.setExemptToken(access_token);
        if (LoginConstants.FACE_CHECK_IS_OPEN){
            if (third_type == 4){//纯微信登陆独有流程
                // TextUtils.isEmpty treats null and "" alike, so a missing openId or unionid ends
                // here with a toast and ThirdLoginError(4,-1) instead of a request.
                if (!TextUtils.isEmpty(openId)&&!TextUtils.isEmpty(unionid)){
                    thirdLoginOnlyWeixin(false,openId,unionid);
                }else {
                    SingleToastHelper.showCenterMessage("绑定失败,请稍后再试！");
                    getView().ThirdLoginError(third_type,-1);
                }
            }else {
                faceThirdLogin(access_token,third_type);
            }
        }else {
            if (third_type == 4){
                if (!TextUtils.isEmpty(openId)&&!TextUtils.isEmpty(unionid)){
                    thirdLoginOnlyWeixin(false,openId,unionid);
                }else {
                    SingleToastHelper.showCenterMessage("绑定失败,请稍后再试！");
                    getView().ThirdLoginError(third_type,-1);
                }
            }else {
                thirdLogin(access_token,third_type);
            }
        }
    }

    /**
     * 使用 openId 与 unionid 进行微信登录
     */
    private void thirdLoginOnlyWeixin(boolean isBind, String openId, String unionid) {
        if (getModel()!=null){
            getModel().thirdLoginWeixin(isBind, Constants.getAPPTYPE(),ToolUtils.getUniqueID(AppHelper.context()), LoginConstants.LOGINTYPE,openId,unionid,new MVPModelCallbacks<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity userInfoEntity) {
                    getView().ThirdLoginSucess(userInfoEntity);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    // onException carries a BaseModel, whose state info is logged, and maps to
                    // code 1. A thrown error maps to -1 and also shows the generic error toast.
                    getView().ThirdLoginError(4,1);
                    Log.e("login模块","登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:"+baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    getView().ThirdLoginError(4,-1);
                    SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:"+e.getMessage());
                }
            });
        }else {
            if (getView()!=null){
                getView().ThirdLoginError(4,-1);
            }
        }
    }

    /**
     * third_type is forwarded to the model, but failures are always reported as type 1. For
     * example, a failed type-2 request reaches the view as ThirdLoginError(1,1) or
     * ThirdLoginError(1,-1).
     */
    private void thirdLogin(String access_token, final int third_type) {
        if (getModel()!=null){
            getModel().thirdLogin(access_token,third_type, Constants.getAPPTYPE(), ToolUtils.getUniqueID(AppHelper.context()),LoginConstants.LOGINTYPE, new MVPModelCallbacks<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity userInfoEntity) {
                    getView().ThirdLoginSucess(userInfoEntity);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    getView().ThirdLoginError(1,1);
                    Log.e("login模块","登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:"+baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    getView().ThirdLoginError(1,-1);
                    SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:"+e.getMessage());
                }
            });
        }else {
            if (getView()!=null){
                getView().ThirdLoginError(1,-1);
            }
        }
    }

    /**
     * The callbacks have the same shape as the private thirdLogin but call the model's face
     * endpoint. Because this method is public, a direct call skips showLoading and the token
     * storing done by the entry point.
     */
    public void faceThirdLogin(String access_token, final int third_type) {
        if (getModel()!=null){
            getModel().faceThirdLogin(access_token,third_type, Constants.getAPPTYPE(),ToolUtils.getUniqueID(AppHelper.context()), LoginConstants.LOGINTYPE,new MVPModelCallbacks<UserInfoEntity>() {
                @Override
                public void onSuccess(UserInfoEntity userInfoEntity) {
                    getView().ThirdLoginSucess(userInfoEntity);
                }

                @Override
                public void onException(BaseModel baseModel) {
                    getView().ThirdLoginError(1,1);
                    Log.e("login模块","登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:"+baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    getView().ThirdLoginError(1,-1);
                    SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:"+e.getMessage());
                }
            });
        }else {
            if (getView()!=null){
                getView().ThirdLoginError(1,-1);
            }
        }
    }

}

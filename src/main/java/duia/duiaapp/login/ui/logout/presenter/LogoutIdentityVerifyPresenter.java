/*
 * Drives the identity-check step of account cancellation by reading the phone number and code from
 * the view, asking the model to send or check a code (always passing the constant 8 through), and
 * reporting the outcome back to the view. Only the send path validates the phone format locally
 * before any request is made. The check path passes whatever was typed. For both requests, a
 * server-side exception and a thrown error lead to the same view error callback and differ only in
 * what is logged or shown.
 */
package duia.duiaapp.login.ui.logout.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.logout.model.LogoutIdentityVerifyModel;
import duia.duiaapp.login.ui.logout.view.LogoutView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

public class LogoutIdentityVerifyPresenter extends BasePresenter<LogoutIdentityVerifyModel, LogoutView.ILogoutIdentityVerify> {
    public  LogoutIdentityVerifyPresenter(LogoutView.ILogoutIdentityVerify view){
        super(view);
    }

    @Override
    protected LogoutIdentityVerifyModel createModel() {
        return new LogoutIdentityVerifyModel();
    }

    /**
     * type1 is not read here except to be forwarded to the model and handed back unchanged to
     * sendCodeSucess.
     */
    public void  sendCodeForLogout(final int type1){
        // A malformed number ends the call with a toast plus sendCodeError and no request, so the
        // view gets exactly one outcome callback on this path as on the network paths.
        if (!ToolUtils.isMobileNO(getView().getInputPhone())){
            SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_errophone));
            getView().sendCodeError();
            return;
        }
        getModel().obtainVCodeForLogout(getView().getInputPhone(), type1, 8, new MVPModelCallbacks<ObtainVcodeBackBean>() {
            @Override
            public void onSuccess(ObtainVcodeBackBean result) {
                getView().sendCodeSucess(type1);
            }

            @Override
            public void onException(BaseModel model) {
                // Both failure callbacks end in sendCodeError. This one logs the server's state
                // info and onError logs the throwable's message.
                getView().sendCodeError();
                Log.e("login模块","注销-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:"+model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                getView().sendCodeError();
                Log.e("login模块","注销-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:"+e.getMessage());
            }
        });
    }



    public  void  checkPhoneLogout(){


        // There is no local check here, so an empty phone or code still goes to the model.
        getModel().checkVCodeForLogout(getView().getInputPhone(), getView().getInputCode(), 8, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String result) {
                // The server's result string comes first, followed by phone and code re-read from
                // the view when the callback fires, not when the request was sent.
                getView().checkLoginSucessForLogout(result,getView().getInputPhone(),getView().getInputCode());
            }

            @Override
            public void onException(BaseModel model) {
                // Server-side failures toast the server's own state info, while transport errors
                // below toast a fixed resource string.
                getView().checkLoginErroForLogout();
                SingleToastHelper.showCenterMessage(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                getView().checkLoginErroForLogout();
                SingleToastHelper.showShortSafe(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));

            }
        });
    }
}

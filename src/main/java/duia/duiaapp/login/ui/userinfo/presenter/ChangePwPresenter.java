/*
 * Sends the old and new passwords typed in the view to the model for the logged-in user, with no
 * local validation. On success it notifies the view, stores the value Md5Util.encoder returns for
 * the new password in LoginUserInfoHelper, and then persists it. Failures only toast and leave the
 * stored password untouched.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.Md5Util;
import duia.duiaapp.login.ui.userinfo.model.UserChangePwModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

public class ChangePwPresenter extends BasePresenter<UserChangePwModel, IUserInfoView.IChangePWView> {

    public ChangePwPresenter(IUserInfoView.IChangePWView pwView){
        super(pwView);
    }

    @Override
    protected UserChangePwModel createModel() {
        return new UserChangePwModel();
    }

    public void changePw(){
        getModel().changePw(LoginUserInfoHelper.getInstance().getUserId(), getView().getOldPassWord(), getView().getNewPassWord(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String result) {
                getView().changePwSuccess();
                // The new password is read from the view again after changePwSuccess, so the view
                // must still return it at this point.
                String newPw = Md5Util.encoder(getView().getNewPassWord());
                LoginUserInfoHelper.getInstance().updatePw(newPw);
                // This runs after updatePw, so the database write carries the new value.
                LoginUserInfoHelper.getInstance().updateDB();
            }

            @Override
            public void onException(BaseModel model) {
                SingleToastHelper.showShort(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });

    }
}

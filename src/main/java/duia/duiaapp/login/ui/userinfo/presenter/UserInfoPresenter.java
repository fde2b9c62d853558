/*
 * Uploads a chosen photo as the logged-in user's head picture and, on success, passes the server's
 * result string to the view. On a server exception the server's message is toasted, and on a
 * transport error a generic message is toasted. Neither failure notifies the view.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userinfo.model.UserInfoModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

import java.io.File;

public class UserInfoPresenter extends BasePresenter<UserInfoModel, IUserInfoView.IUserView> {

    public UserInfoPresenter(IUserInfoView.IUserView view){
        super(view);
    }

    @Override
    protected UserInfoModel createModel() {
        return new UserInfoModel();
    }

    public void uploadHeadPic(File photo){
        // The user id is taken from LoginUserInfoHelper at call time rather than from the view.
        getModel().uploadHeadPic(LoginUserInfoHelper.getInstance().getUserId(), photo, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String result) {
                // The result string is forwarded exactly as the model delivered it.
                getView().uploadHeadPicSuccess(result);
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

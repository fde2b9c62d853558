/*
 * Validates the new nickname typed in the view and, if it passes, asks the model to change it for
 * the logged-in user. It then reports success to the view or shows a toast. The checks run in
 * order (special characters, then the allowed-character pattern, then length), and each failure
 * toasts and returns before any request is sent. Failures after the request only toast and never
 * call back into the view.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userinfo.model.ChangeNickModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

import java.util.List;

public class ChangeNickPresenter extends BasePresenter<ChangeNickModel, IUserInfoView.IChangeNickView> {

    public ChangeNickPresenter(IUserInfoView.IChangeNickView view){
        super(view);
    }

    @Override
    protected ChangeNickModel createModel() {
        return new ChangeNickModel();
    }

    public void changeNick(){
        if (ToolUtils.hasSpecialChar(getView().getNewUserName())){
            SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        }
        // Allows CJK ideographs, ASCII letters and digits, the listed symbols and space, with at
        // least one character. For example, "ab-1" fails because a hyphen is not in the class, and
        // an empty name fails here before the length check.
        if (!getView().getNewUserName().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#¥*&?~ ]+$")){//昵称的正则
            SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        }
        // Length counts UTF-16 chars, so names of 1 through 11 characters pass; a 12-character
        // name gets this toast.
        if ((getView().getNewUserName().length()>11)||(getView().getNewUserName().length()<1)){
            SingleToastHelper.showShort("请填写10个字以内昵称");
            return;
        }
        getModel().changeNick(LoginUserInfoHelper.getInstance().getUserId(), getView().getOldUserName(), getView().getNewUserName(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                // The name is re-read from the view at callback time and passed to
                // changeNickSuccess.
                getView().changeNickSuccess(getView().getNewUserName());
            }

            @Override
            public void onException(BaseModel model) {
                // State -2 is shown as the fixed duplicate-name toast, and any other state shows
                // the server's own message.
                if (model.getState()==-2){
                    SingleToastHelper.showShort("此昵称已经存在");
                }else {
                    SingleToastHelper.showShort(model.getStateInfo());
                }

            }

            @Override
            public void onError(Throwable e) {
                SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });

    }

}

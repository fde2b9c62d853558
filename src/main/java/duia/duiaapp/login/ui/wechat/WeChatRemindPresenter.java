/*
 * Drives the WeChat reminder switch and keeps its on/off state in isOpen. refreshState sets isOpen
 * from the server. switchStatus(String) sets it after a successful change. The button's
 * switchStatus() asks the view for confirmation when reminders are on. When they are off, it first
 * checks that the user follows the official account: a follower is switched on with "0", anyone
 * else gets the follow dialog. Answer gives every call the same failure handling: hide the
 * progress dialog and show a message.
 */
package duia.duiaapp.login.ui.wechat;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * Reads the reminder switch from the server; switching on needs the official account followed, switching off is
 * confirmed first.
 */
public class WeChatRemindPresenter {

    private final IWeChatRemindContract.View view;
    private final IWeChatRemindContract.Model model = new WeChatRemindModelImpl();
    /**
     * False until refreshState answers, so a press before that goes through the follow check.
     */
    private boolean isOpen;

    public WeChatRemindPresenter(IWeChatRemindContract.View view) {
        this.view = view;
    }

    private long userId() {
        // The user id is what the model receives as its token.
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public void refreshState() {
        model.wechatRemindStatus(userId(), new Answer<Boolean>() {
            @Override
            public void onSuccess(Boolean open) {
                isOpen = open;
                view.switchStatusChange(open);
            }
        });
    }

    /** The button: on goes through the follow check, off through the confirmation. */
    public void switchStatus() {
        // Nothing is sent here; switching off waits for the view's confirmation dialog.
        if (isOpen) {
            view.showOffRemindDialog();
            return;
        }
        model.wechatSubscribeStatus(userId(), new Answer<Boolean>() {
            @Override
            public void onSuccess(Boolean subscribed) {
                if (subscribed) {
                    switchStatus("0");
                } else {
                    view.showSubscribeDialog();
                }
            }
        });
    }

    public void switchStatus(final String isOn) {
        view.showProgressDialog();
        model.wechatRemindSwitch(userId(), isOn, new Answer<String>() {
            @Override
            public void onSuccess(String s) {
                view.dismissProgressDialog();
                // Set only after the server agreed. For example, switchStatus("1") leaves isOpen
                // false and shows the switch as off.
                isOpen = "0".equals(isOn);
                view.switchStatusChange(isOpen);
            }
        });
    }

    public void onDestroy() {
        model.onDestroy();
    }

    /**
     * Failures hide the progress dialog even where none was shown, as in refreshState and the
     * follow check.
     */
    private abstract class Answer<T> implements MVPModelCallbacks<T> {
        @Override
        public void onException(BaseModel model) {
            view.dismissProgressDialog();
            SingleToastHelper.showCenterMessage(model.getStateInfo());
        }

        @Override
        public void onError(Throwable throwable) {
            view.dismissProgressDialog();
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.str_duia_d_erroinfo));
        }
    }
}

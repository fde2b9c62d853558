package duia.duiaapp.login.ui.wechat;

import com.evdanix.tool_core.net.MVPModelCallbacks;

/**
 * The WeChat study reminder: its server calls (Model) and what the screen shows (View).
 */
public interface IWeChatRemindContract {

    interface Model {
        /** true: reminders are on. */
        void wechatRemindStatus(long token, MVPModelCallbacks<Boolean> callbacks);

        /** isOn "0" switches the reminders on, "1" off. */
        void wechatRemindSwitch(long token, String isOn, MVPModelCallbacks<String> callbacks);

        void wechatBindStatus(long token, MVPModelCallbacks<Boolean> callbacks);

        /** true: the user follows the official account that sends the reminders. */
        void wechatSubscribeStatus(long userId, MVPModelCallbacks<Boolean> isBind);

        void onDestroy();
    }

    interface View {
        void switchStatusChange(boolean isOpen);

        void switchStatusChange();

        void showOffRemindDialog();

        void showSubscribeDialog();

        void showProgressDialog();

        void dismissProgressDialog();
    }
}

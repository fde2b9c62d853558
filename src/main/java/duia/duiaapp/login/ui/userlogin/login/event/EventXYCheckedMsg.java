package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * The user-agreement box of the login tabs: whether it is ticked, and whether the tab should
 * ask the user to tick it.
 */
public class EventXYCheckedMsg {

    public boolean isChecked;
    public boolean isShowTip;

    public EventXYCheckedMsg(boolean isChecked, boolean isShowTip) {
        this.isChecked = isChecked;
        this.isShowTip = isShowTip;
    }
}

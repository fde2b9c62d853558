package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * Posted on the EventBus when a login has finished.
 */
public class LoginInSuccessMsg {
}

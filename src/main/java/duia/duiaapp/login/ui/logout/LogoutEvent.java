package duia.duiaapp.login.ui.logout;

/**
 * Posted when the account has been deleted.
 */
public class LogoutEvent {
}

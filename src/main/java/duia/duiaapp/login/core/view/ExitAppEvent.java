package duia.duiaapp.login.core.view;

/**
 * Posted when the user refuses the privacy terms and chooses to leave the app.
 */
public class ExitAppEvent {
}

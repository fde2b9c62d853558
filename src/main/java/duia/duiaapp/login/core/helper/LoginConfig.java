package duia.duiaapp.login.core.helper;

/**
 * Settings the host app gives the login module at start (through LoginConfigHelper).
 */
public class LoginConfig {

    /** Back-end environment of the login pages: "rdtest", "test" or "release". */
    public static String api_env = "release";

    /** Whether the profile screen offers deleting the account. */
    public static boolean ifShouldLogout;
}

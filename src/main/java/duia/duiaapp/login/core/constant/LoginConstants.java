package duia.duiaapp.login.core.constant;

/**
 * Login settings and state shared by the login screens. The host app sets the configurable ones
 * once at start through LoginCreater.builder(LoginConfigHelper).
 */
public class LoginConstants {

    /** Login type sent with every login call (LoginConfigHelper.setLoginType). */
    public static int LOGINTYPE;
    /** Registration source sent with the one-key login (LoginConfigHelper.setRegisterSource). */
    public static String REGISTER_SOURCE = "";
    /** Whether QQ / WeChat sign-in buttons are offered. */
    public static boolean IS_NEED_QQ;
    public static boolean IS_NEED_WEIXIN;
    /** Whether the login screen first offers the carrier one-key login. */
    public static boolean LOING_ONEKEYLOGIN;
    /** Logins go through the face-aware calls, which may ask for a face check (-5 / -6). */
    public static boolean FACE_CHECK_IS_OPEN = true;
    /** Internal builds accept -4 / -5 answers as logins without the extra checks. */
    public static boolean Internal_permissions = false;
    /** Set when the last login registered a new account. */
    public static boolean is_register_login = false;

    /** Prefix of the key under which a third-party (QQ / WeChat) account is bound. */
    public static final String THREE_PREFIX = "three_";
    /** The third-party account being signed in with. */
    public static String OpenId = "";
    public static String Unionid = "";
    public static String ThirdNickName = "";
}

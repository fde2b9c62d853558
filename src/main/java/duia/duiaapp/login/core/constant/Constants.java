package duia.duiaapp.login.core.constant;

/**
 * The app type that the account back end knows this app by (LoginConfigHelper.setAppType).
 */
public class Constants {

    public static int APPTYPE;

    public static int getAPPTYPE() {
        return APPTYPE;
    }
}

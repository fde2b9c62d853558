package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * Posted after a login so that a login started by another app (code 1) hands control back to it.
 */
public class JumpThreeApp {

    private final int code;

    public JumpThreeApp(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

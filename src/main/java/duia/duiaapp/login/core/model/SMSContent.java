package duia.duiaapp.login.core.model;

/**
 * The verification code read from an incoming SMS, posted sticky for the code field to take.
 */
public class SMSContent {

    private final String code;

    public SMSContent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}

package duia.duiaapp.login.core.helper;

import android.app.Activity;

/**
 * The slider captcha asked for after five wrong passwords. The captcha vendor's service can't be had (stand-in): the
 * check is reported as not passed.
 */
public class CaptchaValidateHelper {

    public interface CaptchaListener {
        void onValidate(boolean passed);
    }

    private static final CaptchaValidateHelper INSTANCE = new CaptchaValidateHelper();

    public static CaptchaValidateHelper getInstance() {
        return INSTANCE;
    }

    public void captchaValidate(Activity activity, CaptchaListener listener) {
        if (listener != null) listener.onValidate(false);
    }
}

package duia.duiaapp.login.core.helper;

import android.view.View;

/**
 * Turns a screen's "next" button on once its input is complete, off otherwise.
 */
public class LoginUISettingHelper {

    public static void setClick(View view) {
        view.setEnabled(true);
        view.setAlpha(1f);
    }

    public static void setNoClick(View view) {
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }
}

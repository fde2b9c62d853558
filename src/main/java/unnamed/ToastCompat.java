package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the toasts of the open-class screens (SafeToastUtil), on the application context so that a toast outlives
 * the screen that asked for it.
 */
public class ToastCompat {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}

/*
 * showShort goes through showToast, which always uses the application context. Only
 * activityShowToast uses the given activity itself as the toast's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, with the application context or a given one.
 */
public class ToastUtil {

    public static void showShort(String message) {
        showToast(AppContext2.getContext(), message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void activityShowToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

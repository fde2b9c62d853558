package unnamed;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts with the application context, at the default place or in the middle of the screen.
 */
public class ToastHelper {

    public static void showShort(String message) {
        Toast.makeText(AppContext2.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterMessage(String message) {
        Toast toast = Toast.makeText(AppContext2.getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

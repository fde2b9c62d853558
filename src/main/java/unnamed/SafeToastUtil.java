/*
 * Toast overloads that all end in the last method, which shows the toast through ToastCompat and
 * logs any exception instead of throwing it. Resource-id overloads fall back to showing the number
 * itself when the string lookup fails, so an unknown id 42 shows "42". Overloads without a Context
 * use AppContextHolder, and those without a duration use the short length.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mars.xlog.Log;

public class SafeToastUtil {

    public static void toast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void toast(int msgRes) {
        try {
            toast(AppContextHolder.context().getString(msgRes));
        } catch (Exception ex) {
            toast(String.valueOf(msgRes));
        }
    }

    public static void toast(String message, int duration) {
        toast(AppContextHolder.context(), message, duration);
    }

    public static void toast(int msgRes, int duration) {
        try {
            toast(AppContextHolder.context().getString(msgRes), duration);
        } catch (Exception ex) {
            toast(String.valueOf(msgRes), duration);
        }
    }

    public static void toast(Context context, int msgRes, int duration) {
        try {
            toast(context, context.getString(msgRes), duration);
        } catch (Exception ex) {
            toast(context, String.valueOf(msgRes), duration);
        }
    }

    public static void toast(Context context, String message, int duration) {
        try {
            ToastCompat.makeText(context, message, duration).show();
        } catch (Exception e) {
            Log.e("ZhiBoListError", "Toast异常\n" + e.getMessage());
        }
    }
}

package unnamed;

import android.content.Context;

/**
 * The application context for code that has none at hand; ApplicatonDelegate sets it first thing in
 * onCreate.
 */
public class AppContext2 {

    private static Context context;

    public static void init(Context context) {
        AppContext2.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getResouseString(int resId) {
        return context.getString(resId);
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** One named preferences file of the app (the "shown once" flags of the class screens). */
public class SpHelper {

    private final SharedPreferences sp;

    public SpHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}

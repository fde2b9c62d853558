/*
 * Opens the private "face_check" preferences file once, at construction, and keeps it for the
 * instance's lifetime.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The face check's own preferences file.
 */
public class SharedUtil {

    private final SharedPreferences preferences;

    public SharedUtil(Context context) {
        preferences = context.getSharedPreferences("face_check", Context.MODE_PRIVATE);
    }
}

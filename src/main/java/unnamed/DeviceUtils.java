package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id the face check hands the liveness licence service: a random UUID made once and kept in the face
 * check's preferences.
 */
public class DeviceUtils {

    public static String getUUIDString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("face_check", Context.MODE_PRIVATE);
        String uuid = preferences.getString("key_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("key_uuid", uuid).apply();
        }
        return uuid;
    }
}

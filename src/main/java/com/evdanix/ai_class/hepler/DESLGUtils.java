/*
 * Stores one string in a private preferences file as Base64 text of its DES/ECB/PKCS5 encryption,
 * and reads it back. The cipher key comes from the package name, so data written by one package id
 * can't be read under another.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Keeps the user's class list (JSON) on the device DES-encrypted, under a key made from the app's package name.
 */
public class DESLGUtils {
    private static final String PREFS = "ai_class_des";
    /**
     * The only entry written, read or removed here.
     */
    private static final String KEY_DATA = "class_list";

    public static void setDESData(Context context, String data) {
        try {
            // A null or unencodable input throws into the catch below.
            String stored = Base64.encodeToString(cipher(context, Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            prefs(context).edit().putString(KEY_DATA, stored).apply();
        } catch (Exception e) {
            // A failed write removes the stored value, so no older value is read back afterwards.
            delData(context);
        }
    }

    /** The stored data, or null when there is none or it can't be read. */
    public static String getDESData(Context context) {
        String stored = prefs(context).getString(KEY_DATA, null);
        if (stored == null) return null;
        try {
            // Decryption or Base64 failures, for example data from another key, fall through to
            // null.
            return new String(cipher(context, Cipher.DECRYPT_MODE).doFinal(Base64.decode(stored, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void delData(Context context) {
        prefs(context).edit().remove(KEY_DATA).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Cipher cipher(Context context, int mode) throws Exception {
        // DESKeySpec needs at least 8 key bytes and throws otherwise. The appended suffix keeps
        // short package names long enough.
        byte[] key = (context.getPackageName() + "........").getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
        return cipher;
    }
}

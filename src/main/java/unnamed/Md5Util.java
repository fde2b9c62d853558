/*
 * Hashes a string with MD5 and returns the digest as lowercase hex text.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5算法工具类
 */

public class Md5Util {

    public static String md5(String plainText) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(plainText)){
            return "";
        }
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so non-ASCII text hashes in that
            // encoding.
            byte[] bs = md5.digest(plainText.getBytes());

            StringBuilder stringBuilder = new StringBuilder();
            for (byte b: bs){
                // Masking to 0-255 drops sign extension; byte 0x0a gives "a", padded to "0a", so
                // the 16-byte digest becomes 32 characters.
                int i = b&0xff;
                String hexString = Integer.toHexString(i);
                if (hexString.length()==1){
                    hexString = "0"+hexString;
                }
                stringBuilder.append(hexString);
            }
            result = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

}

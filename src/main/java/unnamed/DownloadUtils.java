/*
 * Builds local download paths, turns download status codes into display text, and turns a url into
 * a DES-encrypted, Base64 name. Codes from the 0 to 5 scheme can pass through transVideoState into
 * the 100 to 500 scheme before getStatusMsg labels them. Directories are created when a path is
 * asked for. All methods are static and hold no state of their own; the only outside values they
 * read are NetConfig.statusCodes and NetConfig.downloadDir.
 */
package unnamed;

import android.util.Base64;

import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DownloadUtils {
    /**
     * 判断状态码是否在支持列表里
     */
    public static boolean chackStatus(int statusCode) {
        // An empty NetConfig.statusCodes rejects every code.
        for (int code : NetConfig.statusCodes) {
            if (code == statusCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the directory chain downloadDir, fileName, adAdvertId, courseId and returns a file
     * named after classId inside it. For example, the arguments "pdf", 1, 2, 3 give downloadDir +
     * "pdf/1/2/3.pdf" where the separator is a slash.
     */
    public static String dowloadPath(final String fileName, int adAdvertId,int courseId,long classId) {
        String pdfPath = NetConfig.downloadDir + fileName + File.separator + adAdvertId + File.separator + courseId + File.separator;
        final File path = new File(pdfPath);
        if (!path.exists()) {
            // The mkdirs result is only logged, so the path is returned even when the directories
            // could not be made.
            Log.e("DUIA_", "++mkdirs :" + path.mkdirs());
        }

        return pdfPath+classId+".pdf";
    }

    /**
     * Follows the same pattern as dowloadPath but goes two levels deep, and videoName is appended
     * as given, with no extension added.
     */
    public static String downFilePath(final String fileType, int subjectId,String videoName){
        String downFilePath = NetConfig.downloadDir + fileType + File.separator + subjectId + File.separator;
        final File path = new File(downFilePath);
        if (!path.exists()) {
            Log.e("DUIA_", "++mkdirs :" + path.mkdirs());
        }
        return downFilePath + videoName;
    }

    /**
     * Encrypts the url with DES, then Base64. If ToolUtils.checkString rejects it or any step
     * throws, the url is returned unchanged.
     */
    public static String getUniqueName(String url) {
        if (ToolUtils.checkString(url)) {
            try {
                DESKeySpec keySpec = new DESKeySpec("LG".getBytes("UTF-8"));
                SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(1, secretKey);
                url = Base64.encodeToString(cipher.doFinal(url.getBytes("UTF-8")), Base64.DEFAULT);
            } catch (Exception ignored) {
            }
        }

        return url;
    }

    /**
     * Reverses getUniqueName with the same key, mode 2 being Cipher.DECRYPT_MODE. A string that
     * fails checkString, Base64 decoding or decryption comes back unchanged.
     */
    private static String decryptUniqueName(String uniqueName) {
        if (ToolUtils.checkString(uniqueName)) {
            try {
                DESKeySpec keySpec = new DESKeySpec("LG".getBytes("UTF-8"));
                SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
                byte[] encrypted = Base64.decode(uniqueName, Base64.DEFAULT);
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(2, key);
                byte[] decrypted = cipher.doFinal(encrypted);
                return new String(decrypted);
            } catch (Exception ex) {
                return uniqueName;
            }
        } else {
            return uniqueName;
        }
    }
    /**
     * Codes 12 and 400 share the label for finished, and any code not listed, including 0, yields
     * an empty string.
     */
    public static String getStatusMsg(int status) {
        String statusStr = "";
        switch (status) {
            case 10://等待解压
                statusStr = "等待解压";
                break;
            case 11://解压中
                statusStr = "解压中";
                break;
            case 12://解压完成
                statusStr = "已完成";
                break;
            case 13://解压失败
                statusStr = "解压失败";
                break;
            case 300://已暂停
                statusStr = "已暂停";
                break;
            case 400://已完成
                statusStr = "已完成";
                break;
            case 100://等待中
                statusStr = "等待中";
                break;
            case 500:
                statusStr = "缓存失败";
                break;
            case 200:
                statusStr = "缓存中";
                break;
            default:
                statusStr = "";
                break;
        }
        return statusStr;
    }
    /**
     * Code 3 and any code not listed give an empty string here.
     */
    public static String getStatusRetrofitMsg(int status) {
        //0:等待中，1:缓存中，2:已暂停，4:缓存失败，5:已完成
        String statusStr = "";
        switch (status) {
            case 3:
                statusStr = "";
                break;
            case 1:
                statusStr = "缓存中";
                break;
            case 0:
                statusStr = "等待中";
                break;
            case 4:
                statusStr = "缓存失败";
                break;
            case 5:
                statusStr = "已完成";
                break;
            case 2://已暂停
                statusStr = "已暂停";
                break;
        }
        return statusStr;
    }
    /**
     * Maps the 0 to 5 scheme onto getStatusMsg codes: 5 becomes 400 and 2 becomes 300, so both end
     * up with the same labels. Code 3 also becomes 300, which getStatusMsg labels as paused,
     * though getStatusRetrofitMsg gives it no text. Unknown codes return 0, which getStatusMsg
     * turns into an empty string.
     */
    public static int transVideoState(int status) {
        switch (status) {
            case 0:
                return 100;
            case 1:
                return 200;
            case 2:
            case 3:
                return 300;
            case 4:
                return 500;
            case 5:
                return 400;
        }
        return 0;
    }
}

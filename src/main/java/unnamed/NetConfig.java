/*
 * Holds download limits and placeholder values, and picks the download directory once, when the
 * class is first loaded. The static block reads the saved storage preference. With SD card storage
 * it falls back to the phone directory when the card is not usable. With phone storage it uses the
 * phone directory if one is set. With no matching preference it tries the phone directory before
 * the card. When no branch applies, storage type 1 and the app cache directory stay.
 */
package unnamed;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.utils.FileUtils;

import java.io.File;

public class NetConfig {
    public static int maxTaskCount = 1000;//最大同时下载条数
    public static int maxRetryCount = 1;//最大尝试条数
    public static int noneDownType = -1;//下载类型为空
    public static int noneTaskType = -1;//下载类型为空
    public static int noneStatus = -1;//下载状态为空
    public static int noneVodId = -1;//点播id为空
    public static int storageType = 1;//存储位置应用缓存
    private static final int STORAGE_TYPE_SDCARD = 3;//存储位置SDCARD
    /**
     * AppHelper's context must be ready before this class loads, because the default is built from
     * the app cache directory.
     */
    public static String downloadDir = AppHelper.context().getCacheDir() + File.separator + "files/download" + File.separator;
    public static final int[] statusCodes = new int[]{100, 200, 300, 400, 500, 10, 11, 12, 13};//允许访问的status

    static {
        if (ClassPreferences.getStorageLocation().equals("SDCARD_STORAGE")) {
            if (FileUtils.sdCardEnabled && FileUtils.storageType == 1) {
                storageType = STORAGE_TYPE_SDCARD;
                downloadDir = FileUtils.sdCardDir + "duialiving" + File.separator;
            } else {
                if (!TextUtils.isEmpty(FileUtils.phoneDir)) {
                    storageType = 2;
                    downloadDir = FileUtils.phoneDir + "duialiving" + File.separator;//如果sd卡无法使用
                }
            }
        } else if (ClassPreferences.getStorageLocation().equals("PHONE_STORAGE")) {
            if (!TextUtils.isEmpty(FileUtils.phoneDir)) {
                storageType = 2;
                downloadDir = FileUtils.phoneDir + "duialiving" + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(FileUtils.phoneDir)) {
                storageType = 2;
                downloadDir = FileUtils.phoneDir + "duialiving" + File.separator;
            } else {
                if (FileUtils.sdCardEnabled && FileUtils.storageType == 1) {
                    storageType = STORAGE_TYPE_SDCARD;//如果phone是空的，
                    downloadDir = FileUtils.sdCardDir + "duialiving" + File.separator;
                }
            }
        }
    }
}

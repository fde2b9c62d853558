/*
 * Reports whether external storage is mounted, finds its root path through StoragePathsManager,
 * resolves an app-private directory on that storage, and measures free and total size in
 * megabytes. getSDCardPrivateFilePath depends on getSDCardRootPath. On KitKat and later, it picks
 * the first of the app's external files directories whose path contains that root. On older
 * releases, it builds Android/data/<package>/<dirName> under the root and creates the directory if
 * needed.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.evdanix_utils.StoragePathsManager;

import java.io.File;

public class SDcardUtil {
	private static final String DIR_ANDROID = "Android";
	/** /Android/data文件夹 */
	private static final String DIR_DATA = "data";
	/** /Android/data/packagename/cache文件夹 */
	public static final String DIR_CACHE = "cache";
	/** /Android/data/分区用户名/files文件夹 */
	public static final String DIR_FILES = "files";
	/** /Android/Obb文件夹 */
	private static final String DIR_OBB = "obb";

	/**
	 * 是否有SDcard
	 *
	 * @return boolean true表示有，false表示木有读到
	 */
	public static boolean isSDCardExsit() {
		// Only MEDIA_MOUNTED counts, so read-only, removed or shared media report false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

    /**
     * 获得SDCard根目录路径
     *
     * @param context 环境
     * @return SDcard根目录绝对路径
     */
    public static String getSDCardRootPath(Context context) {
        // An empty string, not null, signals no storage, both when storage is unmounted and when
        // the manager finds no path.
        if (!isSDCardExsit()) return "";

        StoragePathsManager storagePathsManager = new StoragePathsManager(context);
        String storagePath = storagePathsManager.getExternalStoragePath();
        return TextUtils.isEmpty(storagePath) ? "" : storagePath;
    }

    /**
     * 获取SDcard上用户私有的目录绝对路径，包名为“com.example.app”，那生成的路径为：
     * “/Android/data/com.example.app/cache/用户分区名字”。
     * 注：SDK版本在4.4及以上时，获取的SDCard路径会包括多个SDCard，需要根据传入的path过滤对应的那个SDCard路径
     *
     * @param context 环境
     * @param dirName 下层子目录目前有：DIR_CACHE,DIR_FILES
     * @return 目录绝对路径
     */
    public static File getSDCardPrivateFilePath(Context context, String dirName) {
        String sdcardPath = getSDCardRootPath(context);
        if (TextUtils.isEmpty(sdcardPath)) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// dirName is passed as a type here, so the result sits under the files directory, for
			// example .../Android/data/<package>/files/cache. Entries for unavailable volumes can
			// be null.
			File[] files = ContextCompat.getExternalFilesDirs(context, dirName);
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				if (f == null) continue;
				String p = f.getAbsolutePath();
				// The match is a substring match; for example, a root of /storage/emulated/0
				// selects /storage/emulated/0/Android/data/<package>/files/<dirName>. With no
				// match, the method returns null.
				if (p.contains(sdcardPath)){
					return f;
				}

			}
			return null;
        } else {
            // For package com.example.app and DIR_CACHE, this builds
            // <root>/Android/data/com.example.app/cache.
            StringBuilder pathSB = new StringBuilder(sdcardPath);
            pathSB.append(File.separator);
            pathSB.append(DIR_ANDROID);
            pathSB.append(File.separator);
            pathSB.append(DIR_DATA);
            pathSB.append(File.separator);
            pathSB.append(context.getPackageName());
            pathSB.append(File.separator);
            pathSB.append(dirName);

            File file = new File(pathSB.toString());
            // 因为返回的路径大多数要进行读和写操作，所以要确保路径在文件系统里真实存在，所以不存在的话新建一个
            if (!file.exists()) file.mkdirs();
            return file;
        }
    }

    /**
     * 获取SD卡的空闲空间大小
     *
     * @return 默认返回M为单位
     */
    public long getSDFreeSize() {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Measures the primary external storage directory, not the root from getSDCardRootPath;
        // for example, 4096-byte blocks and 262144 free blocks give 1024 MB.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize;
        // 空闲的数据块的数量
        long freeBlocks;
        // The long getters exist from API 18; older releases fall back to the int versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            blockSize = sf.getBlockSizeLong();
            freeBlocks = sf.getAvailableBlocksLong();
        } else {
            // 获取单个数据块的大小(Byte)
            blockSize = sf.getBlockSize();
            // 空闲的数据块的数量
            freeBlocks = sf.getAvailableBlocks();
        }

        // 返回SD卡空闲大小,换算为M
        return (freeBlocks * blockSize) / 1024 / 1024;
    }

    /**
     * 获取SD卡的完整空间大小
     *
     * @return 默认返回M为单位
     */
    public static long getSDAllSize(String path) {
        // A null or empty path returns 0 without creating a StatFs.
        if (TextUtils.isEmpty(path)) return 0;
        StatFs sf = new StatFs(path);

        long blockSize;
        // 获得数据块总数
        long allBlocks;
        // Total blocks times block size is integer-divided twice by 1024, so anything under 1 MB
        // rounds down to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            blockSize = sf.getBlockSizeLong();
            allBlocks = sf.getBlockCountLong();
        } else {
            // 获取单个数据块的大小(Byte)
            blockSize = sf.getBlockSize();
            // 获得数据块总数
            allBlocks = sf.getBlockCount();
        }

        // 返回SD卡大小,换算为M
        return (allBlocks * blockSize) / 1024 / 1024;
    }
}

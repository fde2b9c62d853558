/*
 * Resolves app-specific directories on the device's storage volumes and provides file copy,
 * existence and delete helpers. getSDPath scans the volumes and fills the static primaryDirPath,
 * secondaryDirPath and useSecondaryDir. SDPATH_OtherApp reruns that scan on every call and builds
 * a subdirectory under whichever root was chosen, and createSDDir builds on SDPATH_OtherApp. The
 * other helpers work on plain paths, and most ignore failed creates or deletes.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageUtils {
	/**
	 * Empty until getSDPath runs; after a scan, it ends in "files/".
	 */
	public static String primaryDirPath = "";// path,根据平台不同会不同
	public static String secondaryDirPath = "";// path,根据平台不同会不同
	/**
	 * True only after the latest scan accepted a second volume.
	 */
	public static boolean useSecondaryDir = false;

	/**
	 * 文件拷贝
	 * 
	 * @param srcPath
	 *            待拷贝文件原始路径
	 * @param destPath
	 *            拷贝文件保存路径
	 * @param overwrite
	 *            如果destPath下已经存在同名文件，是否覆盖
	 * @return 拷贝是否成功标识
	 */
	public static boolean copyFile(String srcPath, String destPath, boolean overwrite) {
		// Returns false when the source is missing or is not a regular file, when the destination
		// exists and overwrite is false, or when a missing parent directory can't be created.
		File srcFile = new File(srcPath);
		if (!srcFile.exists())
			return false;
		if (!srcFile.isFile())
			return false;
		File destFile = new File(destPath);
		if (destFile.exists()) {
			// The result of deleting the old file is not checked before the copy starts.
			if (overwrite)
				new File(destPath).delete();
			else
				return false;
		} else {
			if (!destFile.getParentFile().exists())
				if (!destFile.getParentFile().mkdirs())
					return false;
		}
		int byteread = 0; // 读取的字节数
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new FileInputStream(srcFile);
			out = new FileOutputStream(destFile);
			// Data moves in chunks of up to 1024 bytes. Example: a 2500-byte file takes reads of
			// 1024, 1024 and 452 bytes, then read returns -1 and the loop ends.
			byte[] buffer = new byte[1024];

			while ((byteread = in.read(buffer)) != -1) {
				out.write(buffer, 0, byteread);
			}
			// True is returned only after end of stream. The finally block closes both streams,
			// and a failed close is printed without changing the result.
			return true;
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (IOException ea) {
				ea.printStackTrace();
			}
		}
	}

	/**
	 * 获取SD卡路径
	 */
	public static void getSDPath(Context context) {
		String filePath = "";
		useSecondaryDir = false;
		Environment.getExternalStorageDirectory().getPath();

		com.evdanix.tool_core.utils.StorageVolumeHelper mStorage = new com
				.evdanix.tool_core.utils.StorageVolumeHelper(context);
		String[] volumePaths = mStorage.getVolumePaths();
		if (null != volumePaths) {
			// Volume 0 becomes the primary root; volume 1 becomes the secondary only if
			// isSDCardNotRemove accepts it. Further volumes are ignored. useSecondaryDir is
			// cleared before each scan and set to true only when the secondary is accepted.
			for (int i = 0; i < volumePaths.length; i++) {
				if (0 == i) {
					// Example: for volume 0 at /storage/emulated/0 and package name P, the primary
					// root is /storage/emulated/0/Android/data/P/files/, created if it is missing;
					// a failed mkdirs is not checked.
					filePath = volumePaths[i] + File.separator + "Android/data/" + context.getPackageName()
							+ File.separator + "files/";
					File destDir = new File(filePath);
					if (!destDir.exists())
						destDir.mkdirs();
					primaryDirPath = filePath;
				}
				if (1 == i && isSDCardNotRemove(volumePaths[i])) {
					filePath = volumePaths[i] + File.separator + "Android/data/" + context.getPackageName()
							+ File.separator + "files/";
					File destDir = new File(filePath);
					if (!destDir.exists())
						destDir.mkdirs();
					secondaryDirPath = filePath;
					useSecondaryDir = true;
				}
			}
		}
	}

	/**
	 * A volume is accepted only if its path exists and its File.length is non-zero.
	 */
	private static boolean isSDCardNotRemove(String path) {
		File file = new File(path);
		if (!file.exists())
			return false;
		if ((long) 0 != file.length())
			return true;
		return false;
	}

	/**
	 * path 文件碎片 如/audio/ 根目录自动生成
	 */
	public static String SDPATH_OtherApp(Context context, String path) {
		// The volumes are rescanned on each call. Example: with useSecondaryDir false and path
		// "audio", the result is primaryDirPath + "audio/", created through checkFileDir before it
		// is returned.
		getSDPath(context);
		if (useSecondaryDir) {
			checkFileDir(secondaryDirPath + path + "/");
			return secondaryDirPath + path + "/";
		} else {
			checkFileDir(primaryDirPath + path + "/");
			return primaryDirPath + path + "/";
		}
	}

	public static boolean isFileExist(Context context, String path) {
		// The context argument is not used; only the path is checked.
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 在SD卡上创建目录
	 */
	public static File createSDDir(Context context, String dirName) {
		// SDPATH_OtherApp has already created the directory. The mounted check only guards a
		// second mkdirs, and the File is returned either way.
		File dir = new File(SDPATH_OtherApp(context, dirName));
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (!dir.exists())
				dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 获取外部存储路径
	 */
	public static String getExternalStoragePath() {
		String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The package name comes from ApplicationHelper's app context rather than from a
		// parameter, and no directory is created.
		String localPath = sdPath + File.separator + "Android/data/" + ApplicationHelper.Companion.getMAppContext().getPackageName() + "/"
				+ File.separator;
		return localPath;
	}

	/**
	 * 检查文件是否存在，不存在就创建
	 */
	public static void checkFileDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// The result of mkdirs is ignored, so callers can't tell whether creation failed.
			dir.mkdirs();
		}
	}

	/**
	 * 删除文件
	 */
	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		// Whether the delete succeeded is not reported to the caller.
		file.delete();
	}

	/**
	 * 删除目录（文件夹）以及目录下的文件
	 */
	public static void deleteDir(String sPath) {

		// Depth first: files and subdirectories are removed before the directory itself. A missing
		// path or a non-directory returns quietly, and no failure is reported.
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return;
		}
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				files[i].delete();
			} // 删除子目录
			else if (files[i].isDirectory()) {
				deleteDir(files[i].getAbsolutePath());

			}
		}
		dirFile.delete();
	}

	/**
	 * 获取图片保存目录
	 */
	public static String getImgSavePath(Context context) {
		// This path lies directly under the storage root, in a folder named after the package, not
		// under Android/data. It is returned whether or not mkdirs succeeds.
		File mFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ context.getPackageName() + File.separator + "img");
		if (mFile.exists()) {
			return mFile.getAbsolutePath();
		} else {
			// 首先创建自己的包路径
			mFile.mkdirs();
			return mFile.getAbsolutePath();
		}
	}
}

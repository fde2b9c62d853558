package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's own picture folder (photos taken and cropped for the head picture and notes): a folder named after
 * the app on the storage volume StorageUtils picks, its path ending with a separator; the size of a folder and its
 * removal, as the settings screen clears the caches; a copy of a file, as the head-picture screen saves one.
 */
public class FileUtils {
    private FileUtils() {
    }

    public static String SDPATH_OtherApp(Context context) {
        return StorageUtils.SDPATH_OtherApp(context, context.getPackageName());
    }

    public static void checkFileDir(String path) {
        StorageUtils.checkFileDir(path);
    }

    public static boolean copyFile(String srcPath, String destPath, boolean overwrite) {
        return StorageUtils.copyFile(srcPath, destPath, overwrite);
    }

    /** Bytes of the files under the folder (or of the file), 0 where there is nothing. */
    public static double getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        double size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    /** Deletes what is under the folder at the path, then the folder itself. */
    public static void deleteDir(String path) {
        if (path != null) delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}

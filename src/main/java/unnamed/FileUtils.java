package unnamed;

import android.content.Context;

/**
 * The app's own picture folder (photos taken and cropped for the head picture and notes): a folder named after
 * the app on the storage volume StorageUtils picks, its path ending with a separator.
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
}

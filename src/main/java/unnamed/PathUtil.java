/*
 * Resolves and creates the directory and files that hold the cache database. getDatabaseDir picks
 * a folder name based on whether setAppContext has been called, then places it under external
 * storage when that is mounted, or under the context's cache directory otherwise. It creates the
 * directory if missing and caches the result for all later calls. Because of that caching,
 * setAppContext must be called before the first getDatabaseDir to affect the location.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

class PathUtil {
    private static final  String separator = File.separator;
    private static File cachedDirectory = null;
    public static File getDatabaseDir() {
        if (cachedDirectory == null) {
            cachedDirectory = ensureDir(appContext, getFolderName() + separator + "database");
        }
        return cachedDirectory;
    }

    private static File ensureDir(Context ctx, String dir) {
        File parent = null;
        // Any state other than MEDIA_MOUNTED, such as read-only or removed, falls back to
        // app-private cache storage.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
             parent = new File(ctx.getCacheDir(), dir);
        } else {
            parent = new File(Environment.getExternalStorageDirectory(), dir);
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return parent;
    }

    /**
     * Creation errors are printed and swallowed, so the returned File may not exist on disk.
     */
    public static File ensureFile(File parent, String fileName) {
        File file = new File(parent, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private static Context appContext;
    public static void setAppContext(Context ctx) {
        appContext = ctx;
    }

    /**
     * The name depends only on whether a context was set. For example, the directory ends in
     * sample_app/database before setAppContext and in sample_vendor/database after it.
     */
    private static String getFolderName() {
        if (appContext != null)  {
            return "sample_vendor";
        } else {
            return "sample_app";
        }
    }

}

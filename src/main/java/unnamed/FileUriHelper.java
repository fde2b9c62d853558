package unnamed;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

/**
 * The address another app is given to read one of this app's files (IntentFileUtils' file provider address).
 */
public class FileUriHelper {
    private FileUriHelper() {
    }

    public static Uri getUriForFile(Activity activity, File file) {
        return IntentFileUtils.uriFromFile(activity, file);
    }
}

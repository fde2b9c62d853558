package duia.duiaapp.login.core.util;

import com.evdanix.tool_core.helper.AppHelper;

import java.io.File;

/**
 * Where the face-check images are written before they are uploaded (the app's cache folder).
 */
public class BimpUtils {

    public static String generateImgeBestPath() {
        return path("face_best.jpg");
    }

    public static String generateImgeEvnPath() {
        return path("face_env.jpg");
    }

    public static String generateImgeActionPath() {
        return path("face_action1.jpg");
    }

    private static String path(String name) {
        return new File(AppHelper.context().getCacheDir(), name).getAbsolutePath();
    }
}

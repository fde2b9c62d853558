package unnamed;

/**
 * Reaches the process's android.app.ActivityThread, whose Application {@link AppContextHolder}
 * reads.
 */
public class ActivityThreadHelper {
    public static Object getActivityThread() throws Exception {
        Class<?> activityThread = Class.forName("android.app.ActivityThread");
        return activityThread.getMethod("currentActivityThread").invoke(null);
    }
}

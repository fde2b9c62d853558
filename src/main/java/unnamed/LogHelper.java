/*
 * Sends log messages to the Mars Xlog file appender when LogConfig.fileEnabled is set and the Xlog
 * class loads; otherwise they go to Android logcat. init() loads the native libraries, opens the
 * appender and installs Xlog as the Log implementation, so it must run before the file path is
 * used. flush() and onTerminate() act only when the file path is active. Each logging method falls
 * back to logcat when the class check throws.
 */
package unnamed;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class LogHelper {

    public static void init(){
        try {
            // Class.forName throws ClassNotFoundException when the class is absent, and the catch
            // below then only prints the trace.
            Class<?> xlogClass = Class.forName("com.tencent.mars.xlog.Xlog");
            if (xlogClass != null) {
                // Xlog is available, initialize Xlog module
                System.loadLibrary("c++_shared");
                System.loadLibrary("marsxlog");
                // Both branches open the appender with identical arguments; only console echo
                // differs.
                if (LogConfig.logcatEnabled){
                    Xlog.appenderOpen(1, 0, "", LogConfig.logDir, "bokecc", 0, "");
                    Xlog.setConsoleLogOpen(true);
                }else{
                    Xlog.appenderOpen(1, 0, "", LogConfig.logDir, "bokecc", 0, "");
                    Xlog.setConsoleLogOpen(false);
                }
                // After this, Log.i, Log.w and Log.e write through Xlog into LogConfig.logDir.
                Log.setLogImp(new Xlog());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void  flush(){
        try {
            if (LogConfig.fileEnabled && Class.forName("com.tencent.mars.xlog.Xlog") != null) {
                Log.appenderFlush(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void i(String tag, String content) {
        try {
            if (LogConfig.fileEnabled && Class.forName("com.tencent.mars.xlog.Xlog") != null) {
                Log.i(tag,content);
            }else{
                android.util.Log.i(tag, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.i(tag, content);
        }
    }

    public static void onTerminate() {
        try {
            if (LogConfig.fileEnabled && Class.forName("com.tencent.mars.xlog.Xlog") != null) {
                // Closes the file appender opened in init().
                Log.appenderClose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void w(String tag, String content) {
        try {
            if (LogConfig.fileEnabled && Class.forName("com.tencent.mars.xlog.Xlog") != null) {
                Log.w(tag,content);
            }else{
                android.util.Log.w(tag, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.w(tag, content);
        }
    }
    public static void e(String tag, String content) {
        try {
            if (LogConfig.fileEnabled && Class.forName("com.tencent.mars.xlog.Xlog") != null) {
                Log.e(tag,content);
            }else{
                android.util.Log.e(tag, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.e(tag, content);
        }
    }

}

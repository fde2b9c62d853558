package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 这里只提供几种常用的方法，其他的之后可自行扩充
 */
public class Logger {

	public static void d(String tag, String msg) {
		if (LogConfig.logcatEnabled) {
			Log.d(tag,msg);
		}
	}

	/**
	 * Only e, i and w check the log directory. If it exists, they add the caller location and take
	 * the file-capable path. Otherwise they fall back to plain logcat, gated by logcatEnabled.
	 */
	public static void e(String tag, String msg) {
		if (mkdirs()) {
			if (LogConfig.fileEnabled) {
				LogHelper.e(buildTag(tag),msg);
			} else {
				LogFacade.e(buildTag(tag), msg);
			}
		} else {
			if (LogConfig.logcatEnabled) {
				Log.e(tag,msg);
			}
		}
	}

	public static void i(String tag, String msg) {
		if (mkdirs()) {
			if (LogConfig.fileEnabled) {
				LogHelper.i(buildTag(tag),msg);
			} else {
				LogFacade.i(buildTag(tag), msg);
			}
		} else {
			if (LogConfig.logcatEnabled) {
				Log.i(tag,msg);
			}
		}
	}

	/**
	 * 在TAG后追加调用者的类名、方法名和行号
	 */
	private static String buildTag(String tag) {
		try {
			Throwable throwable = new Throwable();
			StackTraceElement[] stackTraceElements = throwable.getStackTrace();
			// Frame 0 is buildTag, 1 the Logger level method and 2 its caller, so index 2 is
			// that caller. Adding or removing a wrapper layer shifts the reported
			// frame.
			StackTraceElement stackTraceElement = stackTraceElements[2];
			String fullClsName = stackTraceElement.getClassName();
			// "com.a.Foo" becomes "Foo"; a name without a dot stays whole because lastIndexOf
			// returns -1.
			String clzName = fullClsName.substring(fullClsName.lastIndexOf(".") + 1);
			String location = String.format("%s.%s(L:%d)",
					clzName, stackTraceElement.getMethodName(),
					stackTraceElement.getLineNumber());
			// Example: tag "Net" gives "Net:Foo.run(L:42)"; a null or empty tag gives just
			// "Foo.run(L:42)".
			return !TextUtils.isEmpty(tag) ? tag + ":" + location : location;
		} catch (Exception e) {
			e.printStackTrace();
			// A stack shorter than three frames throws here and the bare tag is used.
			return tag;
		}
	}

	/**
	 * Runs on every e, i and w call. logDir must be set first, since new File(null) throws
	 * NullPointerException.
	 */
	private static boolean mkdirs() {
		File dir = new File(LogConfig.logDir);
		if (!dir.exists()) {
			// 尝试创建文件夹
			dir.mkdirs();
		}

		return dir.exists();
	}

	public static void v(String tag, String msg) {
		if (LogConfig.logcatEnabled) {
			Log.v(tag,msg);
		}
	}

	public static void w(String tag, String msg) {
		if (mkdirs()){
			if (LogConfig.fileEnabled){
				LogHelper.w(buildTag(tag),msg);
			}else{
				LogFacade.w(buildTag(tag), msg);
			}
		}else{
			if (LogConfig.logcatEnabled){
				Log.w(tag,msg);
			}
		}
	}

}

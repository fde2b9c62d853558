/*
 * Static shortcuts that map each severity to a level number (error 1, warn 2, debug 3, info 4,
 * verbose 5) and forward it through LogDispatcher. The tag is either a given string or a class's
 * simple name.
 */
package unnamed;

/**
 * 日志工具类<br/>
 * 
 * 该类提供了一系列日志的处理方法。它分为两个部分：<br>
 * <b>第一部分</b> 1.提供了以TAG标记为第一形参的调试、信息、警告和错误级别的日志方法, <br>
 * <b>第二部分</b> 2.提供了以类名为第一形参的调试、信息、警告和错误级别的日志方法。
 */
public class LogFacade {
	/**
	 * Throwing blocks instantiation, even through reflection.
	 */
	private LogFacade() {
		throw new UnsupportedOperationException();
	}

	/**
	 * 仅在调试界别记录以类名为TAG的日志信息
	 */
	public static void debugByClass(Class<?> clz, String msg) {

		// A null class logs nothing.
		if (clz == null) {
			return;
		}

		d(clz.getSimpleName(), msg);
	}

	/**
	 * 仅在错误界别记录以类名为TAG的日志信息
	 */
	public static void errorByClass(Class<?> clz, String msg) {
		if (clz == null) {
			return;
		}
		e(clz.getSimpleName(), msg);
	}

	/**
	 * 仅在信息界别记录以类名为TAG的日志信息
	 */
	public static void infoByClass(Class<?> clz, String msg) {
		if (clz == null) {
			return;
		}
		i(clz.getSimpleName(), msg);
	}

	/**
	 * 仅在调试界别记录以字符串为TAG的日志信息
	 */
	public static void d(String TAG, String msg) {
		log(TAG, msg, 3);
	}

	/**
	 * 仅在错误界别记录以字符串为TAG的日志信息
	 */
	public static void e(String TAG, String msg) {
		log(TAG, msg, 1);
	}

	/**
	 * 仅在信息界别记录以字符串为TAG的日志信息
	 */
	public static void i(String TAG, String msg) {
		log(TAG, msg, 4);
	}

	public static void v(String TAG, String msg) {
		log(TAG, msg, 5);
	}

	public static void w(String TAG, String msg) {
		log(TAG, msg, 2);
	}

	private static void log(String TAG, String msg, int level) {
		LogDispatcher.log(level, TAG, msg);
	}

	public static void verboseByClass(Class<?> clz, String msg) {
		v(clz.getSimpleName(), msg);
	}

	/**
	 * 仅在警告界别记录以类名为TAG的日志信息
	 */
	public static void warnByClass(Class<?> clz, String msg) {
		if (clz == null) {
			return;
		}
		w(clz.getSimpleName(), msg);
	}
}

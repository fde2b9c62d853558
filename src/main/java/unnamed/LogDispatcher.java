/*
 * Static entry point around the LogCore singleton. Setters and log calls made before init or after
 * release are silently ignored.
 */
package unnamed;

public class LogDispatcher {
	private static LogCore instance;

	public static void setConsoleLevel(int consoleLevel) {

		if (instance != null) {
			instance.setConsoleLevel(consoleLevel);
		}
	}

	public static void setFileLevel(int fileLevel) {
		if (instance != null) {
			instance.setFileLevel(fileLevel);
		}
	}

	public static void release() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	public static void init() {
		LogCore.init();
		instance = LogCore.getInstance();
	}


	public static void log(int level, String tag, String msg) {
		// Stamps the calling thread's id and the current time here, so the file line shows the
		// caller rather than the writer thread.
		dispatch(Thread.currentThread().getId(), System.currentTimeMillis(), level, tag, msg);
	}

	private static void dispatch(long threadId, long timestamp, int level, String TAG, String msg) {
		if (instance != null) {
			instance.dispatch(threadId, timestamp, level, TAG, msg);
		}
	}

}

/*
 * Formats leveled messages and routes them to logcat and to the asynchronous file writer. Levels
 * run from 1 for error to 5 for verbose. A message goes to logcat when logcat is enabled and its
 * level is at most consoleLevel, and to the file when its level is at most fileLevel. getInstance
 * returns null until init runs. close clears the static state so that a later init rebuilds it.
 */
package unnamed;

import android.util.Log;

import com.bokecc.common.utils.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class LogCore {

	private static AsyncFileLogger writer;
	private static ArrayList<String> levelNames = new ArrayList<String>();
	private static SimpleDateFormat dateFormat;
	private static LogCore instance;
	private int consoleLevel;
	private int fileLevel;

	private LogCore() {
		consoleLevel = 5;
		// Log.INFO is 4, so by default the file gets levels 1 to 4 and verbose is left out.
		fileLevel = Log.INFO;
	}

	static void init(){
		if(instance == null)
		{
			dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
			ensureWriter();
			instance = new LogCore();
		}
	}

	static LogCore getInstance() {
		return instance;
	}

	/**
	 * Runs on every file-bound message. When the writer isn't ready, it queues a reopen and a
	 * fresh version line.
	 */
	private static boolean ensureWriter(){
		if (writer == null) {
			synchronized(LogCore.class){
				if (writer == null) {
					writer = AsyncFileLogger.getInstance();
					writer.write("version:"+DeviceInfo.getVersionName());
					return true;
				}
			}
		}
		if (!writer.isReady()) {
			writer.reopen();
			writer.write("version:"+DeviceInfo.getVersionName());
		}
		return true;
	}

	static {
		// The list index equals the level number, so levelNames.get(2) is "W".
		levelNames.add("N");
		levelNames.add("E");
		levelNames.add("W");
		levelNames.add("D");
		levelNames.add("I");
		levelNames.add("V");
	}

	void setConsoleLevel(int consoleLevel) {
		this.consoleLevel = consoleLevel;
	}

	void setFileLevel(int fileLevel) {
		this.fileLevel = fileLevel;
	}


	void close() {
		writer.close();
		writer = null;
		dateFormat = null;
		instance = null;
	}

	// 级别：1 错误，2 警告，3 调试，4 信息，5 详细
	private static void printLogcat(int level, String TAG, String msg) {
		TAG = "[" + TAG + "]";
		switch (level) {
			case 1:
				Log.e(TAG, msg);
				break;
			case 2:
				Log.w(TAG, msg);
				break;
			case 3:
				Log.d(TAG, msg);
				break;
			case 4:
				Log.i(TAG, msg);
				break;
			case 5:
				Log.v(TAG, msg);
				break;
			default:
				break;
		}
	}

	void dispatch(long threadId, long timestamp, int level, String TAG, String msg) {
		if (LogConfig.logcatEnabled) {
			if (level <= consoleLevel) {
				printLogcat(level, TAG, msg);
			}
		}
		if (level <= fileLevel) {
			if (ensureWriter()) {
				StringBuilder logmsg = new StringBuilder();
				SimpleDateFormat fmt = dateFormat;
				// SimpleDateFormat is not thread-safe, so the shared instance is locked. A line
				// reads "<time> 12 W [Net] text" for thread 12, level 2.
				synchronized (fmt) {
					logmsg.append(fmt.format(new Date(timestamp)));
				}
				logmsg.append(" ").append(threadId).append(" ").append(levelNames.get(level));
				logmsg.append(" [").append(TAG).append("] ").append(msg);
				writer.write(logmsg.toString());
			}
		}

	}

}

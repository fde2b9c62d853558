/*
 * Captures uncaught Java exceptions from any thread into a crashlog file under LogConfig.logDir,
 * then passes them on. The constructor takes over as the process's default uncaught-exception
 * handler, remembering the previous one, and deletes the file if it has reached maxLogSize.
 * uncaughtException renders the stack trace and calls saveCrashLog, which appends one record with
 * device details, then forwards the crash to the saved handler.
 */
package com.bokecc.common.crash;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import com.bokecc.common.utils.FileUtils;
import com.bokecc.common.utils.DeviceInfo;

import unnamed.LogConfig;

/**
 * 这个是和android dump没有任何关系的, 纯java捕获
 * 默认:
 * 1). 没有提供手动开启的配置
 * 2). 文件最大100k
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 100 * 1024 = 102400; both the existing file size and the length of a single incoming trace
     * are checked against it.
     */
    private final int maxLogSize = 100 * 1024;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is saved before being replaced so that uncaughtException can hand
        // each crash on to it.
        Thread.setDefaultUncaughtExceptionHandler(this);

        File file = new File(LogConfig.logDir + "/crashlog");
        if (file.exists()) {
            long filesize = file.length();
            if (filesize >= maxLogSize) {
                file.delete();
            }
        }
    }

    private void saveCrashLog(String channel, String crashLog) {
        try {
            // A trace of 102400 characters or more is dropped entirely rather than truncated;
            // length() counts chars, not encoded bytes.
            if (crashLog == null || crashLog.length() >= maxLogSize) {
                return;
            }
            File file = new File(LogConfig.logDir + "/crashlog");
            // Once the file has reached the limit it is deleted before the new record is written,
            // so logging restarts with a fresh file.
            if (file.exists()) {
                long filesize = file.length();
                if (filesize >= maxLogSize) {
                    file.delete();
                }
            }

            StringBuilder crashBuilder = new StringBuilder();
            // Header fields are joined with '&' and end with the thread name passed as channel;
            // the trace follows on its own lines.
            crashBuilder.append(DeviceInfo.getCurrentDateTime() + "&");
            crashBuilder.append(DeviceInfo.getAndroidID() + "&");
            crashBuilder.append(DeviceInfo.getVersionName() + "&");
            crashBuilder.append(DeviceInfo.getPhoneModel() + "&");
            crashBuilder.append(DeviceInfo.getSystemVersion() + "&");
            crashBuilder.append(channel + "&" + "\n");
            crashBuilder.append(crashLog + "\n");
            byte[] bytes = crashBuilder.toString().getBytes();
            FileUtils.writeDataToSdcard(bytes, LogConfig.logDir, "/crashlog", false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // With no previous handler the crash is neither recorded nor forwarded.
        if (defaultHandler != null) {
            StringWriter errorWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(errorWriter);
            throwable.printStackTrace(printWriter);
            saveCrashLog(thread.getName(), errorWriter.toString());

            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}

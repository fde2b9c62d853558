package com.evdanix.logupload.util;

import com.evdanix.logupload.UpLoadLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends a line, with its time, to log.txt in the log folder set by UpLoadLog.init; nothing before init.
 */
public class WritLogUtil {
    public static synchronized void writLog(String msg) {
        File dir = UpLoadLog.getInstance().getLogDir();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, "log.txt"), true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * A process-wide singleton that appends text lines to named files under DeviceInfo's root path. It
 * creates the folder when needed. It does nothing when the root path is empty or the folder can't
 * be made.
 */
package com.bokecc.sskt.base.common.util;

import com.bokecc.common.utils.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The SDK's own log files under its storage folder: each line is appended to the named file.
 */
public class LogFileManager {
    private static final LogFileManager INSTANCE = new LogFileManager();

    private LogFileManager() {
    }

    public static LogFileManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so concurrent writers can't interleave their lines within one file.
     */
    public synchronized void writeTxtToFile(String fileName, String text) {
        String root = DeviceInfo.getRootPath();
        if (root.isEmpty()) {
            return;
        }
        File dir = new File(root);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // Opened in append mode, so earlier lines are kept; the text is written as UTF-8 and
        // closed by try-with-resources.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), "utf-8")) {
            out.write(text);
            out.write('\n');
        } catch (IOException e) {
            DeviceInfo.handleException("LogFileManager", e);
        }
    }
}

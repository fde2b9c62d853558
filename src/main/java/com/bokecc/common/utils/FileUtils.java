package com.bokecc.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bytes to a file under a directory, creating the directory when needed.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * @param deleteFirst removes the file before writing
     * @param append      adds to the end of the file instead of replacing it
     */
    public static void writeDataToSdcard(byte[] data, String dirPath, String fileName, boolean deleteFirst, boolean append) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dirPath + fileName);
        if (deleteFirst && file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

package com.evdanix.tool_core.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps downloaded books and courseware only as a scrambled copy beside the download
 * (getEncryptFilePath): encode writes that copy and drops the plain file, decode gives the plain
 * bytes back for the reader.
 */
public class FileEncoder {

    private static final byte[] KEY = "tool_core.FileEncoder".getBytes();

    public static String getEncryptFilePath(String filePath) {
        return filePath + ".enc";
    }

    private static void scramble(byte[] data, int len, long offset) {
        for (int i = 0; i < len; i++) {
            data[i] ^= KEY[(int) ((offset + i) % KEY.length)];
        }
    }

    /** Writes the scrambled copy of the file; the plain file is deleted once the copy is complete. */
    public static boolean encode(String filePath) {
        if (filePath == null) return false;
        File src = new File(filePath);
        if (!src.isFile()) return false;
        File dst = new File(getEncryptFilePath(filePath));
        try (InputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            long offset = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                scramble(buf, n, offset);
                out.write(buf, 0, n);
                offset += n;
            }
        } catch (IOException e) {
            dst.delete();
            return false;
        }
        return src.delete();
    }

    /** The plain bytes of a scrambled copy, or null when it can't be read. */
    public static byte[] decode(File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            long offset = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                scramble(buf, n, offset);
                out.write(buf, 0, n);
                offset += n;
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}

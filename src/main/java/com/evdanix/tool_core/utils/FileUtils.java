package com.evdanix.tool_core.utils;

import android.content.Context;
import android.os.Environment;

import com.evdanix.tool_core.helper.AppHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Storage roots of the shared modules and the plain file operations they use. The roots are worked out
 * once from the application context: the app's own files on the phone, and its external files dir
 * (the SD card) when one is mounted.
 */
public class FileUtils {

    /** The phone storage root: the app's files dir, ending with a separator. */
    public static String phoneDir;
    public static String phonePath;
    /** The SD-card root: the app's external files dir, ending with a separator ("" when there is none). */
    public static String sdCardDir;
    public static String sdCardPath;
    public static boolean sdCardEnabled;
    public static boolean sdCardAvailable;
    /** 1: downloads go to the SD card, 0: to the phone. */
    public static int storageType;
    public static int sdCardState;
    public static String externalRoot;
    public static boolean useCustomRoot;
    public static String customRoot;
    public static String ROOT_PATH;
    public static String localFileDir;
    public static String cacheDir;

    static {
        Context context = AppHelper.context();
        File files = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        phoneDir = phonePath = withSeparator(files.getAbsolutePath());
        File external = context != null && isSDCard() ? context.getExternalFilesDir(null) : null;
        sdCardEnabled = sdCardAvailable = external != null;
        sdCardDir = sdCardPath = external != null ? withSeparator(external.getAbsolutePath()) : "";
        storageType = sdCardState = sdCardEnabled ? 1 : 0;
        externalRoot = sdCardDir;
        ROOT_PATH = sdCardEnabled ? sdCardDir : phoneDir;
        localFileDir = phoneDir + "local" + File.separator;
        cacheDir = withSeparator((context != null ? context.getCacheDir() : files).getAbsolutePath());
    }

    private static String withSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static boolean isSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        File dir = context.getExternalCacheDir();
        if (!isSDCard() || dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, uniqueName);
    }

    /** The downloaded city list of the resume pickers. */
    public static String getCityJsonName() {
        return phoneDir + "city.json";
    }

    /** The downloaded job categories of the resume pickers. */
    public static String getJobName() {
        return phoneDir + "job.json";
    }

    /** The downloaded region/school map of the resume forms. */
    public static String getMapJsonName() {
        return phoneDir + "map.json";
    }

    /** The folder of the downloaded resume, made when missing (its download clears it, then writes into it). */
    public static String getResumePath() {
        String path = ROOT_PATH + "resume" + File.separator;
        new File(path).mkdirs();
        return path;
    }

    public static String getResumeName() {
        return getResumeName("resume");
    }

    public static String getResumeName(String name) {
        return getResumePath() + name + ".pdf";
    }

    /** The decrypted copy of a book that is handed to another app for sharing. */
    public static String getPdfSharePdfName(String title) {
        return getResumePath() + title + ".pdf";
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExsit(String path) {
        return isFileExists(path);
    }

    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File file = new File(path);
        return !file.exists() || (file.isFile() && file.delete());
    }

    /** Deletes what the directory holds and keeps the directory. */
    public static boolean deleteFilesInDir(String dirPath) {
        if (dirPath == null) return false;
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null) return !dir.exists();
        boolean ok = true;
        for (File f : files) {
            ok &= f.isDirectory() ? deleteDir(f.getAbsolutePath()) : f.delete();
        }
        return ok;
    }

    public static boolean deleteDir(String dirPath) {
        if (dirPath == null) return false;
        File dir = new File(dirPath);
        if (!dir.exists()) return true;
        return deleteFilesInDir(dirPath) && dir.delete();
    }

    /** Renames a file within its directory; false when it does not exist or the name is taken. */
    public static boolean rename(String path, String newName) {
        if (path == null || newName == null) return false;
        File file = new File(path);
        if (!file.exists()) return false;
        File target = new File(file.getParentFile(), newName);
        if (target.getAbsolutePath().equals(file.getAbsolutePath())) return true;
        return !target.exists() && file.renameTo(target);
    }

    public static String readFile2String(String path, String charsetName) {
        if (!isFileExists(path)) return null;
        String charset = charsetName == null || charsetName.isEmpty() ? "UTF-8" : charsetName;
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) sb.append("\n");
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFileFromString(String path, String content, boolean append) {
        if (path == null || content == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return false;
        }
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyByteToFile(byte[] bytes, File file) {
        if (bytes == null || file == null) return false;
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

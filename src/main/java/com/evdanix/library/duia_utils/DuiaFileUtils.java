/*
 * Static helpers for building paths, measuring sizes, and copying and deleting files and folders.
 * getFolderSize, getFileSize, deleteDir and copyFolder handle directories by calling themselves on
 * each child. copyFile and copyFolder stream bytes through fixed buffers and release streams
 * through closeQuietly. They return nothing and print failures instead of throwing. getFileSize,
 * by contrast, throws IllegalArgumentException for a missing path.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DuiaFileUtils {

    /**
     * 连接保存文件目录，确保目录以"/"结尾
     *
     * @param context
     * @param fileDirPath 目录名或者相对路径名，例如image或image/color
     * @return
     */
    public static String appentAppFileDirPath(Context context, String fileDirPath) {
        // Joins the internal files directory with the relative path, adding a separator only where
        // one is missing. So image/color becomes <files>/image/color/, and /image/ becomes
        // <files>/image/.
        StringBuilder sb = new StringBuilder(context.getFilesDir().getAbsolutePath());
        if (!fileDirPath.startsWith(File.separator)) {
            sb.append(File.separator);
        }
        sb.append(fileDirPath);

        if (!fileDirPath.endsWith(File.separator)) {
            sb.append(File.separator);
        }
        return sb.toString();
    }

    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // A null, empty or unlistable folder counts as 0. Regular files add their length, and
        // subdirectories add their own recursive total.
        if (file==null) return 0;
        File fileList[] = file.listFiles();
        if (fileList == null || fileList.length == 0) return 0;
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * 删除指定目录下的文件及目录
     *
     * @param folderPath
     */
    public static void deleteDir(String folderPath) {
        // 获取该目录下的所有目录和文件，进行递归操作
        File f = new File(folderPath);
        // Children are deleted first because File.delete removes a directory only when it is
        // empty. A missing path or a plain file is left untouched.
        if (f.exists() && f.isDirectory()) {
            File file[] = f.listFiles();
            if (file != null) for (File file1 : file) {
                // 如果为文件，则执行删除操作
                if (file1.isFile()) {
                    file1.delete();
                } else if (file1.isDirectory()) {// 如果为目录，则将目录全路径传递到该方法中，再次进行这个方法的递归操作
                    deleteDir(file1.getAbsolutePath());
                }
            }
            f.delete();
        }
    }

    /**
     * 扫描，如果该目录不存在则创建文件夹
     *
     * @param directoryPath 目录
     * @return 是否存在或创建成功
     */
    public static boolean isFolderExists(String directoryPath) {
        File dir = new File(directoryPath);
        // Returns true if the path already exists, even as a regular file. Otherwise it returns
        // the result of mkdirs, which also creates any missing parents.
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            return mkdirs;
        } else {
            return true;
        }
    }

    /**
     * 获取URL指向文件的文件名
     *
     * @param url
     * @return
     */
    public static String getFileNameFromUrl(String url) {
        String urlName = "";
        // Keeps the text after the last slash, so a/b/c.png gives c.png. A string ending in a
        // slash gives an empty name, and any query text after the last slash is kept.
        if (url.indexOf("/") != -1) {
            urlName = url.substring(url.lastIndexOf("/"));
            urlName = urlName.replace("/", "");
        } else {
            urlName = url;
        }
        return urlName;
    }

    /**
     * 文件复制
     *
     * @param oldPath
     * @param newPath
     */
    public static void copyFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        // Nothing happens when the source is missing; an existing target is overwritten.
        if (isExist(oldFile)) {
            InputStream inStream = null;
            FileOutputStream fs = null;
            try {
                int byteread = 0;
                inStream = new FileInputStream(oldPath);
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.close();
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // closeQuietly skips null, which covers a failure before a stream was opened.
                // Closing a stream already closed in the try block has no further effect.
                closeQuietly(fs);
                closeQuietly(inStream);
            }
        }
    }

    /**
     * 文件夹复制
     */
    public static void copyFolder(String oldFolderPath, String newFolderPath) {
        try {
            // Target folders are created first, including parents. Each child is then copied under
            // its own name: regular files as bytes, subdirectories by recursion.
            new File(newFolderPath).mkdirs();
            File file = new File(oldFolderPath);
            String[] fileList = file.list();
            File tempFile = null;
            for (int i = 0; i < fileList.length; i++) {
                // Builds the child path correctly whether or not the source path ends with a
                // separator.
                if (oldFolderPath.endsWith(File.separator)) {
                    tempFile = new File(oldFolderPath + fileList[i]);
                } else {
                    tempFile = new File(oldFolderPath + File.separator + fileList[i]);
                }
                if (tempFile.isFile()) {
                    FileInputStream input = new FileInputStream(tempFile);
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(newFolderPath + "/" + (tempFile.getName()).toString());
                        byte[] b = new byte[1024 * 5];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    } finally {
                        closeQuietly(output);
                        closeQuietly(input);
                    }
                }
                if (tempFile.isDirectory()) {
                    copyFolder(oldFolderPath + "/" + fileList[i], newFolderPath + "/" + fileList[i]);
                }
            }
        } catch (Exception e) {
            // A failure stops the remaining children of this folder and is printed, while files
            // already copied stay. A nested call's failure is caught inside that call and does not
            // stop its siblings.
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param file
     */
    public static boolean isExist(File file) {
        return file.exists();
    }

    /**
     * Closes c if it is non-null, printing any IOException instead of throwing it.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得文件大小<br>
     * 子路径占用的字节数
     *
     * @param filePath
     * @return the file size
     * @throws IllegalArgumentException if the file does not exist
     */
    public static long getFileSize(String filePath) {
        return getFileSize(new File(filePath));
    }

    /**
     * Unlike getFolderSize, a missing path throws here. A plain file returns its own length, and a
     * directory sums its children recursively.
     */
    public static long getFileSize(File f) {
        if (!f.exists()) {
            throw new IllegalArgumentException("File does not exist!");
        } else if (f.isDirectory()) {
            long size = 0;
            final File[] children = f.listFiles();
            for (final File child : children) {
                size += getFileSize(child);
            }
            return size;
        } else {
            return f.length();
        }
    }
}

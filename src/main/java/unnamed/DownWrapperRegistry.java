/*
 * Keeps one DownWrapper per file name for downloads of type 20, in a static concurrent map that
 * every method shares. init fills the map from the tasks DownDataManager has saved.
 * addDownloadInfo and removeDownloadInfo keep the map current as downloads start, change status or
 * are dropped. checkNewUnzip walks the map and unpacks each wrapper whose status is 400. It then
 * overwrites that status with the result, so a later pass does not unpack the same archive again.
 */
package unnamed;

import com.evdanix.duiadown.DownDataManager;
import com.evdanix.textdown.DownTaskEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The replay archive downloads (downType 20) by file name, and their unpacking: a downloaded archive "x.zip" is
 * unpacked into the folder "x" beside it.
 */
public class DownWrapperRegistry {
    /**
     * Keyed by file name, so two tasks with the same name share one entry and the later one wins.
     */
    private static final Map<String, DownWrapper> wrapperMap = new ConcurrentHashMap<>();

    /** Takes in the replay tasks saved before, once. */
    public static void init() {
        // Runs only while the map is empty. An addDownloadInfo call before init makes init skip
        // the saved tasks, and emptying the map by removals lets init load them again.
        if (wrapperMap.size() > 0) {
            return;
        }
        for (DownTaskEntity entity : DownDataManager.getDownTasks().values()) {
            if (entity.getDownType() == 20) {
                wrapperMap.put(entity.getFileName(), new DownWrapper(entity.getDownUrl(), entity.getFileName(), entity.getStatus()));
            }
        }
    }

    public static Map<String, DownWrapper> getDownWrapperMap() {
        return wrapperMap;
    }

    /**
     * An existing entry keeps its original address; only its status changes.
     */
    public static void addDownloadInfo(String downloadUrl, String fileName, int status) {
        DownWrapper wrapper = wrapperMap.get(fileName);
        if (wrapper == null) {
            wrapperMap.put(fileName, new DownWrapper(downloadUrl, fileName, status));
        } else {
            wrapper.setStatus(status);
        }
    }

    /**
     * The entry leaves the map first, so checkNewUnzip no longer sees it. The download is paused
     * before its file is deleted.
     */
    public static void removeDownloadInfo(String fileName) {
        DownWrapper wrapper = wrapperMap.remove(fileName);
        if (wrapper != null) {
            wrapper.pauseDownload();
            wrapper.getFile().delete();
        }
    }

    /** Unpacks every archive downloaded since the last call: status 12 when done, 13 when it could not be unpacked. */
    public static void checkNewUnzip() {
        for (DownWrapper wrapper : wrapperMap.values()) {
            if (wrapper.getStatus() == 400) {
                wrapper.setStatus(unzip(wrapper.getFile()) ? 12 : 13);
            }
        }
    }

    private static boolean unzip(File archive) {
        String path = archive.getPath();
        // The folder is the path up to its last '.', e.g. "/d/x.zip" gives "/d/x". A path with no
        // '.' makes substring throw, and that exception is not caught below.
        File dir = new File(path.substring(0, path.lastIndexOf('.')));
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entry;
            int count = 0;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Both paths get a trailing separator so a sibling such as "/d/x2" does not pass
                // as inside "/d/x". Any entry that resolves outside the folder fails the whole
                // archive, and files already written stay.
                if (!(out.getCanonicalPath() + File.separator).startsWith(dir.getCanonicalPath() + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    copy(in, out);
                }
                count++;
            }
            // An archive with no entries counts as not unpacked.
            return count > 0;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}

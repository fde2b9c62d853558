/*
 * Keeps a process-wide map of DownloadInfo records keyed by file name. GsopDownHelper shares this
 * map and looks records up by vod id or download URL. init seeds the map once from stored download
 * tasks of type 10, and addDownloadInfo creates or updates a record. Because the map is a
 * ConcurrentHashMap, a null file name used as a key throws NullPointerException.
 */
package unnamed;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.textdown.DownTaskEntity;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownInfoManager {
    private static Map<String, DownloadInfo> infoMap = new ConcurrentHashMap<>();

    public static void init() {
        // A non-empty map means it was already seeded or filled by addDownloadInfo, so init does
        // nothing.
        if (infoMap.size() > 0) {
            return;
        }
        Collection<DownTaskEntity> entities = DownDataManager.getDownTasks().values();
        if (entities != null) {
            Iterator<DownTaskEntity> iterator = entities.iterator();
            while (iterator.hasNext()) {
                DownTaskEntity entity = iterator.next();
                if (entity.getDownType() == 10) {
                    DownloadInfo downloadInfo = buildDownloadInfo(entity);
                    // Tasks that share a file name overwrite each other, and the last one iterated
                    // wins.
                    infoMap.put(downloadInfo.getFileName(), downloadInfo);
                }
            }
        }
    }

    private static DownloadInfo buildDownloadInfo(DownTaskEntity entity) {
        DownloadInfo info = new DownloadInfo();
        if (entity != null) {
            info.setFileName(entity.getFileName());
            info.setDownloadUrl(entity.getDownUrl());
            info.setStatus(entity.getStatus());
            info.setEnd(entity.getEnd());
        }
        return info;
    }

    public static Map<String, DownloadInfo> getDownInfoMap() {
        return infoMap;
    }

    public static void addDownloadInfo(String vodId, String fileName, int downStatus) {
        DownloadInfo downloadInfo = infoMap.get(fileName);
        if (downloadInfo != null) {
            downloadInfo.setStatus(downStatus);
            // The vodId is stored as the download URL, which is one of the two fields
            // getDownloadInfo matches against.
            downloadInfo.setDownloadUrl(vodId);
            downloadInfo.setFileName(fileName);
        } else {
            downloadInfo = new DownloadInfo();
            downloadInfo.setStatus(downStatus);
            downloadInfo.setDownloadUrl(vodId);
            downloadInfo.setFileName(fileName);
            infoMap.put(downloadInfo.getFileName(), downloadInfo);
        }
    }

}

/*
 * Keeps an in-memory cache of download task entities keyed by file name, plus an index from class
 * ID to the file names in that class, both backed by the DownTaskEntity database table through
 * DaoManager. init fills the cache from the database only when it is empty, then checkData prunes
 * finished tasks whose files are gone from disk. addDown inserts a row, caches and indexes it,
 * then triggers the DownManager loop. The updateTask variants and saveData write changes to the
 * database and the cache. Both maps are static, so every caller shares the same state.
 */
package com.evdanix.duiadown;

import android.text.TextUtils;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.tencent.mars.xlog.Log;
import com.evdanix.tool_core.utils.ToolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DaoManager;
import unnamed.DownWrapperRegistry;
import unnamed.NetConfig;
import unnamed.DownInfoManager;

/**
 * desc   : 下载数据管理类
 */

public class DownDataManager {

    //下载任务
    private static Map<String, DownTaskEntity> downTasks = new ConcurrentHashMap<>();
    //下载班级
    private static Map<String, List<String>> classTasks = new ConcurrentHashMap<>();

    /**
     * 初始化获取数据，数据为空初始化再进行加载，数据不为空，不需要初始化
     */
    public static void init() {

        if (downTasks == null) {
            downTasks = new ConcurrentHashMap<>();
        }
        if (classTasks == null) {
            classTasks = new ConcurrentHashMap<>();
        }
        // initData must run before checkData so the pruning pass sees the tasks just loaded from
        // the database.
        initData();
        checkData();

    }


    /**
     * 初始化
     */
    private static void initData() {

        // Loading only into an empty cache keeps repeated init calls from reloading rows and
        // appending the same file names again to the class lists.
        if (downTasks.size() > 0) {
            return;
        }

        List<DownTaskEntity> infos = DaoManager.getInstance().getDaoSession().getDownTaskEntityDao().loadAll();
        if (infos != null) {
            for (DownTaskEntity info : infos) {
                // Rows without a file name are skipped because the file name is the cache key.
                if (info != null && ToolUtils.checkString(info.getFileName())) {
                    Log.e("DuiaDownData", "DuiaDownData init" + info);
                    // Tasks in status 100, 200 or 300 are reset to 100 when NetConfig.noneVodId is
                    // 1, otherwise to 300; e.g. a row stored as 200 with noneVodId 0 is cached as
                    // 300. Other statuses are kept.
                    if (info.getStatus() == 100 || info.getStatus() == 200 || info.getStatus() == 300) {
                        if (NetConfig.noneVodId == 1) {
                            info.setStatus(100);
                        } else {
                            info.setStatus(300);
                        }
                    }

                    Log.e("DuiaDownData", "DuiaDownData init----" + NetConfig.noneVodId + ":" + info);
                    addDownTasks(info);

                    addClassTasks(info);
                }
            }
        }

        // Runs even when the database returned null, so DownTools initializes after every first
        // load.
        DownTools.getTools().initData();
    }

    /**
     * Uses an explicit iterator so entries can be removed while walking the map; ConcurrentHashMap
     * iterators support remove without throwing ConcurrentModificationException.
     */
    public static void checkData() {
        Iterator<Map.Entry<String, DownTaskEntity>> it = downTasks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DownTaskEntity> item = it.next();
            String key = item.getKey();
            DownTaskEntity value = item.getValue();

            if (key == null || value == null) {
                it.remove();
                continue;
            }

            //已完成的任务，文件已经被删除则移除
            if (value.getStatus() == 400 || value.getStatus() == 12) {
                File tmpFile = null;
                String path = value.getFilePath();
                // For downType 10 the file counts as present under its own path or with "_finish"
                // appended; e.g. "/a/b.mp4" missing but "/a/b.mp4_finish" present keeps the task.
                if (value.getDownType() == 10) {
                    tmpFile = new File(path);
                    if (!tmpFile.exists()) {
                        tmpFile = new File(path + "_finish");
                    }
                } else if (value.getDownType() == 20) {
                    // For downType 20 the check uses the path with its last extension cut off,
                    // e.g. "/a/b.zip" checks "/a/b". Any other downType leaves tmpFile null, so
                    // the task is kept.
                    String saveDirFile = path.substring(0, path.lastIndexOf("."));
                    tmpFile = new File(saveDirFile);
                }
                if (tmpFile != null && !tmpFile.exists()) {
                    if (value.getFileName() != null) {
                        // A missing file removes the task everywhere: cache entry, every
                        // occurrence of its name in its class list, database rows, and the
                        // matching entry in the registry for its downType.
                        it.remove();
                        List<String> names = TextUtils.isEmpty(value.getClassID()) ? null : classTasks.get(value.getClassID());
                        if (names != null) {
                            names.removeAll(Collections.singleton(value.getFileName()));
                        }
                        remove2db(key);

                        if (value.getDownType() == 10) {
                            if (DownInfoManager.getDownInfoMap() != null && DownInfoManager.getDownInfoMap().containsKey(value.getFileName())) {
                                DownInfoManager.getDownInfoMap().remove(value.getFileName());
                            }
                        } else if (value.getDownType() == 20) {
                            if (DownWrapperRegistry.getDownWrapperMap() != null && DownWrapperRegistry.getDownWrapperMap().containsKey(value.getFileName())) {
                                DownWrapperRegistry.getDownWrapperMap().remove(value.getFileName());
                            }
                        }
                        Log.e("DUIA_DOWN:", "item is delete:" + value.toString());
                    }
                }
            }
        }
    }


    /**
     * Returns the live shared map, so changes by callers affect this cache directly.
     */
    public static Map<String, DownTaskEntity> getDownTasks() {
        return downTasks;
    }


    /**
     * Returns the live shared class index.
     */
    public static Map<String, List<String>> getClassTasks() {
        return classTasks;
    }


    private static void addDownTasks(DownTaskEntity info) {
        if (downTasks == null) {
            downTasks = new ConcurrentHashMap<>();
        }
        // A second task with the same file name replaces the first.
        downTasks.put(info.getFileName(), info);
    }

    /**
     * 临时班级信息
     */
    private static void addClassTasks(DownTaskEntity info) {
        if (classTasks == null) {
            classTasks = new ConcurrentHashMap<>();
        }
        if (!TextUtils.isEmpty(info.getClassID())) {
            List<String> names = classTasks.get(info.getClassID());
            if (names == null) {
                names = new ArrayList<>();
                classTasks.put(info.getClassID(), names);
            }

            names.add(info.getFileName());
        }
    }

    /**
     * insertOrReplace returns the row ID, which addDown stores back on the entity.
     */
    private static long insertInfo2db(DownTaskEntity info) {
        return DaoManager.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplace(info);
    }

    /**
     * Deletes every row whose file-name column equals the key, without detaching entities already
     * held in the DAO session.
     */
    public static void remove2db(String key) {
        DaoManager.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder()
                .where(DownTaskEntityDao.Properties.FileName.eq(key))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * 保存数据
     */
    public static void saveData() {

        // Writes all cached tasks in one transaction; nothing is written when the cache is empty.
        if (!downTasks.values().isEmpty()) {
            DaoManager.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplaceInTx(downTasks.values());
        }

    }


    /**
     * 更新单条任务
     */
    public static void updateTask(DownTaskEntity taskInfo) {
        DownTaskEntityDao dao = DaoManager.getInstance().getDaoSession().getDownTaskEntityDao();
        // An ID of 0 is treated as unknown: the first row with the same download URL lends its ID
        // so the update targets that row. If none matches, update runs with ID 0.
        if (taskInfo.getId() == 0) {
            List<DownTaskEntity> dbTask = dao.queryBuilder().where(DownTaskEntityDao.Properties.DownUrl.eq(taskInfo.getDownUrl())).list();
            if (ToolUtils.checkList(dbTask)) {
                taskInfo.setId(dbTask.get(0).getId());
            }
        }

        dao.update(taskInfo);
        // The cache entry is replaced only after the database update returns.
        downTasks.put(taskInfo.getFileName(), taskInfo);
    }

    /**
     * Batch form: one transaction for all entities, then each is cached by file name.
     */
    public static void updateTask(List<DownTaskEntity> downTaskEntities) {
        DaoManager.getInstance().getDaoSession().getDownTaskEntityDao().updateInTx(downTaskEntities);
        for (DownTaskEntity info : downTaskEntities) {
            downTasks.put(info.getFileName(), info);
        }
    }

    /**
     * 更新单条任务
     */
    public static void updateTask(DownloadInfo taskInfo) {

        Log.e("DuiaDownData", "-----updateTask " + taskInfo);

        // Scans the cached values for a matching file name, copies status, start and end, updates
        // that row and stops at the first match. An empty name or no match changes nothing.
        String key = taskInfo.getFileName();
        if (!TextUtils.isEmpty(key) && !downTasks.values().isEmpty()) {

            for (DownTaskEntity info : downTasks.values()) {
                String key2 = info.getFileName();
                if (key.equals(key2)) {
                    info.setStatus(taskInfo.getStatus());
                    info.setStart(taskInfo.getStart());
                    info.setEnd(taskInfo.getEnd());
                    DaoManager.getInstance().getDaoSession().getDownTaskEntityDao().update(info);
                    return;
                }

            }
        }
    }

    /**
     * 获取单条任务
     */
    public static DownTaskEntity getDownTask(DownloadInfo taskInfo) {

        // Returns the cached entity whose file name matches, or null if the name is empty or not
        // found.
        String key = taskInfo.getFileName();
        if (!TextUtils.isEmpty(key) && !downTasks.values().isEmpty()) {

            for (DownTaskEntity info : downTasks.values()) {
                String key2 = info.getFileName();
                if (key.equals(key2)) {
                    return info;
                }

            }
        }
        return null;
    }

    /**
     * 更新单条任务
     */
    public static void updateTask(DownloadInfo taskInfo, int status) {

        // Same as the other DownloadInfo update, except the status comes from the argument instead
        // of taskInfo.
        String key = taskInfo.getFileName();
        if (!TextUtils.isEmpty(key) && !downTasks.values().isEmpty()) {

            for (DownTaskEntity info : downTasks.values()) {
                String key2 = info.getFileName();
                if (key.equals(key2)) {
                    info.setStatus(status);
                    info.setStart(taskInfo.getStart());
                    info.setEnd(taskInfo.getEnd());
                    DaoManager.getInstance().getDaoSession().getDownTaskEntityDao().update(info);
                    return;
                }

            }
        }
    }

    /**
     * Returns false only for a null task.
     */
    public static boolean addDown(DownTaskEntity downFile) {
        if (downFile == null) {
            Log.e("DuiaDownData", "添加下载失败，下载内容为空");
            return false;
        }

        // Inserting first gives the entity its database ID before it is cached and indexed, then
        // the download loop is triggered.
        downFile.setId(insertInfo2db(downFile));
        addDownTasks(downFile);
        addClassTasks(downFile);
        DownManager.getInstance().loop();
        return true;
    }

    public static DownTaskEntity getDownEntity(String key) {
        // Direct lookup by file name; null when absent.
        return downTasks.get(key);
    }

}

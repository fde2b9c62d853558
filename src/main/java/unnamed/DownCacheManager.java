/*
 * Produces the rows of the offline cache screen and keeps the TextDownBean table's DownState in
 * step with live downloads. getCacheDownData rebuilds the whole list and, through updateDwonState,
 * writes DownState 1 to pending rows that no longer have an active download, so reading the list
 * also changes the database. cWareTBookOnFinish patches an existing list when a single text
 * download ends instead of rebuilding it, and getDownCount sums counts over a fresh rebuild.
 * delTextData removes finished rows and their files, looking them up through the cacheType,
 * classId and skuId values set here. The downTaskStore field is the only state shared between
 * calls.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.offline.frame.ClassDownedBean;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Builds the offline cache list from three sources: in-memory download tasks, TextDownBean rows
 * and courses from VideoTransferHelper. cacheType records where a row came from (1 class, 2
 * downloaded course, 3 mock exam, 4 down type 3, 5 wrong questions), and delTextData picks its
 * delete query by the same values.
 */
public class DownCacheManager implements CacheRepository {
    /**
     * Set lazily to TextDownManager.getInstance() on the first updateDwonState call; it is used
     * only to ask whether a file path still has a running download.
     */
    private TextDownManager downTaskStore;

    /**
     * The output list is cacheDownBeans: class rows from memory (step 1) and course rows (step 4),
     * merged with the text-only rows gathered in cacheDownBeans1 (steps 2 and 3), followed by the
     * mock exam, type 3 and wrong question rows. Each call can update database rows through
     * updateDwonState.
     */
    @Override
    public List<CacheDownBean> getCacheDownData() {
        List<CacheDownBean> cacheDownBeans = new ArrayList<>();
        //1.获取缓存中下载的数据
        List<CacheDownBean> cacheDownBeans1 = new ArrayList<>();
        Map<String, List<String>> stringListMap = DownDataManager.getClassTasks();
        Collection<DownTaskEntity> values = DownDataManager.getDownTasks().values();
        // Each key of the class-task map becomes one candidate row whose itemID is that key; the
        // tasks are then scanned once per key.
        if (stringListMap != null && values != null) {
            Iterator<Map.Entry<String, List<String>>> iterator = stringListMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> next = iterator.next();
                String key = next.getKey();
                CacheDownBean cacheDownBean = new CacheDownBean();
                cacheDownBean.setCacheType(1);
                cacheDownBean.setItemID(key);
                int videoNum = 0;
                for (DownTaskEntity value : values) {
                    // Tasks are matched to the class by ID, ignoring case. Name and image come
                    // from the first matching task that has a value that is neither empty nor the
                    // text "null".
                    if (key.equalsIgnoreCase(value.getClassID())) {
                            //封装视频数据
                            if (TextUtils.isEmpty(cacheDownBean.getItemName()) || "null".equalsIgnoreCase(cacheDownBean.getItemName())) {
                                cacheDownBean.setItemName(value.getClassName());
                            }
                            if (TextUtils.isEmpty(cacheDownBean.getItemImg()) || "null".equalsIgnoreCase(cacheDownBean.getItemImg())) {
                                cacheDownBean.setItemImg(value.getClassImg());
                            }
                            // Only these pairs add to videoNum. For example, a class with three
                            // type-10 tasks whose statuses are 400, 400 and 5 ends with countVideo
                            // 2.
                            if (
                                    (value.getDownType() == 10 && value.getStatus() == 400) ||
                                            (value.getDownType() == 20 && value.getStatus() == 12) ||
                                            (value.getDownType() == 99 && value.getStatus() == 400)
                                    ) {
                                //计算完成视频个数
                                videoNum++;
                            }
                    }
                }
                cacheDownBean.setCountVideo(videoNum);
                // A class whose tasks fall in none of the counted pairs ends with countVideo 0 and
                // is dropped here unless its other counts are positive.
                if ((cacheDownBean.getCountVideo() + cacheDownBean.getCountTextbook() + cacheDownBean.getCountTextbook()) > 0) {
                    cacheDownBeans.add(cacheDownBean);
                }
            }
        }
        //2.获取已下载的课件、讲义等数据
        TextDownBeanDao textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        List<Integer> downType = new ArrayList<>();
        downType.add(0);
        downType.add(1);
        downType.add(5);
        // Reads only finished rows (DownState 1) of down types 0 (courseware), 1 (handout) and 5.
        // Because this runs before updateDwonState, rows that step 3 changes to finished are not
        // counted here; reversing the order would count them twice.
        List<TextDownBean> list = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.in(downType)).build().list();
        Map<Integer, List<TextDownBean>> map = new HashMap<>();
        // Groups the rows by classId so each class produces one row.
        for (TextDownBean textDownBean : list) {
            if (map.containsKey(textDownBean.getClassId())) {
                map.get(textDownBean.getClassId()).add(textDownBean);
            } else {
                List<TextDownBean> textDownBeans = new ArrayList<>();
                textDownBeans.add(textDownBean);
                map.put(textDownBean.getClassId(), textDownBeans);
            }
        }
        for (Map.Entry<Integer, List<TextDownBean>> entry : map.entrySet()) {
            CacheDownBean cacheDownBean = new CacheDownBean();
            List<TextDownBean> value = entry.getValue();
            // The first row of the group supplies the name, image and class type for the whole
            // class.
            TextDownBean textDownBean = value.get(0);
            int countCourse = 0;
            int countTextbook = 0;
            int countTk = 0;
            for (TextDownBean downBean : value) {
                if (downBean.getDownType() == 0) {
                    countCourse++;// 课件
                } else if (downBean.getDownType() == 1) {
                    countTextbook++;//讲义
                } else if (downBean.getDownType() == 5) {
                    countTk++;
                }
            }
            cacheDownBean.setCountCourse(countCourse);
            cacheDownBean.setCountTextbook(countTextbook);
            cacheDownBean.setCountTk(countTk);
            cacheDownBean.setItemName(textDownBean.getClassname());
            cacheDownBean.setItemImg(textDownBean.getClassImg());
            cacheDownBean.setClassType(textDownBean.getClasstype());
            cacheDownBean.setClassId(entry.getKey());
            cacheDownBean.setCacheType(1);
            // itemID is the class ID as a string so that step 5 can match this row against rows
            // from steps 1 and 4 by itemID.
            cacheDownBean.setItemID(entry.getKey() + "");
            cacheDownBeans1.add(cacheDownBean);
        }
        //3.同步未完成记录的下载状态
        List<CacheDownBean> cacheDownBeans2 = updateDwonState();
        for (int i = 0; i < cacheDownBeans1.size(); i++) {
            CacheDownBean cacheDownBean = cacheDownBeans1.get(i);
            for (int j = 0; j < cacheDownBeans2.size(); j++) {
                // Merges counts for the same classId and removes the matched entry so that addAll
                // below appends only classes that were not in step 2. Example: class 7 with 2
                // courseware rows here and 1 newly finished row gives countCourse 3.
                if (cacheDownBean.getClassId() == cacheDownBeans2.get(j).getClassId()) {
                    cacheDownBean.setCountTextbook(cacheDownBean.getCountTextbook() + cacheDownBeans2.get(j).getCountTextbook());
                    cacheDownBean.setCountCourse(cacheDownBean.getCountCourse() + cacheDownBeans2.get(j).getCountCourse());
                    cacheDownBeans2.remove(j);
                    break;
                }
            }
        }
        cacheDownBeans1.addAll(cacheDownBeans2);

        //4.视频下载数据
        List<DownLoadCourse> downloadedCourses = VideoTransferHelper.getInstance().getDownloadedCourseByLG(0);
        if (downloadedCourses != null) {
            List<String> ids = new ArrayList<>();
            for (DownLoadCourse downloadedCourse : downloadedCourses) {
                // Deduplicates by courseId: only the first course with a given courseId gets a
                // row, even when later entries have a different diccodeId.
                if (!ids.contains(String.valueOf(downloadedCourse.getCourseId()))) {
                    CacheDownBean cacheDownBean = new CacheDownBean();
                    cacheDownBean.setCacheType(2);
                    // The itemID is the diccodeId, not the courseId; step 5 compares it with class
                    // IDs to attach text counts.
                    cacheDownBean.setItemID(downloadedCourse.getDiccodeId() + "");
                    cacheDownBean.setItemName(downloadedCourse.getDiccodeName());
                    cacheDownBean.setItemImg(downloadedCourse.getPicpath());
                    cacheDownBean.setCourseId(downloadedCourse.getCourseId());
                    cacheDownBean.setSkuId(downloadedCourse.getSkuId());
                    List<DownLoadVideo> cacheVideo = VideoTransferHelper.getInstance().getCacheVideo(downloadedCourse.getCourseId(),downloadedCourse.getDiccodeId());
                    // When checkList rejects the video list, the count falls back to 0 and the row
                    // is still added.
                    if (ToolUtils.checkList(cacheVideo)) {
                        cacheDownBean.setCountVideo(cacheVideo.size());
                    } else {
                        cacheDownBean.setCountVideo(0);
                    }
                    cacheDownBeans.add(cacheDownBean);
                    ids.add(String.valueOf(downloadedCourse.getCourseId()));
                }
            }
        }
        //5.合并视频与课件、讲义数据
        for (int i = 0; i < cacheDownBeans.size(); i++) {
            CacheDownBean cacheDownBean = cacheDownBeans.get(i);
            for (int j = 0; j < cacheDownBeans1.size(); j++) {
                // The first text row with an equal itemID gives its counts, class type and classId
                // to this row and is then removed. Example: course row "12" with 3 videos plus
                // text row "12" with 2 handouts becomes a single row. Text rows left unmatched are
                // appended afterwards.
                if (cacheDownBean.getItemID().equals(cacheDownBeans1.get(j).getItemID())) {
                    cacheDownBean.setCountTextbook(cacheDownBeans1.get(j).getCountTextbook());
                    cacheDownBean.setCountCourse(cacheDownBeans1.get(j).getCountCourse());
                    cacheDownBean.setCountTk(cacheDownBeans1.get(j).getCountTk());
                    cacheDownBean.setClassType(cacheDownBeans1.get(j).getClassType());
                    cacheDownBean.setClassId(cacheDownBeans1.get(j).getClassId());
                    cacheDownBeans1.remove(j);
                    break;
                }
            }
        }
        cacheDownBeans.addAll(cacheDownBeans1);

        //6最后插模考大赛的数据
        List<TextDownBean> listTk = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(2), TextDownBeanDao.Properties.DownState.eq(1)).build().list();
        if (ToolUtils.checkList(listTk)) {
            CacheDownBean cacheDownBean = new CacheDownBean();
            cacheDownBean.setCacheType(3);
            cacheDownBean.setItemID("" + 0);
            cacheDownBean.setItemName("模考大赛");
            cacheDownBean.setItemImg("");
            cacheDownBean.setCourseId(0);
            cacheDownBean.setSkuId(0);
            cacheDownBean.setCountCourse(listTk.size());
            cacheDownBeans.add(cacheDownBean);
        }

        List<TextDownBean> list1 = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(3), TextDownBeanDao.Properties.DownState.eq(1)).build().list();
        Map<Integer, TextDownBean> textDownBeanMapLg = new HashMap<>();
        Map<Integer, Integer> numMapLg = new HashMap<>();
        if (ToolUtils.checkList(list1)) {
            // Groups finished down type 3 rows by classId, keeping the first row for display and
            // counting all of them. For example, three rows with classId 5 give one row with
            // countTextbook 3.
            for (TextDownBean textDownBean : list1) {
                if (!textDownBeanMapLg.keySet().contains(new Integer(textDownBean.getClassId()))) {
                    textDownBeanMapLg.put(new Integer(textDownBean.getClassId()), textDownBean);
                    numMapLg.put(new Integer(textDownBean.getClassId()), new Integer(1));
                } else {
                    int numLg = numMapLg.get(new Integer(textDownBean.getClassId()));
                    numMapLg.put(new Integer(textDownBean.getClassId()), new Integer(numLg + 1));
                }
            }
        }
        for (TextDownBean downBean : textDownBeanMapLg.values()) {
            CacheDownBean cacheDownBean = new CacheDownBean();
            cacheDownBean.setCacheType(4);
            cacheDownBean.setItemID(downBean.getClassId() + "");
            cacheDownBean.setItemName(downBean.getClassname());
            cacheDownBean.setItemImg("");
            cacheDownBean.setCourseId((int) downBean.getCourseId());
            // skuId holds the classId here; delTextData looks up cacheType 4 rows with ClassId
            // equal to getSkuId, so these two must stay paired.
            cacheDownBean.setSkuId(downBean.getClassId());
            cacheDownBean.setSkuName(downBean.getClassname());
            cacheDownBean.setCountTextbook(numMapLg.get(new Integer(downBean.getClassId())));
            cacheDownBeans.add(cacheDownBean);
        }
        List<TextDownBean> listWrong = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(4), TextDownBeanDao.Properties.DownState.eq(1)).build().list();
        Map<Long, TextDownBean> textDownBeanMap = new HashMap<>();
        Map<Long, Integer> textDownBeanWrongMap = new HashMap<>();
        if (ToolUtils.checkList(listWrong)) {
            // Groups finished wrong question rows (down type 4) by their Long skuId, counting the
            // rows for each sku.
            for (TextDownBean downBean : listWrong) {
                if (!textDownBeanMap.keySet().contains(downBean.getSkuId())) {
                    textDownBeanMap.put(downBean.getSkuId(), downBean);
                    textDownBeanWrongMap.put(downBean.getSkuId(), new Integer(1));
                } else {
                    int count = textDownBeanWrongMap.get(downBean.getSkuId());
                    textDownBeanWrongMap.put(downBean.getSkuId(), new Integer(count + 1));
                }
            }
        }
        for (TextDownBean downBean : textDownBeanMap.values()) {
            CacheDownBean cacheDownBean = new CacheDownBean();
            cacheDownBean.setCacheType(5);
            cacheDownBean.setItemID(downBean.getSkuId() + "");
            // The display name is the sku name followed by a fixed suffix.
            cacheDownBean.setItemName(downBean.getSkuName() + " 错题下载");
            cacheDownBean.setItemImg("");
            // skuId is narrowed to int; delTextData for cacheType 5 queries SkuId with this int
            // value.
            cacheDownBean.setSkuId(downBean.getSkuId().intValue());
            cacheDownBean.setSkuName(downBean.getSkuName());
            cacheDownBean.setCountTextbook(textDownBeanWrongMap.get(downBean.getSkuId()));
            cacheDownBeans.add(cacheDownBean);
        }
        return cacheDownBeans;
    }


    /**
     * Returns this class's in-memory tasks that have status 400 or 12, sorted by chapter and then
     * course order. classId must not be null, because equals is called on it.
     */
    @Override
    public List<ClassDownedBean> getClassDownData(String classId) {
        List<ClassDownedBean> classDowneds = new ArrayList<>();
        //1.获取缓存数据
        Map<String, List<String>> stringListMap = DownDataManager.getClassTasks();
        Collection<DownTaskEntity> values = DownDataManager.getDownTasks().values();
        // An empty or null map or task collection returns an empty list without sorting.
        if (stringListMap != null && !stringListMap.isEmpty() && values != null && !values.isEmpty()) {
            for (DownTaskEntity taskEntity : values) {
                if (taskEntity != null && classId.equals(taskEntity.getClassID())) {
                    // Only the status is checked, not the down type. For example, a type-10 task
                    // with status 12 is listed here, although step 1 of getCacheDownData does not
                    // count it.
                    if (taskEntity.getStatus() == 400 || taskEntity.getStatus() == 12) {
                        ClassDownedBean classDownedBean = new ClassDownedBean();
                        classDownedBean.setDownType(taskEntity.getDownType());
                        classDownedBean.setChapterName(taskEntity.getChapterName());
                        classDownedBean.setChapterOrder(taskEntity.getChapterOrder());
                        classDownedBean.setCourseName(taskEntity.getCourseName());
                        classDownedBean.setCourseOrder(taskEntity.getCourseOrder());
                        classDownedBean.setClassArg1(taskEntity.getClassArg1());
                        classDownedBean.setFileName(taskEntity.getFileName());
                        classDownedBean.setFilePath(taskEntity.getFilePath());
                        classDownedBean.setDownUrl(taskEntity.getDownUrl());
                        classDownedBean.setStatus(taskEntity.getStatus());
                        classDownedBean.setVideo_length(taskEntity.getVideo_videoLength());
                        classDownedBean.setVideo_playertype(taskEntity.getVideo_player_type());
                        classDowneds.add(classDownedBean);
                    }
                }
            }
            //最后排序
            Collections.sort(classDowneds, new Comparator<ClassDownedBean>() {
                @Override
                public int compare(ClassDownedBean o1, ClassDownedBean o2) {
                    int chapterResult = 0;
                    if (o1.getChapterOrder() == o2.getChapterOrder()) {
                        chapterResult = Integer.compare(o1.getCourseOrder(), o2.getCourseOrder());
                    } else {
                        chapterResult = Integer.compare(o1.getChapterOrder(), o2.getChapterOrder());
                    }
                    return chapterResult;
                }
            });
        }
        return classDowneds;
    }

    /**
     * For each class that has a DownState 0 row, marks its pending courseware rows and its class
     * type's pending handout rows as finished (DownState 1) when their file path has no running
     * download. It returns one bean per class in which at least one row changed, holding how many
     * rows changed. Each changed row is written to the database immediately.
     */
    public List<CacheDownBean> updateDwonState() {
        List<CacheDownBean> downBeanList = new ArrayList<>();
        if (downTaskStore == null) {
            downTaskStore = TextDownManager.getInstance();
        }
        // Raw SQL lists every distinct class that still has a pending row; the cursor is closed
        // after the loop.
        Cursor cursor = DaoManager.getInstance().getDaoSession().getDatabase().rawQuery("select DISTINCT CLASS_ID FROM TEXT_DOWN_BEAN where DOWN_STATE = 0", null);
        TextDownBeanDao textDownBeanDao = null;

        while (cursor.moveToNext()) {
            int classId = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
            if (textDownBeanDao == null) {
                textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
            }
            QueryBuilder<TextDownBean> queryBuilder = textDownBeanDao.queryBuilder();
            // Pending courseware (down type 0) rows of this class.
            queryBuilder.where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.DownState.eq(0), TextDownBeanDao.Properties.DownType.eq(0));
            List<TextDownBean> list = queryBuilder.list();
            CacheDownBean cacheDownBean = null;
            if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
                int i = 0;
                for (int j = 0, length = queryBuilder.list().size(); j < length; j++) {
                    // A null result means no task is downloading this path, so the row is treated
                    // as finished and counted in i.
                    TextDownTaskInfo downTaskEntity = downTaskStore.queryDowningByFilepath(list.get(j).getFilepath());
                    if (downTaskEntity == null) {
                        list.get(j).setDownState(1);
                        textDownBeanDao.update((list.get(j)));
                        i = i + 1;
                    }
                }
                if (i > 0) {
                    cacheDownBean = new CacheDownBean();
                    cacheDownBean.setCountCourse(i);
                    // Name and image come from the first pending row, whether or not that row was
                    // updated.
                    cacheDownBean.setItemName(list.get(0).getClassname());
                    cacheDownBean.setItemImg(list.get(0).getClassImg());
                }
            }
            int classtype = 0;
            QueryBuilder<TextDownBean> queryBuilder2 = textDownBeanDao.queryBuilder();
            // The class type is read from the first row of this class in any state; it stays 0 if
            // there are no rows.
            queryBuilder2.where(TextDownBeanDao.Properties.ClassId.eq(classId));
            if (queryBuilder2.list() != null && queryBuilder2.list().size() > 0) {
                classtype = queryBuilder2.list().get(0).getClasstype();
                QueryBuilder<TextDownBean> queryBuilder3 = textDownBeanDao.queryBuilder();
                // Handouts are selected by class type, not classId. All pending handouts of that
                // type are counted under the first class processed that has it, and later classes
                // of the same type find them already finished.
                queryBuilder3.where(TextDownBeanDao.Properties.Classtype.eq(classtype), TextDownBeanDao.Properties.DownState.eq(0), TextDownBeanDao.Properties.DownType.eq(1));
                List<TextDownBean> list1 = queryBuilder3.list();
                if (list1 != null && list1.size() > 0) {
                    int j = 0;
                    for (int k = 0, length = list1.size(); k < length; k++) {
                        TextDownTaskInfo downTaskEntity = downTaskStore.queryDowningByFilepath(list1.get(k).getFilepath());
                        if (downTaskEntity == null) {
                            list1.get(k).setDownState(1);
                            textDownBeanDao.update(list1.get(k));
                            j++;
                        }
                    }
                    if (j > 0) {
                        // The bean is created here when only handouts changed for the class.
                        if (cacheDownBean == null) {
                            cacheDownBean = new CacheDownBean();
                        }
                        cacheDownBean.setCountTextbook(j);
                        cacheDownBean.setItemName(list1.get(0).getClassname());
                        cacheDownBean.setItemImg(list1.get(0).getClassImg());
                    }
                }

            }
            // Classes in which nothing changed produce no bean.
            if (cacheDownBean != null) {
                cacheDownBean.setClassType(classtype);
                cacheDownBean.setClassId(classId);
                cacheDownBean.setCacheType(1);
                cacheDownBean.setItemID(classId + "");
                downBeanList.add(cacheDownBean);
            }
        }
        cursor.close();
        return downBeanList;
    }

    @Override
    public List<CacheDownBean> cWareTBookOnFinish(TextDownTaskInfo info, List<CacheDownBean> mDatas) {
        // With no info, or with no row stored for the file path, the list is returned unchanged.
        if (info == null) {
            return mDatas;
        }
        TextDownBeanDao textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        QueryBuilder<TextDownBean> queryBuilder = textDownBeanDao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(info.getFilepath()));
        TextDownBean bean = null;
        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            // Only the first row with this file path is marked finished.
            bean = queryBuilder.list().get(0);
            bean.setDownState(1);
            textDownBeanDao.update(bean);
        }
        if (bean == null) {
            return mDatas;
        }
        boolean isCanAdd = false;
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0, len = mDatas.size(); i < len; i++) {
                CacheDownBean downBean = mDatas.get(i);
                // Matching depends on the row's down type: 1 by class type, 0 and 3 by classId, 2
                // by the cacheType 3 row, and 4 by skuId. Only the first match is incremented.
                // Down type 5 has no branch, so it never matches.
                if (bean.getDownType() == 1) {
                    if (bean.getClasstype() == downBean.getClassType()) {
                        downBean.setCountTextbook(downBean.getCountTextbook() + 1);
                        isCanAdd = true;
                        break;
                    }
                } else if (bean.getDownType() == 0) {
                    if (bean.getClassId() == downBean.getClassId()) {
                        downBean.setCountCourse(downBean.getCountCourse() + 1);
                        isCanAdd = true;
                        break;
                    }
                } else if (bean.getDownType() == 2) {
                    if (downBean.getCacheType() == 3) {
                        downBean.setCountCourse(downBean.getCountCourse() + 1);
                        isCanAdd = true;
                        break;
                    }
                } else if (bean.getDownType() == 3) {
                    if (bean.getClassId() == downBean.getClassId()) {
                        downBean.setCountTextbook(downBean.getCountTextbook() + 1);
                        isCanAdd = true;
                        break;
                    }
                } else if (bean.getDownType() == 4) {
                    if (bean.getSkuId().intValue() == downBean.getSkuId()) {
                        downBean.setCountTextbook(downBean.getCountTextbook() + 1);
                        isCanAdd = true;
                        break;
                    }
                }
            }
        }

        // When nothing matched, the new entry's kind is chosen by the task's down type, not by the
        // row's. For example, a type-0 file of class 9 adds a cacheType 1 entry with countCourse 1
        // and itemID "9". Other types add nothing.
        if (mDatas == null || mDatas.size() <= 0 || !isCanAdd) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            if (info.getDownType() == 1) {
                CacheDownBean downBean = new CacheDownBean();
                downBean.setCountTextbook(1);
                downBean.setClassType(bean.getClasstype());
                downBean.setItemName(bean.getClassname());
                downBean.setItemImg(bean.getClassImg());
                downBean.setClassId(bean.getClassId());
                downBean.setCacheType(1);
                downBean.setItemID(bean.getClassId() + "");
                mDatas.add(downBean);
            } else if (info.getDownType() == 0) {
                CacheDownBean downBean = new CacheDownBean();
                downBean.setCountCourse(1);
                downBean.setClassType(bean.getClasstype());
                downBean.setItemName(bean.getClassname());
                downBean.setItemImg(bean.getClassImg());
                downBean.setClassId(bean.getClassId());
                downBean.setCacheType(1);
                downBean.setItemID(bean.getClassId() + "");
                mDatas.add(downBean);
            } else if (info.getDownType() == 2) {
                CacheDownBean downBean = new CacheDownBean();
                downBean.setCountCourse(1);
                downBean.setClassType(bean.getClasstype());
                downBean.setItemName(bean.getClassname());
                downBean.setItemImg(bean.getClassImg());
                downBean.setClassId(bean.getClassId());
                // This mock exam entry takes the row's classId as its itemID.
                downBean.setCacheType(3);
                downBean.setItemID(bean.getClassId() + "");
                mDatas.add(downBean);
            } else if (info.getDownType() == 3) {
                CacheDownBean cacheDownBean = new CacheDownBean();
                cacheDownBean.setCacheType(4);
                cacheDownBean.setItemID(bean.getClassId() + "");
                cacheDownBean.setItemName(bean.getClassname());
                cacheDownBean.setItemImg("");
                cacheDownBean.setCourseId((int) bean.getCourseId());
                cacheDownBean.setSkuId(bean.getClassId());
                cacheDownBean.setSkuName(bean.getClassname());
                cacheDownBean.setCountTextbook(1);
                mDatas.add(cacheDownBean);
            } else if (info.getDownType() == 4) {
                CacheDownBean cacheDownBean = new CacheDownBean();
                cacheDownBean.setCacheType(5);
                // Keyed by skuId, the same field delTextData uses to find down type 4 rows.
                cacheDownBean.setItemID(bean.getSkuId().toString());
                cacheDownBean.setItemName(bean.getSkuName());
                cacheDownBean.setItemImg("");
                cacheDownBean.setCourseId(bean.getSkuId().intValue());
                cacheDownBean.setSkuId(bean.getSkuId().intValue());
                cacheDownBean.setSkuName(bean.getSkuName());
                cacheDownBean.setCountTextbook(1);
                mDatas.add(cacheDownBean);
            }
        }
        return mDatas;
    }

    @Override
    public int getDownCount() {
        List<CacheDownBean> cacheDownData = getCacheDownData();
        int num = 0;
        if (ToolUtils.checkList(cacheDownData)) {
            for (CacheDownBean cacheDownBean : cacheDownData) {
                if (cacheDownBean != null) {
                    num = num + cacheDownBean.getCountCourse() + cacheDownBean.getCountTextbook() + cacheDownBean.getCountVideo() + cacheDownBean.getCountTk();
                }
            }
        }
        return num;
    }

    @Override
    public void delTextData(List<CacheDownBean> downs) {
        if (downs != null && downs.size() > 0) {
            TextDownBeanDao textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
            for (int i = 0; i < downs.size(); i++) {
                List<TextDownBean> list = null;
                CacheDownBean downBean = downs.get(i);
                if (downBean.getCacheType() == 1 || downBean.getCacheType() == 2) {
                    // cacheType 1 and 2 delete every finished row of the classId except down types
                    // 2 and 3, which belong to the mock exam and type 3 rows.
                    list = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(downBean.getClassId()), TextDownBeanDao.Properties.DownState.eq(1),
                            TextDownBeanDao.Properties.DownType.notEq(2), TextDownBeanDao.Properties.DownType.notEq(3)).build().list();
                } else if (downBean.getCacheType() == 3) {
                    // cacheType 3 deletes all finished mock exam rows, whatever their ID.
                    list = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(2)).build().list();
                } else if (downBean.getCacheType() == 4) {
                    list = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(downBean.getSkuId()), TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(3)).build().list();
                } else if (downBean.getCacheType() == 5) {
                    list = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.SkuId.eq(downBean.getSkuId()), TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(4)).build().list();
                }
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        TextDownBean textDownBean = list.get(j);
                        // Both the plain file path and the path from
                        // FileEncoder.getEncryptFilePath are deleted, after the database row.
                        textDownBeanDao.delete(textDownBean);
                        FileUtils.deleteFile(textDownBean.getFilepath());
                        FileUtils.deleteFile(FileEncoder.getEncryptFilePath(textDownBean.getFilepath()));
                    }
                }
            }
        }

    }
}

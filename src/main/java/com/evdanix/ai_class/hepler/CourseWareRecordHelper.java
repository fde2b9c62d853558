/*
 * Stores one courseware reading record per class, lesson and student as JSON in a private
 * preferences file, and uploads records to the classroom API. uploadRecord saves a record flagged
 * needUpload 1 before sending it, so a failed request leaves it flagged. uploadDBClassRecord later
 * resends a student's flagged records. A successful upload clears the flag only on records whose
 * stored copy has not changed since it was sent. delRecord removes a courseware's local file and
 * download rows, then uploads a record with the entity's default progress fields through
 * uploadRecord.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.frame.CoursewareUploadEntity;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AiClassApiService;
import unnamed.DaoManager;
import unnamed.DownloadDatabase;

/**
 * The reading records of courseware PDFs: the page last read and the page count of a lesson's courseware, kept
 * on the device per class, lesson and student and sent to the server. A record the server has not accepted
 * stays marked and goes with the next batch upload.
 */
public class CourseWareRecordHelper {
    /**
     * uploadDBClassRecord parses every entry of this file as a record, so nothing else should be
     * stored here.
     */
    private static final String PREFS = "courseware_record";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile CourseWareRecordHelper instance;

    public static CourseWareRecordHelper getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (CourseWareRecordHelper.class) {
                if (instance == null) {
                    instance = new CourseWareRecordHelper();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppHelper.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * For example, class 12, lesson 345 and student 6 give "12_345_6". The separators keep
     * "1_23_4" and "12_3_4" apart.
     */
    private static String key(int classId, int courseId, int studentId) {
        return classId + "_" + courseId + "_" + studentId;
    }

    /**
     * Overwrites any earlier record under the same key, so only the latest reading per class,
     * lesson and student is kept. apply() writes asynchronously.
     */
    private static void save(CoursewareRecordBean record) {
        prefs().edit().putString(key(record.getClassId(), record.getClassScheduleCourseId(), record.getStudentId()),
                new Gson().toJson(record)).apply();
    }

    /** The reading record of a lesson's courseware for a student, or null when there is none. */
    public static CoursewareRecordBean getRecordById(int classId, int courseId, int studentId) {
        String json = prefs().getString(key(classId, courseId, studentId), null);
        return json == null ? null : new Gson().fromJson(json, CoursewareRecordBean.class);
    }

    /**
     * The courseware changed on the server: its downloaded file and download rows go, so that it is downloaded
     * again, and its reading starts over from the first page.
     */
    public static void delRecord(String filePath, int classId, int courseId, String chapterName, String courseName) {
        // With a null path nothing is deleted, but the record is still reset and uploaded below.
        if (filePath != null) {
            new File(filePath).delete();
            // Removes every download row with this file path without detaching cached entities.
            DaoManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                    .where(TextDownBeanDao.Properties.Filepath.eq(filePath)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            // A task carrying only the path is enough to identify the download-info row to delete.
            TextDownTaskInfo task = new TextDownTaskInfo();
            task.setFilepath(filePath);
            DownloadDatabase.getInstance().deleteDowninfo(task);
        }
        // Only the ids are set, so progress and page count go out and are saved with the entity's
        // defaults.
        CoursewareUploadEntity entity = new CoursewareUploadEntity();
        entity.setClassId(classId);
        entity.setClassScheduleCourseId(courseId);
        entity.setStudentId((int) UserInfoHelper.getStudentId());
        // Ends without saving or sending anything if the lesson id or current student id is not
        // positive.
        getInstance().uploadRecord((int) UserInfoHelper.getUserId(), entity, chapterName, courseName);
    }

    /** Keeps the reading position on the device and sends it to the server. */
    public void uploadRecord(int userId, CoursewareUploadEntity entity, String chapterName, String courseName) {
        // Records without a lesson or student are neither kept nor sent.
        if (entity.getClassScheduleCourseId() <= 0 || entity.getStudentId() <= 0) {
            return;
        }
        // The same platform and source values are set in the batch path.
        entity.setPlatform(1);
        entity.setSource(1);
        final CoursewareRecordBean record = new CoursewareRecordBean();
        record.setClassId(entity.getClassId());
        record.setClassScheduleCourseId(entity.getClassScheduleCourseId());
        record.setStudentId(entity.getStudentId());
        record.setProgress(entity.getProgress());
        record.setTotalLenght(entity.getTotalLenght());
        record.setChapterName(chapterName);
        record.setCourseName(courseName);
        // The time is what upload's success handler compares to decide whether this exact record
        // was accepted.
        record.setUpdateTime(System.currentTimeMillis());
        // Stays 1 until a successful upload finds the stored record unchanged.
        record.setNeedUpload(1);
        // If the class is not in the user's class list, class number, type name and title stay
        // unset.
        ClassListBean classBean = ClassListDataHelper.findDataById(entity.getClassId());
        if (classBean != null) {
            entity.setClassNo(classBean.getClassNo());
            entity.setClassTypeName(classBean.getClassTypeTitle());
            record.setTitle(classBean.getClassTypeTitle());
        }
        // Saved before the request, so a failed or lost upload is picked up by
        // uploadDBClassRecord.
        save(record);
        List<CoursewareUploadEntity> list = new ArrayList<>();
        list.add(entity);
        List<CoursewareRecordBean> records = new ArrayList<>();
        records.add(record);
        // No callbacks: the result is not reported to the caller.
        upload(userId, list, records, null);
    }

    /** Sends the records of the student that the server has not accepted yet. */
    public void uploadDBClassRecord(int userId, int studentId, MVPModelCallbacks<List<CoursewareRecordBean>> callbacks) {
        List<CoursewareUploadEntity> list = new ArrayList<>();
        List<CoursewareRecordBean> records = new ArrayList<>();
        for (Map.Entry<String, ?> row : prefs().getAll().entrySet()) {
            CoursewareRecordBean record = new Gson().fromJson(String.valueOf(row.getValue()), CoursewareRecordBean.class);
            // Skips records already accepted or belonging to another student.
            if (record.getNeedUpload() != 1 || record.getStudentId() != studentId) continue;
            CoursewareUploadEntity entity = new CoursewareUploadEntity();
            entity.setClassId(record.getClassId());
            entity.setClassScheduleCourseId(record.getClassScheduleCourseId());
            entity.setStudentId(record.getStudentId());
            entity.setProgress(record.getProgress());
            entity.setTotalLenght(record.getTotalLenght());
            // Finished when the page count is known and progress is within two pages of it. For
            // example, total 100 and progress 98 gives 1, progress 97 gives 0, and total 0 always
            // gives 0.
            entity.setIsFinish(record.getTotalLenght() > 0 && Math.abs(record.getTotalLenght() - record.getProgress()) <= 2 ? 1 : 0);
            entity.setPlatform(1);
            entity.setSource(1);
            list.add(entity);
            records.add(record);
        }
        // With nothing pending, no request is made and callbacks get the empty list.
        if (list.isEmpty()) {
            if (callbacks != null) callbacks.onSuccess(records);
            return;
        }
        upload(userId, list, records, callbacks);
    }

    private void upload(int userId, List<CoursewareUploadEntity> list, final List<CoursewareRecordBean> records,
                        final MVPModelCallbacks<List<CoursewareRecordBean>> callbacks) {
        // The records go as one JSON array string with the user id.
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), AiClassApiService.class)
                .uploadCoursewareRecord(userId, new Gson().toJson(list))
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        for (CoursewareRecordBean record : records) {
                            // A record removed from storage meanwhile (null) is not written back.
                            CoursewareRecordBean now = getRecordById(record.getClassId(), record.getClassScheduleCourseId(), record.getStudentId());
                            // a newer reading kept meanwhile still waits for its own upload
                            if (now != null && now.getUpdateTime() == record.getUpdateTime()) {
                                // For example, a record sent with time T1 is cleared only if
                                // storage still holds T1. If the student read on and T2 was saved,
                                // it stays flagged.
                                record.setNeedUpload(0);
                                save(record);
                            }
                        }
                        // Callers get every sent record; those whose stored copy matched now carry
                        // needUpload 0.
                        if (callbacks != null) callbacks.onSuccess(records);
                    }

                    @Override
                    protected void onException(BaseModel<String> model) {
                        // On a server-side failure the saved records keep needUpload 1 for the
                        // next batch.
                        if (callbacks != null) callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callbacks != null) callbacks.onError(e);
                    }
                });
    }
}

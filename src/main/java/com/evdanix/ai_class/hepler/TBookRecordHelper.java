package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TBookUploadEntity;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AiClassApiService;

/**
 * The reading records of class textbooks: the page last read and the furthest page of a book, kept on the device
 * per class, book and student and sent to the server. A record the server has not accepted stays pending and goes
 * with the next batch upload (uploadDBClassRecord).
 */
public class TBookRecordHelper {
    private static final String PREFS = "tbook_record";
    private static final String PENDING = "pending_keys";
    private static volatile TBookRecordHelper instance;

    public static TBookRecordHelper getInstance() {
        if (instance == null) {
            synchronized (TBookRecordHelper.class) {
                if (instance == null) {
                    instance = new TBookRecordHelper();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppHelper.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(int classId, int bookId, int studentId) {
        return classId + "_" + bookId + "_" + studentId;
    }

    /** The reading record of a book for a student, or null when the book was never read here. */
    public TBookRecordEntity getRecordById(int classId, int bookId, int studentId) {
        String json = prefs().getString(key(classId, bookId, studentId), null);
        if (json == null) return null;
        TBookUploadEntity saved = new Gson().fromJson(json, TBookUploadEntity.class);
        TBookRecordEntity record = new TBookRecordEntity();
        record.setProgress(saved.getProgress());
        record.setMaxProgress(saved.getMaxProgress());
        return record;
    }

    /** Keeps the reading position on the device and sends it to the server. */
    public void uploadRecord(int userId, TBookUploadEntity entity) {
        String key = key(entity.getClassId(), entity.getBookId(), entity.getStudentId());
        Set<String> pending = new HashSet<>(prefs().getStringSet(PENDING, new HashSet<String>()));
        pending.add(key);
        prefs().edit().putString(key, new Gson().toJson(entity)).putStringSet(PENDING, pending).apply();
        List<TBookUploadEntity> list = new ArrayList<>();
        list.add(entity);
        upload(userId, list);
    }

    /** Sends the student's records that the server has not accepted yet. */
    public void uploadDBClassRecord(int studentId) {
        List<TBookUploadEntity> list = new ArrayList<>();
        Map<String, ?> all = prefs().getAll();
        for (String key : prefs().getStringSet(PENDING, new HashSet<String>())) {
            Object json = all.get(key);
            if (json == null) continue;
            TBookUploadEntity entity = new Gson().fromJson(String.valueOf(json), TBookUploadEntity.class);
            if (entity.getStudentId() == studentId) list.add(entity);
        }
        if (!list.isEmpty()) upload((int) UserInfoHelper.getUserId(), list);
    }

    private void upload(int userId, final List<TBookUploadEntity> list) {
        final Gson gson = new Gson();
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), AiClassApiService.class)
                .uploadTBookRecord(userId, gson.toJson(list))
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        Set<String> pending = new HashSet<>(prefs().getStringSet(PENDING, new HashSet<String>()));
                        for (TBookUploadEntity sent : list) {
                            String key = key(sent.getClassId(), sent.getBookId(), sent.getStudentId());
                            // a newer reading kept meanwhile still waits for its own upload
                            if (gson.toJson(sent).equals(prefs().getString(key, null))) pending.remove(key);
                        }
                        prefs().edit().putStringSet(PENDING, pending).apply();
                    }
                });
    }
}

package com.evdanix.video.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdanix.video.api.VideoConstans;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.VideoWatchHistory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The video module's watch history: one record per user, course and lecture, newest first, kept in the module's
 * preferences. Records made on the device are uploaded to the video API (uploadVideoHistory) and the user's
 * records there are merged in (downloadVideoHistory); the outcome reaches VideoHelper's upload and download
 * callbacks on the main thread.
 */
public class UploadServiceManager {
    private static final String PREFS = "video_history";
    private static UploadServiceManager manager;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private UploadServiceManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UploadServiceManager getUploadManager(Context context) {
        if (manager == null) {
            manager = new UploadServiceManager(context);
        }
        return manager;
    }

    /**
     * Records that the user opened a lecture of a course (lectureId -1 or 0: the one last watched in that course, or
     * the first), as the newest record, not yet uploaded.
     */
    public synchronized UploadBean recordWatch(int userId, int skuId, int courseId, long lectureId, String title,
                                               int isVipCourse) {
        List<UploadBean> all = records();
        UploadBean record = null;
        for (UploadBean r : all) {
            if (r.getUserId() == userId && r.getCourseId() == courseId && (lectureId <= 0 || r.getLectureId() == lectureId)) {
                record = r;
                break;
            }
        }
        if (record == null) {
            record = new UploadBean();
            record.setUserId(userId);
            record.setCourseId(courseId);
            record.setLectureId(lectureId <= 0 ? 1 : lectureId);
            record.setLectureOrder(lectureId <= 0 ? 1 : 0);
            record.setProgress("0");
        }
        all.remove(record);
        record.setSkuId(skuId);
        record.setIsVipCourse(isVipCourse);
        if (!TextUtils.isEmpty(title)) {
            record.setTitle(title);
        }
        record.setUpdateTime(System.currentTimeMillis());
        record.setWatchDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(record.getUpdateTime())));
        record.setUploaded(false);
        all.add(0, record);
        save(all);
        return record;
    }

    /** Keeps how far (ms) the user got in a lecture, of how long (ms), and whether it was finished. */
    public synchronized void recordProgress(int userId, int courseId, long lectureId, int position, int length,
                                            boolean finished) {
        List<UploadBean> all = records();
        for (UploadBean r : all) {
            if (r.getUserId() == userId && r.getCourseId() == courseId && r.getLectureId() == lectureId) {
                r.setProgress(String.valueOf(position));
                if (length > 0) {
                    r.setVideoLength(String.valueOf(length));
                }
                if (finished) {
                    r.setIsFinish(1);
                }
                r.setUpdateTime(System.currentTimeMillis());
                r.setUploaded(false);
            }
        }
        save(all);
    }

    /** Sends the user's records not yet uploaded to the video API. */
    public void uploadVideoHistory(final int userId) {
        final List<UploadBean> pending = new ArrayList<>();
        for (UploadBean r : records()) {
            if (r.getUserId() == userId && !r.isUploaded()) {
                pending.add(r);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    post("uploadVideoHistory", new FormBody.Builder().add("userId", String.valueOf(userId))
                            .add("records", new Gson().toJson(pending)).build());
                    synchronized (UploadServiceManager.this) {
                        List<UploadBean> all = records();
                        for (UploadBean r : all) {
                            for (UploadBean sent : pending) {
                                if (same(r, sent) && r.getUpdateTime() == sent.getUpdateTime()) {
                                    r.setUploaded(true);
                                }
                            }
                        }
                        save(all);
                    }
                    answer(true, true, null);
                } catch (Exception e) {
                    answer(true, false, e);
                }
            }
        }).start();
    }

    /**
     * Merges the user's records on the video API into those on the device (the newer of two wins); with courses,
     * only the records of the courses given (its values).
     */
    public void downloadVideoHistory(final int userId, final Map<?, Integer> courses) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = post("downloadVideoHistory",
                            new FormBody.Builder().add("userId", String.valueOf(userId)).build());
                    List<UploadBean> remote = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject()
                            .get("resInfo"), new TypeToken<List<UploadBean>>() {
                    }.getType());
                    Collection<Integer> wanted = courses != null ? courses.values() : null;
                    synchronized (UploadServiceManager.this) {
                        List<UploadBean> all = records();
                        for (UploadBean r : remote != null ? remote : new ArrayList<UploadBean>()) {
                            if (wanted != null && !wanted.contains(r.getCourseId())) {
                                continue;
                            }
                            UploadBean local = null;
                            for (UploadBean l : all) {
                                if (same(l, r)) {
                                    local = l;
                                }
                            }
                            if (local == null || local.getUpdateTime() <= r.getUpdateTime()) {
                                all.remove(local);
                                r.setUserId(userId);
                                r.setUploaded(true);
                                all.add(r);
                            }
                        }
                        sortNewestFirst(all);
                        save(all);
                    }
                    answer(false, true, null);
                } catch (Exception e) {
                    answer(false, false, e);
                }
            }
        }).start();
    }

    /** What the user last watched of the course ("chapter lecture"), or null. */
    public String getLastVideoInfobyCoureseId(Context context, int courseId, int userId) {
        for (UploadBean r : records()) {
            if (r.getCourseId() == courseId && r.getUserId() == userId) {
                return label(r);
            }
        }
        return null;
    }

    /** What the logged-in user last watched of the course, or null. */
    public String getLastVideoInfobyCoureseId(Context context, int courseId) {
        UploadBean r = getLastVideobyCoureseId(context, courseId);
        return r != null ? label(r) : null;
    }

    public UploadBean getLastVideobyCoureseId(Context context, int courseId) {
        for (UploadBean r : records()) {
            if (r.getCourseId() == courseId && r.getUserId() == currentUser()) {
                return r;
            }
        }
        return null;
    }

    /** The user's newest records, at most count. */
    public List<UploadBean> getVideoWatchInfo(int userId, int count) {
        return getVideoWatchInfo(userId, count, -1);
    }

    /** The user's newest records of one SKU (-1: all), at most count. */
    public List<UploadBean> getVideoWatchInfo(int userId, int count, int skuId) {
        List<UploadBean> list = new ArrayList<>();
        for (UploadBean r : records()) {
            if (r.getUserId() == userId && (skuId == -1 || r.getSkuId() == skuId) && list.size() < count) {
                list.add(r);
            }
        }
        return list;
    }

    /** The logged-in user's watched lectures of one SKU, newest first. */
    public List<VideoWatchHistory> getVideoWatchInfo(int sku) {
        List<VideoWatchHistory> list = new ArrayList<>();
        for (UploadBean r : records()) {
            if (r.getUserId() == currentUser() && r.getSkuId() == sku) {
                list.add(history(r));
            }
        }
        return list;
    }

    /** The logged-in user's watched lectures of the given courses in one SKU, newest first. */
    public List<VideoWatchHistory> getVideoWatchInfo(List<Integer> courseIds, int skuId) {
        List<VideoWatchHistory> list = new ArrayList<>();
        for (UploadBean r : records()) {
            if (r.getUserId() == currentUser() && r.getSkuId() == skuId && courseIds.contains(r.getCourseId())) {
                list.add(history(r));
            }
        }
        return list;
    }

    /** How long (ms) the logged-in user watched videos today. */
    public long getDayPlayVideotime(Context context) {
        long total = 0;
        for (UploadBean r : records()) {
            if (r.getUserId() == currentUser() && sameDay(r.getUpdateTime(), System.currentTimeMillis())) {
                total += position(r.getProgress());
            }
        }
        return total;
    }

    /** How many lectures (of VIP courses when isVip is 1, of free ones when 0) were watched on time's day. */
    public int getTodayWatchVideo(long time, int isVip) {
        int count = 0;
        for (UploadBean r : records()) {
            if (r.getUserId() == currentUser() && sameDay(r.getUpdateTime(), time) && r.getIsVipCourse() == isVip) {
                count++;
            }
        }
        return count;
    }

    /** How many lectures were watched on time's day. */
    public int getTodayWatchVideo(long time) {
        int count = 0;
        for (UploadBean r : records()) {
            if (r.getUserId() == currentUser() && sameDay(r.getUpdateTime(), time)) {
                count++;
            }
        }
        return count;
    }

    /** The lecture of the course that the logged-in user watched last, or null. */
    public Lecture getLastNewLecture(List<?> list, int courseId) {
        UploadBean r = getLastVideobyCoureseId(context, courseId);
        if (r == null) {
            return null;
        }
        Lecture lecture = new Lecture();
        lecture.courseId = r.getCourseId();
        lecture.setId(r.getLectureId());
        lecture.setLectureName(r.getLectureName());
        lecture.setLectureOrder(r.getLectureOrder());
        lecture.setProgress(r.getProgress());
        lecture.setUserId(r.getUserId());
        lecture.setVideoPosition(position(r.getProgress()));
        lecture.setVideoLength(r.getVideoLength());
        return lecture;
    }

    /** A record's progress (ms), 0 when it is not a number. */
    public static int position(String progress) {
        try {
            return Integer.parseInt(progress);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String label(UploadBean r) {
        String lecture = !TextUtils.isEmpty(r.getLectureName()) ? r.getLectureName()
                : "第" + (r.getLectureOrder() > 0 ? r.getLectureOrder() : r.getLectureId()) + "节";
        return TextUtils.isEmpty(r.getChapterName()) ? lecture : r.getChapterName() + " " + lecture;
    }

    private static VideoWatchHistory history(UploadBean r) {
        VideoWatchHistory h = new VideoWatchHistory();
        h.title = r.getTitle();
        h.setChapterName(r.getChapterName());
        h.setChapterOrder(r.getChapterOrder());
        h.setWatchTime(r.getUpdateTime());
        h.setLectureOrder(r.getLectureOrder());
        h.setLectureName(r.getLectureName());
        h.setLectureId(r.getLectureId());
        h.setDuration(position(r.getProgress()));
        h.setCourseId(r.getCourseId());
        return h;
    }

    String post(String path, FormBody form) throws IOException {
        if (TextUtils.isEmpty(VideoConstans.interfaceUrl)) {
            throw new IOException("video api not set");
        }
        Request request = new Request.Builder().url(VideoConstans.interfaceUrl + path).post(form).build();
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            if (!response.isSuccessful() || json.get("state").getAsInt() != 0) {
                throw new IOException(path + ": " + response.code() + " " + body);
            }
            return body;
        }
    }

    private void answer(final boolean upload, final boolean ok, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                VideoHelper helper = VideoHelper.getInstance();
                if (upload) {
                    if (ok) helper.onCompletedUpload(true);
                    else helper.onErrorUpload(error);
                } else {
                    if (ok) helper.onCompletedDownload(true);
                    else helper.onErrorDownload(error);
                }
            }
        });
    }

    private static boolean same(UploadBean a, UploadBean b) {
        return a.getUserId() == b.getUserId() && a.getCourseId() == b.getCourseId() && a.getLectureId() == b.getLectureId();
    }

    private static boolean sameDay(long a, long b) {
        Calendar x = Calendar.getInstance();
        x.setTimeInMillis(a);
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    private static void sortNewestFirst(List<UploadBean> list) {
        java.util.Collections.sort(list, (a, b) -> Long.compare(b.getUpdateTime(), a.getUpdateTime()));
    }

    private static int currentUser() {
        return (int) com.evdanix.frame.UserInfoHelper.getUserId();
    }

    private synchronized List<UploadBean> records() {
        List<UploadBean> list = new Gson().fromJson(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("records", "[]"), new TypeToken<List<UploadBean>>() {
        }.getType());
        return list != null ? list : new ArrayList<UploadBean>();
    }

    private synchronized void save(List<UploadBean> list) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("records", new Gson().toJson(list)).apply();
    }
}

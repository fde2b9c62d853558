package com.evdanix.duia_offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.ai_class.ClassTestSupport;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.bang.ui.me.MeTab;
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.mock.view.MockExamOrderActivity;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;
import com.evdanix.qbank.ui.wrongset.fragment.QbankWrongTopicSetFragment;
import com.evdanix.qbank_transfer.QbankServiceConfig;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DaoManager;
import unnamed.TextDownManager;

import duia.duiaapp.login.LoginWalk;

/**
 * The way a signed-in user reaches the offline downloads: the Mine tab's offline row, then a row of its lists.
 */
public final class OfflineWalk {

    private OfflineWalk() {
    }

    /** Hands a task to the text download engine, as a calling module does, and waits until its file is downloaded. */
    public static void download(TextDownTaskInfo info) throws InterruptedException {
        TextDownManager.getInstance();
        TextDownManager.addDownTaskInfo(info);
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        ClassTestSupport.waitFor(() -> dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(info.getFilepath()),
                TextDownBeanDao.Properties.DownState.eq(1)).count() > 0);
    }

    /**
     * Caches the first lesson of userId's class as the user does, on Wi-Fi: the class's lessons (主线课程), their
     * download icon, the cache screen that it opens, a tap on the lesson; waits until the download engine has it
     * downloaded (a video task, status 400).
     */
    public static void cacheFirstLesson(int userId, String className) throws InterruptedException {
        onWifi();
        CourseActivity course = ClassHome.course(userId, className);
        course.findViewById(com.evdanix.ai_class.R.id.iv_download_black).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(AddOfflineCacheActivity.class.getName(), started.getComponent().getClassName());
        AddOfflineCacheActivity cache = Robolectric.buildActivity(AddOfflineCacheActivity.class, started).setup().get();
        ListView lessons = cache.findViewById(com.evdanix.ai_class.R.id.lv_courses);
        ClassTestSupport.waitFor(() -> lessons.getAdapter().getCount() > 0);
        lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, 0);
        DownTaskEntityDao dao = DaoManager.getInstance().getDaoSession().getDownTaskEntityDao();
        ClassTestSupport.waitFor(() -> dao.queryBuilder().where(DownTaskEntityDao.Properties.DownType.eq(99),
                DownTaskEntityDao.Properties.Status.eq(400)).count() > 0);
    }

    /**
     * Downloads a lesson's courseware as the user does, on Wi-Fi: userId's class's lessons (主线课程), the lesson's
     * courseware button; waits until the text download engine has it downloaded.
     */
    public static void cacheCourseware(int userId, String className, String lesson, long courseId) throws InterruptedException {
        onWifi();
        ClassHome.press(ClassHome.course(userId, className), lesson, com.evdanix.ai_class.R.id.rl_course_ware);
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        ClassTestSupport.waitFor(() -> dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(courseId),
                TextDownBeanDao.Properties.DownState.eq(1)).count() > 0);
    }

    /** The device on Wi-Fi (Robolectric's network is mobile data), where the download engines fetch unasked. */
    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * On the order page of the next open mock (study tab, 押题预测), userId, who has shared the mock, taps its
     * courseware button; answers the order page.
     */
    public static MockExamOrderActivity tapMockCourseware(int userId) throws InterruptedException {
        MockExamOrderActivity order = QbankWalk.open(MockExamOrderActivity.class, QbankWalk.studyMenu(userId, "押题预测"), "初级会计实务全国模考");
        ClassTestSupport.waitFor(() -> ReflectionHelpers.<Boolean>getField(order, "isShared")); // the server's answer to isShare
        order.findViewById(com.evdanix_mock.R.id.iv_course_textbook).performClick();
        return order;
    }

    /**
     * userId exports the wrong questions of every exam point of subject: the question bank home, its more menu's
     * wrong-question book, 导出, 选中全部, the export bar's submit; on mobile data the app asks, and the user lets the
     * export download (开启). Waits until the text download engine has it downloaded. The export button shows under
     * the host app's export switch, which nothing in this app sets: the walk sets it as the host does.
     */
    public static void exportWrongQuestions(int userId, String subject) throws InterruptedException {
        QbankServiceConfig.getInstance(RuntimeEnvironment.getApplication()).setErrorExportPdfState(true);
        QbankWrongTopicSetActivity book = QbankWalk.open(QbankWrongTopicSetActivity.class,
                QbankWalk.moreMenu(QbankWalk.home(userId, subject), com.evdanix.qbank.R.id.qbank_home_more_ctj_ll), "会计基础");
        View export = book.findViewById(com.evdanix.qbank.R.id.tv_export);
        ClassTestSupport.waitFor(() -> QbankWalk.laidOut(export).isShown());
        QbankWrongTopicSetFragment points = (QbankWrongTopicSetFragment) book.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QbankWrongTopicSetFragment).findFirst().get();
        Object shown = ReflectionHelpers.getField(points, "adapter");
        export.performClick();
        ClassTestSupport.waitFor(() -> ReflectionHelpers.getField(points, "adapter") != shown); // the list again, to be checked
        QbankWalk.tap(book, "选中全部");
        book.findViewById(com.evdanix.qbank.R.id.tv_submit_export).performClick();
        Dialog[] ask = new Dialog[1]; // among the shown dialogs, latest first (the main screen behind may show its notice later)
        ClassTestSupport.waitFor(() -> (ask[0] = LoginWalk.inShownDialogs(d -> {
            TextView content = d.findViewById(com.evdanix.qbank.R.id.qbank_dialog_common_content);
            return content != null && content.getText().toString().contains("4G") ? d : null;
        })) != null);
        ask[0].findViewById(com.evdanix.qbank.R.id.qbank_dialog_common_right_tv).performClick();
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        ClassTestSupport.waitFor(() -> dao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(4),
                TextDownBeanDao.Properties.DownState.eq(1)).count() > 0);
    }

    /** Signs in, taps the Mine tab's offline row and opens the offline downloads list that it starts. */
    public static OfflineCacheActivity openOfflineCache() {
        return openOfflineCache(5);
    }

    /** Signs in userId, taps the Mine tab's offline row and opens the offline downloads list that it starts. */
    public static OfflineCacheActivity openOfflineCache(int userId) {
        Intent started = MeTab.tap(userId, com.evdanix.duiabang.R.id.me_fragment_down_rl);
        assertEquals(OfflineCacheActivity.class.getName(), started.getComponent().getClassName());
        OfflineCacheActivity offline = Robolectric.buildActivity(OfflineCacheActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return offline;
    }

    /** Taps row of the finished downloads and answers the screen that it starts. */
    public static Intent tapFinished(OfflineCacheActivity offline, int row) {
        ListView finished = offline.findViewById(R.id.lv_download);
        View view = finished.getAdapter().getView(row, null, finished);
        view.findViewById(R.id.rl_content_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(offline).getNextStartedActivity();
    }
}

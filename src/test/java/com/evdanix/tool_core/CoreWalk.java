package com.evdanix.tool_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.area.ui.AreaActivity;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiabang.welcome.ProvicyActivity;
import com.evdanix.duiabang.welcome.WelcomeActivity;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.qbank.QbankWalk;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.util.function.BooleanSupplier;

import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.PrivacyGuideDialog;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import unnamed.LocalCacheStore;

/**
 * The core tests' way from the program's start, in LoginWalk's steps but with the splash kept apart: the launcher's
 * privacy screen and consent, the splash, then the main screen that the splash opens, after which the splash goes
 * as it does on a phone (which marks this version as opened once).
 */
public final class CoreWalk {

    private CoreWalk() {
    }

    /** A later launch: the launcher's privacy screen, consent where it asks, and the splash that it opens. */
    public static ActivityController<WelcomeActivity> splash() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LocalCacheStore.getInstance().put("FIST_ENTER_APP", true);
        ProvicyActivity privacy = Robolectric.buildActivity(ProvicyActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        PrivacyGuideDialog consent = (PrivacyGuideDialog) privacy.getSupportFragmentManager()
                .findFragmentByTag(PrivacyGuideDialog.class.getName());
        if (consent != null) consent.getDialog().findViewById(R.id.tv_guide_right).performClick();
        LoginWalk.idle(1000);
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup();
        LoginWalk.idle(600);
        return splash;
    }

    /** The main screen that the splash opens; the splash goes. */
    public static ActivityController<MainActivity> main(ActivityController<WelcomeActivity> splash) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                LoginWalk.started(MainActivity.class));
        splash.pause().stop().destroy();
        main.setup();
        LoginWalk.idle(1100);
        return main;
    }

    /**
     * Fresco as the app sets it up, but with pooled bytes on the Java heap and pictures decoded without a reused
     * bitmap, which Robolectric's bitmaps don't take: the popups show only pictures that decoded.
     */
    public static void decodingPictures() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((encoded, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(encoded.getInputStream()), Bitmap::recycle, quality, 0))
                .build());
    }

    /** Waits, letting the main looper's clock run (the popup queue looks again each interval), until done holds. */
    public static void waitRunning(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            LoginWalk.idle(200);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Whether the popup (a dialog fragment) of the tag shows. */
    public static boolean showing(FragmentManager fm, String tag) {
        DialogFragment f = (DialogFragment) fm.findFragmentByTag(tag);
        return f != null && f.getDialog() != null && f.getDialog().isShowing();
    }

    /**
     * From the start to the report of a paper handed in, as QbankAnswerActivityTest walks there: the question bank
     * home of subject 1, its second chapter's test, the first option of its question, hand in, confirm.
     */
    public static QbankPractiseReportActivity practiseReport(int userId) throws InterruptedException {
        QbankHomeNActivity home = QbankWalk.home(userId, "初级会计实务");
        QbankWalk.tap(home, "第二章 资产");
        QbankWalk.tap(home, "开始测试");
        QbankAnswerActivity paper = Robolectric.buildActivity(QbankAnswerActivity.class, QbankWalk.next()).setup().get();
        LoginWalk.waitUntil(() -> paper.findViewById(com.evdanix.qbank.R.id.qbank_rv_answer_options) != null
                && ((RecyclerView) paper.findViewById(com.evdanix.qbank.R.id.qbank_rv_answer_options)).getChildCount() > 0);
        ((RecyclerView) paper.findViewById(com.evdanix.qbank.R.id.qbank_rv_answer_options)).getChildAt(0)
                .findViewById(com.evdanix.qbank.R.id.rl_select_bg).performClick();
        QbankWalk.drain();
        paper.findViewById(com.evdanix.qbank.R.id.qbank_title_tv_submit).performClick();
        View[] right = new View[1];
        LoginWalk.waitUntil(() -> (right[0] = LoginWalk.inShownDialogs(d -> d.isShowing()
                ? d.findViewById(com.evdanix.qbank.R.id.qbank_dialog_common_right_tv) : null)) != null);
        right[0].performClick();
        QbankPractiseReportActivity report = Robolectric.buildActivity(QbankPractiseReportActivity.class,
                LoginWalk.started(QbankPractiseReportActivity.class)).setup().get();
        TextView rate = report.findViewById(com.evdanix.qbank.R.id.qbank_tv_r_rate_rightrate);
        LoginWalk.waitUntil(() -> rate.getText().length() > 0);
        return report;
    }

    /**
     * Member userId (see member) signed in on subject 1 (chosen at the first launch of this run) as the login hands it
     * to the app (the login module's broadcast, whose receiver tells the member zone the user and subject); the study
     * tab's member zone entry opens the portal, whose page is the member zone main fragment.
     */
    public static AreaActivity memberZone(int userId) throws Exception {
        member(userId);
        Application app = RuntimeEnvironment.getApplication();
        SkuInfoHelper.setSkuId(app, 1);
        SkuHelper.SKU_ID_CURRENT = 1;
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        user.setUsername("学员" + userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        LoginUserInfoManage.sendLoginReceiver();
        Intent intent = QbankWalk.studyMenu(userId, "会员专区");
        assertEquals(AreaActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(AreaActivity.class, intent).setup().get();
    }

    /** The back-end stand-in makes the user a VIP of subject 1, a member of its zone (as a purchase would). */
    public static void member(int userId) throws Exception {
        testCall("__test/vip?userId=" + userId + "&skuId=1");
    }

    /** The back-end stand-in's next online config answer gives the key this value. */
    public static void nextOnlineConfig(String key, String value) throws Exception {
        testCall("__test/config?key=" + key + "&value=" + value);
    }

    private static void testCall(String call) throws Exception {
        Request request = new Request.Builder().url(EnvironmentUrls.apiURL() + call).build();
        try (Response response = ServiceGenerator.getClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }
}

package com.evdanix.puwmanager.newuserwelfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.PuwPriority;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppInfo;
import unnamed.AppInfoHolder;

/**
 * PW-2: a new user of a subject is offered the subject's welfare picture from the server, queued as a home-page popup
 * the way the home page does it; once shown, it is not offered again within seven days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewUserWelfareTest {

    private static void await(List<?> offers, int count, int steps) throws InterruptedException {
        for (int i = 0; i < steps && offers.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void offersTheSubjectsWelfareOnceAWeek() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Pooled bytes on the Java heap, and pictures decoded without a reused bitmap, which Robolectric's bitmaps
        // don't take.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((encoded, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(encoded.getInputStream()), Bitmap::recycle, quality, 0))
                .build());
        AppInfoHolder.setCustomImpl(new AppInfo() {
            public int getAppType() { return 25; }
            public int getEnvironment() { return 258546; }
            public String getChannel() { return "test"; }
            public String getDeviceId() { return "device"; }
            public int getVersionCode() { return 49; }
            public String getAppShareName() { return "app"; }
            public int getAppShareIconRes() { return 0; }
            public String getVersionName() { return "6.2.1.2"; }
            public boolean isDebug() { return false; }
            public String getCustomJson() { return null; }
        }, true);
        SkuInfoHelper.setSkuId(app, 2);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        List<String[]> offers = new ArrayList<>();
        NewUserWelfareManager.NewUserWelfareCallback queue = (picUrl, xiaoNengId) -> {
            offers.add(new String[]{picUrl, xiaoNengId});
            PuwManager.getInstance().add(home.getSupportFragmentManager(),
                    NewUserWelfareDialogFragmennt.newInstance(picUrl, xiaoNengId), NewUserWelfareDialogFragmennt.TAG,
                    PuwPriority.NEW_USER_FULI.getmPriority());
        };
        new NewUserWelfareManager().init(app, home.getSupportFragmentManager(), queue);
        await(offers, 1, 400);
        assertEquals(1, offers.size());
        assertEquals("https://tu.eduapp.example/welfare/sku2.png", offers.get(0)[0]);
        assertEquals("kf_9751_2", offers.get(0)[1]);

        PuwManager.getInstance().setCheckShowTimerInterval(100);
        PuwManager.getInstance().onHomePageResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DialogFragment shown = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(NewUserWelfareDialogFragmennt.TAG);
        assertTrue(shown != null && shown.getDialog() != null && shown.getDialog().isShowing());
        assertTrue(SharePreUtil.getBooleanData(app, "newUserWelfareDialogFragmenntShowed", false));

        new NewUserWelfareManager().init(app, home.getSupportFragmentManager(), queue);
        await(offers, 2, 120);
        assertEquals("a shown offer is not made again within the week", 1, offers.size());
    }
}

package com.evdanix.tool_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.duiabang.mainpage.MainActivity;
import com.evdanix.duiabang.welcome.ProvicyActivity;
import com.evdanix.duiabang.welcome.WelcomeActivity;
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
import duia.duiaapp.login.core.view.PrivacyGuideDialog;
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

    /** The back-end stand-in's next online config answer gives the key this value. */
    public static void nextOnlineConfig(String key, String value) throws Exception {
        Request request = new Request.Builder()
                .url(EnvironmentUrls.apiURL() + "__test/config?key=" + key + "&value=" + value).build();
        try (Response response = ServiceGenerator.getClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }
}

/*
 * Checks three routes that go by address rather than by class, from a bare Robolectric activity.
 * The first two tests call a navigation helper; resolvedScreen then takes the intent that call
 * started and asks the package manager which declared activity answers it. The third test starts
 * nothing and only checks the content address built for a cache file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens and files that the code reaches by address rather than by class: the splash banner's live-list scheme,
 * the forum's topic-type scheme, and the camera's content address of a photo file.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeRoutesTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets its own activity, already
     * brought up to the resumed state.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String resolvedScreen() {
        // Pops the intent from the activity's shadow, so each test reads only what its own call
        // launched.
        Intent started = shadowOf(activity).getNextStartedActivity();
        ResolveInfo info = activity.getPackageManager().resolveActivity(started, 0);
        // A null result means no declared activity matches the intent, and assertEquals then fails
        // with a null actual value.
        return info == null ? null : info.activityInfo.name;
    }

    @Test
    public void splashBannerSchemeOpensTheLiveList() {
        AdvJumpKtKt.jumpCetPublicSchemeActivity(activity, AdvJumpKtKt.getBaseSchemeDataUri("ZhiBoListActivity"));
        assertEquals("com.evdanix.duiabang.view.ZhiboListActivity", resolvedScreen());
    }

    @Test
    public void topicSendSchemeOpensTheTypeChooser() {
        ForumNavigation.startTopicSend(activity, "title", "content");
        assertEquals("com.evdanix.duiba.luntan.sendtopic.ui.activity.TopicTypeChooseActivity", resolvedScreen());
    }

    @Test
    public void cameraPhotoFileGetsTheForumProviderAddress() {
        // The test never writes this file; it checks only the address built from its path.
        Uri uri = IntentFileUtils.uriFromFile(activity, new File(activity.getExternalCacheDir(), "camera1.png"));
        assertEquals("content", uri.getScheme());
        // The authority is the package name plus a fixed suffix; for a package a.b it must read
        // a.b.luntan.sel.pic.fileprovider, which matches the provider declared for that package.
        assertEquals(activity.getPackageName() + ".luntan.sel.pic.fileprovider", uri.getAuthority());
    }
}

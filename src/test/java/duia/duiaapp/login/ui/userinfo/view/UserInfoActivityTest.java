/*
 * Two cases on the profile screen. The first stores a user answered by the server, reaches the
 * profile through the mine tab's avatar and renames the user through ChangeNickActivity. The
 * second registers a cropper in the package manager and checks the content addresses and write
 * grants on the camera and crop intents. Each step is followed through the intent that the screen
 * before it started.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.net.ServiceGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * LG-10: the profile, reached from the start (mine tab, avatar), shows the signed-in user; a new nickname is saved on the server and kept for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void showsTheUserAndChangesTheNickname() throws Exception {
        // Logs in straight through the API and stores the answer, so the profile shows a signed-in
        // user without going through the login screen.
        UserInfoEntity user = ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin("13800000001", "pass1234", 0, "", 0).blockingFirst().getResInfo();
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);

        Intent opened = LoginWalk.fromMineTab(com.evdanix.duiabang.R.id.me_head);
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, opened).setup().get();
        assertEquals(user.getUsername(), ((TextView) profile.findViewById(R.id.act_user_center_username)).getText().toString());
        profile.findViewById(R.id.user_infor_edit_user_name).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangeNickActivity.class.getName(), next.getComponent().getClassName());

        // Gives each run its own name, so the saved name cannot match one left by an earlier run;
        // for example, a clock ending in 12345 gives 小王12345, and the modulo keeps the number at
        // five digits or fewer.
        String nick = "小王" + System.currentTimeMillis() % 100000;
        ChangeNickActivity change = Robolectric.buildActivity(ChangeNickActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.act_edit_user_username_et)).setText(nick);
        LoginWalk.withText(change.getWindow().getDecorView(), "确定").performClick();
        // Waits for the screen to close before reading the name that was kept.
        LoginWalk.waitUntil(change::isFinishing);
        assertEquals(nick, LoginUserInfoHelper.getInstance().getUserName());
    }

    // One case for camera and cropper: FileProvider keeps its roots in a static cache, and each Robolectric case has another data folder.
    @Test
    public void handsTheCameraAndTheCropperAGrantedContentAddressForThePhoto() throws Exception {
        // Built without an intent or a signed-in user; only the photo intents are checked here.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ComponentName cropper = new ComponentName("com.example.crop", "com.example.crop.CropActivity");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        // These two calls give the crop action with an image type an activity that resolves.
        shadowOf(profile.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(profile.getPackageManager()).addIntentFilterForActivity(cropper, filter);
        profile.clickCameraBt();
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        // Answers RESULT_OK with no data, as a camera that wrote to EXTRA_OUTPUT does; the profile
        // then starts the crop.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("content", crop.getData().getScheme());
        // The crop is given the same content address for its input and its output.
        assertEquals(crop.getData(), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}

package duia.duiaapp.login.ui.facecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.megvii.livenesslib.LivenessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginWalk;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/**
 * LG-7: the face check during a password login from the start. The back end answers -5 for an account with a face on
 * file that logs in on a new phone, and -6 for one that must enrol a face: the face screen opens with the matching
 * hint, and its start asks the back end for the checks left. With checks left it opens the liveness page (the
 * vendor's, a stand-in that gives no face: the user stays on the face screen); with none it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFaceCheckActivityTest {

    @Test
    public void aNewPhoneIsCheckedByFaceAndAnAccountWithoutOneEnrolsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = LoginWalk.passwordLogin("13800000004", "li123456");
        StartFaceCheckActivity check = Robolectric.buildActivity(StartFaceCheckActivity.class,
                LoginWalk.started(StartFaceCheckActivity.class)).setup().get();
        assertEquals(check.getString(R.string.str_face_newphone),
                ((TextView) check.findViewById(R.id.tv_face_hint)).getText().toString());
        check.findViewById(R.id.tv_start_face).performClick();
        Intent liveness = LoginWalk.started(LivenessActivity.class);
        shadowOf(check).receiveResult(liveness, Activity.RESULT_CANCELED, null);
        assertFalse(check.isFinishing());
        check.onBackPressed();

        assertFalse(login.isFinishing());
        Thread.sleep(1100);
        LoginWalk.logIn(login, "13800000005", "wang1234");
        StartFaceCheckActivity enrol = Robolectric.buildActivity(StartFaceCheckActivity.class,
                LoginWalk.started(StartFaceCheckActivity.class)).setup().get();
        assertEquals(enrol.getString(R.string.str_first_face),
                ((TextView) enrol.findViewById(R.id.tv_face_hint)).getText().toString());
        enrol.findViewById(R.id.tv_start_face).performClick();
        LoginWalk.waitUntil(() -> enrol.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof FaceCountOverDialog));
    }
}

package duia.duiaapp.login.core.helper;

import android.content.Intent;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.EventBusHelper;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.facecheck.StartFaceCheckActivity;
import duia.duiaapp.login.ui.userlogin.login.event.FaceOverZixun;

/**
 * Hands a login that the server answered with a face-check state (-5: check the face, -6: enrol one) to the face
 * check screen. The user is held in memory only until the check passes.
 */
public class FaceLoginHelper {

    private static final FaceLoginHelper INSTANCE = new FaceLoginHelper();

    public static FaceLoginHelper getInstance() {
        return INSTANCE;
    }

    public void startFaceLogin(int type, UserInfoEntity user) {
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        Intent intent = new Intent(AppHelper.context(), StartFaceCheckActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppHelper.context().startActivity(intent);
    }

    /** The user leaves the face check for customer service: the face screens close and the login is dropped. */
    public void startZhichi() {
        LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();
        EventBusHelper.post(new FaceOverZixun());
    }
}

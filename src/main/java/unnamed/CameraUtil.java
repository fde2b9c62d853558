/*
 * Both public lookups go through findCamera, which checks each camera id from 0 upward and returns
 * the first whose facing matches, so the lowest matching id wins.
 */
package unnamed;

import android.hardware.Camera;

/**
 * Finds the device cameras by facing; -1 where the device has none.
 */
public class CameraUtil {

    public static int findFrontFacingCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int findBackFacingCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static int findCamera(int facing) {
        // getCameraInfo fills this one object in place for each id.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}

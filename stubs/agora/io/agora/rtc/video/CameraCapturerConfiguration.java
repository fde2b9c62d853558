/* Stand-in for the Agora RTC SDK's camera settings (io.agora.rtc.video): the capture preference and which camera; see VideoCanvas. */
package io.agora.rtc.video;

public class CameraCapturerConfiguration {
    public CAPTURER_OUTPUT_PREFERENCE preference;
    public CAMERA_DIRECTION cameraDirection;

    public CameraCapturerConfiguration(CAPTURER_OUTPUT_PREFERENCE preference, CAMERA_DIRECTION cameraDirection) {
        this.preference = preference;
        this.cameraDirection = cameraDirection;
    }

    public enum CAPTURER_OUTPUT_PREFERENCE {
        CAPTURER_OUTPUT_PREFERENCE_AUTO
    }

    public enum CAMERA_DIRECTION {
        CAMERA_REAR,
        CAMERA_FRONT
    }
}

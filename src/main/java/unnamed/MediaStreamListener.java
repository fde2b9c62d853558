/*
 * Implementers must provide onAudio and onVideo; onScreenShare and onCameraAngle have empty
 * default bodies, so overriding them is optional.
 */
package unnamed;

public interface MediaStreamListener {

  void onAudio(String userId, boolean isAudio, boolean sync);

  void onVideo(String userId, boolean isVideo, boolean sync);

  default void onScreenShare(String userId, boolean isScreenShare) {
  }

  default void onCameraAngle(String userId, String cameraAngle) {
  }
}

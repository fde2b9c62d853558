/* Stand-in for a Zego engine callback as the class room's Zego manager takes it; see ZegoApiManager. */
package unnamed;

import java.util.HashMap;

public interface PublishCallback {
    void onPublishQualityUpdate(String s, PublishQuality zegoLiveQuality);

    void onPublishStateUpdate(int i, String fs, HashMap<String, Object> hashMap);

    void onCaptureVideoFirstFrame();

    void onCaptureVideoSizeChangedTo(int i, int i1);

    void onCaptureAudioFirstFrame();

    void onJoinLiveRequest(int i, String s, String s1, String s2);
}

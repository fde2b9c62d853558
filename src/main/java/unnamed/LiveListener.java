/*
 * Callbacks a media engine sends to the room: results of init, joining a channel, publishing and
 * pulling remote streams, connection loss and recovery, publish and play quality, sound levels,
 * users arriving and leaving, camera and first-frame sizes, and WebRTC signalling to pass on.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public interface LiveListener {
    void onInitSuccess();

    void onInitFailure(int errorCode);

    void onJoinChannelSuccess();

    void onJoinFailure(int errorCode);

    void onPublishSuccess(String streamId);

    void onPublishFailure(String streamId, int errorCode, String errorMsg);

    void onRemoteStreamSuccess(String streamId);

    void onRemoteStreamFailure(String streamId, int errorCode, String errorMsg);

    /**
     * Same signature as LiveEventCallBack.onLiveEvent: an event code plus string details.
     */
    void onLiveEvent(int event, HashMap<String, String> map);

    void onDisconnect();

    void onReconnect();

    void onPublishQuality(QualityInfo quality);

    void onPlayQuality(String streamId, QualityInfo quality);

    void onSoundLevelUpdate(List<SoundLevelInfo> list);

    void onCaptureSoundLevelUpdate(SoundLevelInfo soundLevel);

    void onUserJoined(RemoteStreamInfo stream);

    void onUserOffline(RemoteStreamInfo stream, boolean refresh);

    void onCameraOpen(int width, int height);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onWebrtcSendIceCandidate(String sdpMid, String candidate, int sdpMLineIndex, String streamId);

    void onWebrtcSendSdp(String type, String sdp, String streamId);
}

/* Stand-in for the Agora engine's event callbacks as the class room's Agora manager takes them; see RtcEngineHolder. */
package unnamed;

/**
 * RtcEngineHolder raises only onJoinChannelSuccess and onLeaveChannel, so the other events never
 * arrive here.
 */
public interface AgoraEventHandler {
    void onError(int err);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLeaveChannel();

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onConnectionLost();

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onAudioVolumeIndication(RtcEvents.AudioVolumeInfo[] speakers, int totalVolume);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onLastmileProbeResult(RtcEvents.LastmileProbeResult result);

    void onLastmileQuality(int quality);

    void onRtcStats(RtcEvents.RtcStatsInfo stats);

    void onRemoteAudioStats(RtcEvents.RemoteAudioStats stats);

    void onRemoteVideoStats(RtcEvents.RemoteVideoStats stats);
}

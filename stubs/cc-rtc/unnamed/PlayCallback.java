/* Stand-in for a Zego engine callback as the class room's Zego manager takes it; see ZegoApiManager. */
package unnamed;

public interface PlayCallback {
    void onPlayQualityUpdate(String s, PlayQuality zegoLiveQuality);

    void onPlayStateUpdate(int i, String s);

    void onVideoSizeChangedTo(String s, int i, int i1);

    void onInviteJoinLiveRequest(int i, String s, String s1, String s2);

    void onRecvEndJoinLiveCommand(String s, String s1, String s2);
}

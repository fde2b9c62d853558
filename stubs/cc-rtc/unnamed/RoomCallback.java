/* Stand-in for a Zego engine callback as the class room's Zego manager takes it; see ZegoApiManager. */
package unnamed;

public interface RoomCallback {
    void onDisconnect(int i, String s);

    void onKickOut(int i, String s, String s1);

    void onReconnect(int i, String s);

    void onRecvCustomCommand(String s, String s1, String s2, String s3);

    void onStreamUpdated(int type, StreamInfo[] zegoStreamInfos, String s);

    void onStreamExtraInfoUpdated(StreamInfo[] streamInfos, String s);

    void onTempBroken(int i, String s);
}

/* Stand-in for a Zego engine callback as the class room's Zego manager takes it; see ZegoApiManager. */
package unnamed;

public interface LoginCallback {
    void onLoginCompletion(int i, StreamInfo[] zegoStreamInfos);
}

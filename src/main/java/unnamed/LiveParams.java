/*
 * Plain mutable holder of a live session's start data: room and user ids, a role, a platform
 * number, and one settings object for each of three engine platforms. Nothing is validated or
 * defaulted, so unset references stay null and unset ints stay 0.
 */
package unnamed;

public class LiveParams {
    private AgoraInfo agoraInfo;
    private int platform;
    private int role;
    private String roomId;
    private TrtcInfo trtcInfo;
    private String userId;
    private ZegoInfo zegoInfo;

    public AgoraInfo getAgoraInfo() {
        return agoraInfo;
    }

    public void setAgoraInfo(AgoraInfo agoraInfo) {
        this.agoraInfo = agoraInfo;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public TrtcInfo getTrtcInfo() {
        return trtcInfo;
    }

    public void setTrtcInfo(TrtcInfo trtcInfo) {
        this.trtcInfo = trtcInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ZegoInfo getZegoInfo() {
        return zegoInfo;
    }

    public void setZegoInfo(ZegoInfo zegoInfo) {
        this.zegoInfo = zegoInfo;
    }
}

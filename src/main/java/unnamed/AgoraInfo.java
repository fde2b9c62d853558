/*
 * Holds the values named agoRtmpCdn, agoraAppId, agoraToken, agoraUid, pubCdnSwitch and
 * updateRtmpLayout as plain get/set pairs; no setter checks or converts its value.
 */
package unnamed;

public class AgoraInfo {
    /**
     * Until set, the strings are null, agoraUid and pubCdnSwitch are 0 and updateRtmpLayout is
     * false.
     */
    private String agoRtmpCdn;
    private String agoraAppId;
    private String agoraToken;
    private int agoraUid;
    /**
     * An int, not a boolean; this class defines no values for it.
     */
    private int pubCdnSwitch;
    private boolean updateRtmpLayout;

    public String getAgoRtmpCdn() {
        return agoRtmpCdn;
    }

    public void setAgoRtmpCdn(String agoRtmpCdn) {
        this.agoRtmpCdn = agoRtmpCdn;
    }

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public int getAgoraUid() {
        return agoraUid;
    }

    public void setAgoraUid(int agoraUid) {
        this.agoraUid = agoraUid;
    }

    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public void setPubCdnSwitch(int pubCdnSwitch) {
        this.pubCdnSwitch = pubCdnSwitch;
    }

    public boolean isUpdateRtmpLayout() {
        return updateRtmpLayout;
    }

    public void setUpdateRtmpLayout(boolean updateRtmpLayout) {
        this.updateRtmpLayout = updateRtmpLayout;
    }
}

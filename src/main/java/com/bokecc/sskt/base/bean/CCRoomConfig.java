/*
 * Gathers a room's settings into one mutable holder: feature flags, background colour and image
 * strings, a camera angle, group and whiteboard ints, and two nested holders, CCPracticeInfo and
 * CCVersionInfo. Each getter returns its field as stored and each setter overwrites it, with no
 * checks and no link between fields. Until they are set, the flags read false, the ints 0, and the
 * strings and nested holders null, so callers of getPracticeInfo or getVersionInfo must handle
 * null.
 */
package com.bokecc.sskt.base.bean;

public class CCRoomConfig {
    /**
     * Underscored names such as this one and background_color are kept in both the field and its
     * accessors.
     */
    private boolean stream_separate;
    private boolean assistCamera;
    private boolean autoUpMic;
    private String background_color;
    private String background_url;
    private String cameraAngle;
    private int group_status;
    private boolean mirror;
    private boolean pipPermission;
    /**
     * Holds the caller's instance itself, so later changes made through that instance show here.
     */
    private CCPracticeInfo practiceInfo;
    private CCVersionInfo versionInfo;
    private int whiteboardType;

    /**
     * Boolean getters mix the get and is prefixes (getAssistCamera, getPipPermission and
     * getStream_separate beside isAutoUpMic and isMirror), and renaming one changes the method
     * that callers use.
     */
    public boolean getAssistCamera() {
        return assistCamera;
    }

    public void setAssistCamera(boolean assistCamera) {
        this.assistCamera = assistCamera;
    }

    public boolean isAutoUpMic() {
        return autoUpMic;
    }

    public void setAutoUpMic(boolean autoUpMic) {
        this.autoUpMic = autoUpMic;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public int getGroup_status() {
        return group_status;
    }

    public void setGroup_status(int group_status) {
        this.group_status = group_status;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean getPipPermission() {
        return pipPermission;
    }

    public void setPipPermission(boolean pipPermission) {
        this.pipPermission = pipPermission;
    }

    public CCPracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public CCVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public int getWhiteboardType() {
        return whiteboardType;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }

    public boolean getStream_separate() {
        return stream_separate;
    }

    public void setStream_separate(boolean stream_separate) {
        this.stream_separate = stream_separate;
    }
}

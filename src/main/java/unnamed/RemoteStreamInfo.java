/*
 * Mutable holder for one remote stream: two strings, seven flags, two int fields and two view
 * references, each read and written through its own getter and setter with no checks, so values
 * stay null, false or 0 until set. Boolean getters are named is plus the field name, such as
 * isHasAudio beside setHasAudio, in JavaBeans form.
 */
package unnamed;

import android.view.SurfaceView;
import android.view.View;

/**
 * A remote stream of the room: its id, its owner and which media it carries.
 */
public class RemoteStreamInfo {

    private String streamId;
    private String userid;
    private boolean hasAudio;
    private boolean hasVideo;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }
    /**
     * These flags are independent of one another and of hasAudio and hasVideo; no setter updates
     * any other field, so keeping them consistent is left to the callers.
     */
    private boolean hasImprove;
    private boolean interCutAudio;
    private boolean interCutVideo;
    private boolean remoteIsLocal;
    private boolean screenStream;
    /**
     * Both views are held as strong references, so this object keeps them, and the Context each
     * view carries, reachable until the fields are set back to null.
     */
    private SurfaceView surfaceView;
    private int userInfo;
    private View view;
    private int template;

    public boolean isHasImprove() {
        return hasImprove;
    }

    public void setHasImprove(boolean hasImprove) {
        this.hasImprove = hasImprove;
    }

    public boolean isInterCutAudio() {
        return interCutAudio;
    }

    public void setInterCutAudio(boolean interCutAudio) {
        this.interCutAudio = interCutAudio;
    }

    public boolean isInterCutVideo() {
        return interCutVideo;
    }

    public void setInterCutVideo(boolean interCutVideo) {
        this.interCutVideo = interCutVideo;
    }

    public boolean isRemoteIsLocal() {
        return remoteIsLocal;
    }

    public void setRemoteIsLocal(boolean remoteIsLocal) {
        this.remoteIsLocal = remoteIsLocal;
    }

    public boolean isScreenStream() {
        return screenStream;
    }

    public void setScreenStream(boolean screenStream) {
        this.screenStream = screenStream;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public int getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }
}

/*
 * The base class adds default view helpers to the abstract engine contract: plain SurfaceView and
 * TextureView creation, rotation about the centre, and rounded-corner clipping, which an engine
 * may call from its own rotateView and setViewCorner. Everything else is abstract, so each engine
 * supplies the whole preview, publish, remote-stream, signalling and player behaviour. The
 * listener field is not assigned here; an engine fills it and reports through the LiveListener
 * callbacks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.util.List;

/**
 * One media engine of the class room (Agora, Zego or TRTC, by the room's platform): the client
 * drives preview, publishing, remote streams and the media player through it, and the engine
 * reports its events to the room's listener.
 */
public abstract class LiveManager {
    /**
     * Null until a subclass assigns it; nothing in this class reads or sets it.
     */
    protected LiveListener listener;

    /** A view for the engine to draw a stream into. */
    protected SurfaceView createSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    protected TextureView createTextureView(Context context) {
        return new TextureView(context);
    }

    /** Turns a stream's view by degrees about its centre. */
    protected boolean rotateTextureView(TextureView view, int degrees, int width, int height) {
        // setRotation turns the view about its pivot, which defaults to the view's centre; width
        // and height are not used by this default, so at 90 degrees the layout box keeps its
        // unrotated size.
        view.setRotation(degrees);
        return true;
    }

    /** Clips a stream's view to rounded corners of the given radius (pixels). */
    protected boolean setTextureViewCorner(TextureView view, final int corner) {
        // The provider reads the view's size each time the outline is rebuilt, so the rounding
        // follows later resizes; e.g. corner 16 on a 320x180 view gives a 320x180 rectangle with
        // 16-pixel corners.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), corner);
            }
        });
        // Without this the outline would only shape shadows; clipping makes the drawn frames
        // themselves take the rounded shape.
        view.setClipToOutline(true);
        return true;
    }

    public abstract void closePlayer();

    public abstract void destroy();

    public abstract void enableLocalAudio(boolean enabled);

    public abstract void enableLocalVideo(boolean enabled);

    public abstract String getStreamId();

    public abstract void init();

    public abstract void joinChannel();

    public abstract void leaveChannel();

    public abstract long mediaPlayerCurrentPosition();

    public abstract long mediaPlayerDuration();

    public abstract void muteRemoteAudioStream(RemoteStreamInfo streamInfo, boolean mute);

    public abstract void muteRemoteVideoStream(RemoteStreamInfo streamInfo, boolean mute);

    /**
     * Signalling from a speaking peer, keyed by user id: its answer, ICE candidates and offer
     * arrive here, while LiveListener's onWebrtcSendSdp and onWebrtcSendIceCandidate carry the
     * local side out.
     */
    public abstract void onSpeakAnswer(String userId, String answer);

    public abstract void onSpeakIceCandidate(String userId, int sdpMLineIndex, String sdp);

    public abstract void onSpeakOffer(String userId, String sdp);

    public abstract void pausePlay();

    public abstract void receiveSpeakPeerList(List<String> peerlist);

    public abstract void resumePlay();

    public abstract boolean rotateView(View textureView, int rotation, int width, int height);

    public abstract void seekToPlayer(long time);

    public abstract void setAppOrientation(int orientation);

    public abstract boolean setCameraType(boolean front);

    public abstract void setLocalVideoMirrorMode(boolean mirror);

    public abstract void setRemoteVideoMirrorMode(RemoteStreamInfo streamInfo, boolean mirror);

    public abstract void setResolution(int resolution);

    public abstract void setResolution(int resolution, boolean isDefault);

    public abstract void setVideoMirrorMode(int mode);

    public abstract boolean setViewCorner(View textureView, int corner);

    public abstract void setVolume(int volume);

    public abstract SurfaceView setupRemoteVideo(Context context, RemoteStreamInfo streamInfo, int mode);

    public abstract SurfaceView setupRemoteVideo(Context context, RemoteStreamInfo streamInfo, int mode, boolean mirror);

    /**
     * Returns View rather than SurfaceView, so an engine can hand back a TextureView;
     * startPreview2 differs from startPreview in the same way.
     */
    public abstract View setupRemoteVideo2(Context context, RemoteStreamInfo streamInfo, int mode, boolean mirror);

    public abstract boolean startPlay(View view, String streamId, boolean isPreviewWork, MediaPlayListener mediaPlayListener);

    public abstract SurfaceView startPreview(Context context, int mode);

    public abstract View startPreview2(Context context, int mode);

    public abstract void startPublish();

    public abstract void stopPlay();

    public abstract void stopPreview();

    public abstract void stopPublish();

    public abstract void stopRemoteVideo(RemoteStreamInfo streamInfo);

    public abstract boolean switchCamera();
}

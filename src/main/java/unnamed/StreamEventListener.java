/*
 * Declares void methods an implementer receives for stream server init and connection changes,
 * publish and play quality, sound levels, route optimization, stream errors and per-user stream
 * changes. Because every method returns void, nothing is handed back to the caller.
 */
package unnamed;

import com.bokecc.sskt.base.bean.RoomUser;

import java.util.List;

public interface StreamEventListener {
    void onServerInitSuccess();

    void onServerInitFail();

    void onServerReconnect();

    void onServerConnected();

    void onServerDisconnected();

    void onPublishQuality(QualityInfo quality);

    void onPlayQuality(String streamId, QualityInfo quality);

    void onSoundLevelUpdate(List<SoundLevelInfo> soundLevels);

    void onCaptureSoundLevelUpdate(SoundLevelInfo soundLevel);

    void onReloadPreview();

    void onStudentDownMai();

    void onStartRouteOptimization();

    void onStopRouteOptimization();

    void onRouteOptimizationError(String error);

    void onStreamError();

    void onStreamAllowSub(RoomUser user);

    void onStreamRemoved(RoomUser user);
}

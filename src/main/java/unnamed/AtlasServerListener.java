/*
 * Callbacks of a server session: connect, disconnect, init failure, stream error, publish quality
 * and per-stream play quality, and sound levels given either as one captured level or as a list.
 */
package unnamed;

import java.util.List;

public interface AtlasServerListener {

    void onCaptureSoundLevelUpdate(SoundLevelInfo soundLevel);

    void onPlayQuality(String streamId, QualityInfo quality);

    void onPublishQuality(QualityInfo quality);

    void onServerConnected();

    void onServerDisconnected();

    void onServerInitFail();

    void onSoundLevelUpdate(List<SoundLevelInfo> list);

    void onStreamError();
}

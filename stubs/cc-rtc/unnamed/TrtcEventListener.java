/* Stand-in for the TRTC engine's event callbacks as the class room's TRTC manager takes them; see TrtcCloudEngine. */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * TrtcCloudEngine raises only onEnterRoom, onExitRoom and onSwitchRole, so the other events never
 * arrive here.
 */
public interface TrtcEventListener {
    void onUserVoiceVolume(ArrayList<TrtcParams.VolumeInfo> userVolumes, int totalVolume);

    void onStatistics(TrtcStatistics statistics);

    void onConnectionLost();

    void onTryToReconnect();

    void onConnectionRecovery();

    void onNetworkQuality(TrtcParams.TrtcQualityInfo trtcQuality, ArrayList<TrtcParams.TrtcQualityInfo> arrayList);

    void onEnterRoom(long elapsed);

    void onExitRoom(int reason);

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onUserEnter(String userId);

    void onUserExit(String userId, int reason);

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    void onSwitchRole(int errorCode, String errorMsg);

    void onRemoteUserEnterRoom(String userId);

    void onRemoteUserLeaveRoom(String userId, int reason);
}

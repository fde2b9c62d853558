/* Stand-in for the Agora engine's event records (speaker volumes, probe result, call and remote stream statistics); see RtcEngineHolder. */
package unnamed;

public final class RtcEvents {
    private RtcEvents() {
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class LastmileProbeResult {
    }

    public static class RtcStatsInfo {
        public int rtt;
        public int pktLostRate;
        public int akbps;
        public int vkbps;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int akbps;
        public int rtt;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int vkbps;
        public int pktLostRate;
    }
}

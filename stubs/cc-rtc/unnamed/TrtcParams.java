/*
 * Stand-in for the TRTC engine's parameter records, under the engine's own one-letter field names as the class
 * room's TRTC manager uses them (the real engine can't be had; no media flows).
 */
package unnamed;

public final class TrtcParams {
    private TrtcParams() {
    }

    /** How a picture is drawn: a rotation, b fill mode (0 fill, 1 fit), c mirror (0 auto, 1 on, 2 off). */
    public static class RenderParams {
        public int a;
        public int b;
        public int c;
    }

    /** Entering a room: a app id, b user id, c user signature, d numeric room, e room name, f role (20 anchor, 21 audience), h stream id. */
    public static class EnterRoomParams {
        public int a;
        public String b;
        public String c;
        public int d;
        public String e;
        public int f;
        public String h;
    }

    /** The encoder: a resolution code, b orientation, c frame rate, d bitrate (kbps), f whether the size may adapt. */
    public static class VideoEncoderParams {
        public int a;
        public int b;
        public int c;
        public int d;
        public boolean f;
    }

    /** One speaker's volume: a user id ("" for the local user), b volume 0-100. */
    public static class VolumeInfo {
        public String a;
        public int b;
    }

    /** A user's network quality: a user id, b quality 0 (unknown) to 6 (down). */
    public static class TrtcQualityInfo {
        public String a;
        public int b;
    }
}

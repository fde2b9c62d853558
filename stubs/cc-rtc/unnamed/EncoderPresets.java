/* Stand-in for the Agora engine's encoder presets: the picture sizes by resolution code (0 240p, 1 360p, 2 480p/720p, 3 1080p). */
package unnamed;

import io.agora.rtc.video.VideoEncoderConfiguration;

public final class EncoderPresets {
    public static final VideoEncoderConfiguration.VideoDimensions[] DIMENSIONS = {
            new VideoEncoderConfiguration.VideoDimensions(320, 240),
            new VideoEncoderConfiguration.VideoDimensions(640, 360),
            new VideoEncoderConfiguration.VideoDimensions(1280, 720),
            new VideoEncoderConfiguration.VideoDimensions(1920, 1080)
    };

    private EncoderPresets() {
    }
}

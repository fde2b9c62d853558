/* Stand-in for the Agora RTC SDK's encoder settings (io.agora.rtc.video): the picture size; see VideoCanvas. */
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}

/* Stand-in for the Zego engine's resolution table: the capture sizes by index, 180p to 1080p. */
package com.bokecc.stream.zego;

public final class VideoResolution {
    public static final int[] widths = {320, 352, 640, 640, 1280, 1920};
    public static final int[] heights = {180, 288, 360, 480, 720, 1080};

    private VideoResolution() {
    }
}

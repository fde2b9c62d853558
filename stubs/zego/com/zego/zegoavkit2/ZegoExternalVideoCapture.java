/* Stand-in for the Zego engine's external video capture switch: it keeps the factory set for a channel. */
package com.zego.zegoavkit2;

public final class ZegoExternalVideoCapture {
    private static final h[] FACTORIES = new h[2];

    private ZegoExternalVideoCapture() {
    }

    public static void setVideoCaptureFactory(h factory, int channel) {
        FACTORIES[channel] = factory;
    }
}

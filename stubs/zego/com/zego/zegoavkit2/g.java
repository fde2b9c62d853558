/*
 * Stand-in for the Zego engine's external video capture device, under the engine's obfuscated name as its callers
 * import it (the native engine can't be had): a is the client that takes captured frames, b the format of a frame
 * (a width, b height, c stride, d rotation, e pixel format).
 */
package com.zego.zegoavkit2;

import java.nio.ByteBuffer;

public abstract class g {
    public interface a {
        void onByteBufferFrameCaptured(ByteBuffer data, int size, b format, long referenceTimeNanos, int timeScale);
    }

    public static class b {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e;
    }
}

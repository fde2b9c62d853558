/*
 * Extends h and keeps the ByteBufferFrameCapture given at construction, handing it back through
 * getCapture.
 */
package unnamed;

import com.zego.zegoavkit2.h;

public class ByteBufferCaptureHolder extends h {
    private ByteBufferFrameCapture capture;

    public ByteBufferCaptureHolder(ByteBufferFrameCapture capture) {
        this.capture = capture;
    }

    public ByteBufferFrameCapture getCapture() {
        return capture;
    }
}

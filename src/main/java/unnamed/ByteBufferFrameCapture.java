/*
 * Copies each incoming frame into one reused direct ByteBuffer and, while frameEnabled is set,
 * passes that buffer to frameListener together with a copy of the frame's info fields and a
 * monotonic timestamp in nanoseconds. deliverFrame gets its FrameBuffer from obtainBuffer, which
 * builds a new ByteBuffer only when the frame size changes, so successive frames share the same
 * FrameBuffer object.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import com.zego.zegoavkit2.g;
import com.zego.zegoavkit2.i;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ByteBufferFrameCapture extends g {
    private AtomicBoolean frameEnabled = new AtomicBoolean(true);
    private g.a frameListener = null;
    volatile FrameBuffer cachedBuffer = null;
    private int bufferSize = 0;

    /**
     * Each call overwrites the shared buffer, so the listener has the data only until the next
     * frame arrives. buffSize must not exceed data.length, or put throws.
     */
    public void deliverFrame(byte[] data, int buffSize, i videoFrameInfo) {
        FrameBuffer buffer = obtainBuffer(buffSize, videoFrameInfo.a, videoFrameInfo.b);
        buffer.data.clear();
        buffer.data.put(data, 0, buffSize);

        buffer.info.a = videoFrameInfo.a;
        buffer.info.b = videoFrameInfo.b;
        buffer.info.c = videoFrameInfo.c;
        buffer.info.d = videoFrameInfo.d;
        buffer.info.e = videoFrameInfo.e;

        if (frameEnabled.get()) {
            long referenceTimeInNanos;
            // elapsedRealtimeNanos exists only from API 17. Older devices scale the millisecond
            // clock instead, so 1500 ms becomes 1,500,000,000 ns.
            if (Build.VERSION.SDK_INT >= 17) {
                referenceTimeInNanos = SystemClock.elapsedRealtimeNanos();
            } else {
                referenceTimeInNanos = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
            }

            frameListener.onByteBufferFrameCaptured(buffer.data, buffSize, buffer.info, referenceTimeInNanos, 1000000000);
        }
    }

    private synchronized FrameBuffer obtainBuffer(int buffSize, int stride, int height) {
        // A size change, for example 460800 to 115200, replaces data with a direct buffer of
        // exactly the new size but keeps the same info object.
        if (cachedBuffer == null || buffSize != bufferSize) {
            if (cachedBuffer != null) {
                cachedBuffer.data.clear();
            } else {
                cachedBuffer = new FrameBuffer();
                cachedBuffer.info = new g.b();
            }
            bufferSize = buffSize;
            cachedBuffer.data = ByteBuffer.allocateDirect(bufferSize);
        }
        return cachedBuffer;
    }

    private class FrameBuffer {
        public ByteBuffer data;
        public g.b info;

        private FrameBuffer() {
        }
    }
}

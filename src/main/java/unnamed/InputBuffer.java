package unnamed;

import java.nio.ByteBuffer;

/**
 * One input buffer of an external video source: the bytes of a frame to be filled.
 */
public class InputBuffer {

    public final ByteBuffer buffer;

    public InputBuffer(int capacity) {
        this.buffer = ByteBuffer.allocateDirect(capacity);
    }
}

/*
 * Drives a block-by-block byte codec: process wraps the input in a PushbackInputStream, calls
 * onStart, then loops, asking readLength for a line length, splitting it into getBlockSize chunks
 * passed to writeSymbol, and calling onBlockEnd after each line. The loop has no normal exit; it
 * ends only when CodecStopException is thrown, after which onEnd runs, while an IOException skips
 * onEnd. Subclasses supply the sizes and override the hooks, and processString runs the same
 * pipeline over a string.
 */
package duia.cmic.sso.sdk.utils.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * 字节流编解码基础类
 */
public abstract class ByteStreamCodec {
    protected abstract int getBlockSize();

    protected abstract int getPrefixLength();

    protected void onStart(PushbackInputStream in, OutputStream out) throws IOException {
    }

    protected int readLength(PushbackInputStream in, OutputStream out)
            throws IOException
    {
        return getPrefixLength();
    }

    protected void onBlockEnd(PushbackInputStream in, OutputStream out) throws IOException {
    }

    /**
     * The default throws CodecStopException, so a subclass that does not override this stops
     * process at the first symbol.
     */
    protected void writeSymbol(PushbackInputStream in, OutputStream out, int len) throws IOException {
        throw new CodecStopException();
    }
    protected void onEnd(PushbackInputStream in, OutputStream out) throws IOException {
    }
    /**
     * Fills bytes one read() at a time until len bytes or end of stream; returns -1 only when
     * nothing was read, otherwise the count, so a 2-byte tail with len 4 returns 2.
     */
    protected int readBytes(InputStream in, byte[] bytes, int off, int len) throws IOException{
        for (int i = 0; i < len; i++) {
            int p = in.read();
            if (p == -1) {
                return i == 0 ? -1 : i;
            }
            bytes[i + off] = (byte)p;
        }
        return len;
    }

    public void process(InputStream in, OutputStream out) throws IOException {
        PushbackInputStream pin = new PushbackInputStream(in);
        onStart(pin, out);
        try {
            // 逐行处理，直到 writeSymbol 抛出 CodecStopException 结束
            for (; ;) {
                int rlen = readLength(pin, out);
                int i = 0;
                // Writes full blocks while more than one block remains: with block 3, length 7
                // gives 3, 3 and then 1 below, length 6 gives 3 and 3, and length 0 still writes
                // one symbol of length 0.
                for (; i + getBlockSize() < rlen; i += getBlockSize()) {
                    writeSymbol(pin, out, getBlockSize());
                }
                if (i + getBlockSize() == rlen) {
                    writeSymbol(pin, out, getBlockSize());
                } else {
                    writeSymbol(pin, out, rlen - i);
                }
                onBlockEnd(pin, out);
            }
        } catch (CodecStopException e) {
            onEnd(pin, out);
        }
    }

    public byte[] processString(String text) throws IOException {
        byte[] bytes = new byte[text.length()];
        // This getBytes overload keeps only the low 8 bits of each char, so every char becomes
        // exactly one byte.
        text.getBytes(0, text.length(), bytes, 0);
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        process(in, out);
        return out.toByteArray();
    }
}

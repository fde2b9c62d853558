/*
 * Wraps a RequestBody so that bytes written during upload are counted and reported to a
 * ProgressListener; content type and length come from the wrapped body. writeTo puts a counting
 * ForwardingSink in front of OkHttp's sink, lets the delegate write into a buffer over it, then
 * flushes. A total of -1 is passed to the listener when the length is unknown.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {

    // 实际的待包装请求体
    private final RequestBody delegate;
    // 进度回调接口
    private final ProgressListener listener;
    // 包装完成的BufferedSink
    private okio.BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength，获取失败时返回-1
     */
    @Override
    public long contentLength() {
        // An IOException from the delegate becomes -1, which the sink treats as an unknown length.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException {
        // A new counting sink is built on every writeTo call, so the counters start from zero
        // again if OkHttp writes the body a second time.
        bufferedSink = Okio.buffer(sink(sink));
        delegate.writeTo(bufferedSink);
        // 必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink sink(Sink sink) {
        return new okio.ForwardingSink(sink) {

            // 当前写入字节数
            long totalBytes = 0L;
            boolean firstWrite = true;

            @Override
            public void write(okio.Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                totalBytes += byteCount;


                // The first write only reports start, plus finish if that single write covered the
                // whole length. Later writes report finish once the total reaches a positive
                // length, and progress otherwise. Example: for length 100 with writes of 60 and
                // 40, the calls are start(100), then finish; no progress call is made for the
                // first 60. For an unknown length, the calls are start(-1) followed by
                // changed(total, -1), and finish is never called.
                if (firstWrite) {
                    listener.onProgressStart(contentLength() >= 0 ? contentLength() : -1);
                    firstWrite = false;
                    if (contentLength() > 0 && totalBytes == contentLength()) {
                        listener.onProgressFinish();
                    }
                } else if (contentLength() > 0 && totalBytes == contentLength()) {
                    listener.onProgressFinish();
                } else {
                    if (contentLength() < 0) {
                        listener.onProgressChanged(totalBytes, -1);

                    } else {
                        listener.onProgressChanged(totalBytes, contentLength());
                    }
                }

            }
        };
    }
}

/*
 * Wraps a ResponseBody so that bytes read from it are counted and reported to a ProgressListener,
 * while type and length come from the wrapped body. source() builds one buffered, counting source
 * on first use and caches it, so all reads pass through the same counter.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {

    // 实际的待包装响应体
    private final ResponseBody delegate;
    // 进度回调接口
    private final ProgressListener listener;
    // 包装完成的BufferedSource
    private okio.BufferedSource bufferedSource;

    /**
     * Package-private, so only code in this package can wrap a response this way.
     */
    ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    /**
     * 重写进行包装source
     *
     * @return BufferedSource
     */
    @Override
    public okio.BufferedSource source() {
        // Cached because building a second wrapper would restart the byte count and call
        // delegate.source() again.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(delegate.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     *
     * @param source Source
     * @return Source
     */
    private Source source(Source source) {
        return new okio.ForwardingSource(source) {
            // 当前读取字节数
            long totalBytes = 0L;
            boolean firstRead = true;

            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                // 读取数据，如果读取完成了bytesRead会返回-1
                long bytesRead = super.read(sink, byteCount);

                // Start fires on the first read call, even if that read returns -1 straight away.
                if (totalBytes == 0 && firstRead) {
                    listener.onProgressStart(contentLength() < 0 ? -1 : contentLength());
                    firstRead = false;
                }

                // 回调，如果contentLength()不知道长度，会返回-1
                if (bytesRead == -1) {
                    // Finish fires on each read that returns -1, so reading again after the end
                    // reports finish again. Example: for length 50 with reads of 32, 18 and -1,
                    // the calls are start(50), changed(32,50), changed(50,50), then finish.
                    listener.onProgressFinish();
                } else {
                    if (contentLength() < 0) {
                        totalBytes += bytesRead;
                        listener.onProgressChanged(totalBytes, -1);
                    } else {
                        totalBytes += bytesRead;
                        listener.onProgressChanged(totalBytes, contentLength());
                    }

                }
                return bytesRead;
            }
        };
    }

}

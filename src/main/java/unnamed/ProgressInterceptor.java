/*
 * Wraps each response body so that reading it reports progress. intercept swaps in a
 * ProgressResponseBody, whose source wraps the real source in a counting ForwardingSource on first
 * use. Each read adds its byte count to a running total and calls the listener with that total,
 * the body's contentLength, and whether the end of the stream was reached.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp interceptor that reports how much of each response body has been read to its listener.
 */
public class ProgressInterceptor implements Interceptor {
    private final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The request goes on unchanged; only the body is replaced, and the status and headers are
        // kept.
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so the running count continues across calls to source().
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source in) {
            return new ForwardingSource(in) {
                // Each counting source has its own total, which starts at zero for each response.
                long read = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // A -1 at the end of the stream adds nothing: reads of 4096, then 1000, then
                    // -1 report 4096, 5096, and 5096 with done true.
                    read += n != -1 ? n : 0;
                    if (listener != null) {
                        // contentLength is -1 when the length is unknown, and it is passed on as
                        // it is.
                        listener.update(read, body.contentLength(), n == -1);
                    }
                    return n;
                }
            };
        }
    }
}

/*
 * Adapts Fresco's encoded-image data source into a single BufferedInputStream that is handed to a
 * subclass. Only the finished result is processed; intermediate results are ignored. The data
 * source and the pooled buffer are closed as soon as processStream returns, so subclasses must
 * finish reading inside that call.
 */
package com.evdanix.tool_core.helper;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.io.BufferedInputStream;

public abstract class StreamDataSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {

    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        if (!dataSource.isFinished()) {
            return;
        }
        final CloseableReference<PooledByteBuffer> gifBuffer = dataSource.getResult();
        BufferedInputStream stream = null;
        try {
            if (gifBuffer != null) {
                PooledByteBuffer pooledByteBuffer = gifBuffer.get();
                PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(pooledByteBuffer);
                stream = new BufferedInputStream(inputStream);
            }
            // stream is null when the source finished without a result, so processStream must
            // handle null.
            processStream(stream);
        } finally {
            dataSource.close();
            CloseableReference.closeSafely(gifBuffer);
        }
    }

    protected abstract void processStream(BufferedInputStream bfs);
}

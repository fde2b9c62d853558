/*
 * Callbacks for byte progress: start with a total, each step, then finish.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

public interface ProgressListener {

    void onProgressStart(long totalSize);

    void onProgressChanged(long numBytes, long totalBytes);

    void onProgressFinish();

}

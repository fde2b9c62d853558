/* Stand-in for the Gensee VOD SDK's downloader (com.gensee.download): see com.gensee.vod.VodSite. A download answers "site not available" at once. */
package com.gensee.download;

import android.content.Context;

import com.gensee.vod.VodSite;

public class VodDownLoader {
    private final OnDownloadListener listener;
    private final String downloadDir;
    private boolean autoDownloadNext;

    private VodDownLoader(OnDownloadListener listener, String downloadDir) {
        this.listener = listener;
        this.downloadDir = downloadDir;
    }

    public static VodDownLoader instance(Context context, OnDownloadListener listener, String downloadDir) {
        return new VodDownLoader(listener, downloadDir);
    }

    public void setAutoDownloadNext(boolean autoDownloadNext) {
        this.autoDownloadNext = autoDownloadNext;
    }

    /** Answers the error code; the listener hears the same. */
    public int download(String vodId) {
        if (listener != null) listener.onDLError(vodId, VodSite.ERR_SITE_UNAVAILABLE);
        return VodSite.ERR_SITE_UNAVAILABLE;
    }

    public void stop(String vodId) {
        if (listener != null) listener.onDLStop(vodId);
    }

    public void delete(String vodId) {
    }

    public void release() {
    }

    public interface OnDownloadListener {
        void onRecordInfo(String vodId, long startTime, long count, long size);

        void onDLStop(String vodId);

        void onDLStart(String vodId);

        void onDLPrepare(String vodId);

        void onDLPosition(String vodId, int percent);

        void onDLFinish(String vodId, String path);

        void onDLError(String vodId, int reason);
    }
}

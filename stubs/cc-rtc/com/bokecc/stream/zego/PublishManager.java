/* Stand-in for the Zego engine's publisher (see ZegoApiManager): it keeps the preview view and the stream being published. */
package com.bokecc.stream.zego;

import android.view.View;

import unnamed.PublishCallback;

public class PublishManager {
    private static final PublishManager INSTANCE = new PublishManager();

    public View previewView;
    public String publishingStreamId;
    public String extraInfo;
    private PublishCallback publishCallback;

    public static PublishManager getInstance() {
        return INSTANCE;
    }

    public void setPublishCallback(PublishCallback callback) {
        publishCallback = callback;
    }

    public void setPreviewView(View view) {
        previewView = view;
    }

    public void stopPreview() {
        previewView = null;
    }

    public boolean startPublishing(String streamId, String title, int flag, String extraInfo) {
        publishingStreamId = streamId;
        this.extraInfo = extraInfo;
        return true;
    }

    /** Publishes on the given channel (1: the media player's auxiliary stream). */
    public boolean startPublishing2(String streamId, String title, int flag, String extraInfo, int channel) {
        return startPublishing(streamId, title, flag, extraInfo);
    }

    public boolean stopPublishing() {
        publishingStreamId = null;
        return true;
    }

    /** Stops publishing the media player's stream. */
    public void stopPlaying() {
        extraInfo = null;
    }
}

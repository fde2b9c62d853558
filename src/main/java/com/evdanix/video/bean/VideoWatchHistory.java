package com.evdanix.video.bean;

/**
 * One watched lecture of the video module's watch history: the same record as the videotransfer entity that
 * VideoHelper copies it into for the app.
 */
public class VideoWatchHistory extends com.evdanix.videotransfer.entity.VideoWatchHistory {
}

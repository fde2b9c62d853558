package com.evdanix.video.bean;

/**
 * A lecture of a course video inside the video module: where the user stopped in it. The same record as the
 * videotransfer entity that VideoHelper copies it into for the app.
 */
public class Lecture extends com.evdanix.videotransfer.entity.Lecture {
}

package com.evdanix.videotransfer.entity;

/**
 * Tells the course-video screens to reload (posted once a study plan was taken up).
 */
public class VideoRefreshEvent {
}

package com.evdanix.specialarea.model.bean;

/** One video of the member zone's video list. */
public class VideoBean {
}

package com.evdanix.opencourse.other;

/** The screen that handles the taps of its open-class notices list. */
public interface OpenCourseItemListener extends ItemClickListener {
}

package com.evdanix.opencourse;

/**
 * What the recent open-class notices screen hands to the app; the same actions as {@link OpenCourseHelper} holds.
 */
public class OpenCourseManager {
    private static final OpenCourseManager INSTANCE = new OpenCourseManager();

    public static OpenCourseManager getInstance() {
        return INSTANCE;
    }

    public OpenCourseActions getOciCallBack() {
        return OpenCourseHelper.getInstance().getOciCallBack();
    }
}

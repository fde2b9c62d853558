/*
 * Serializable wrapper around a single course id, which reads 0 until set.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class HomeWorkEntity implements Serializable {
    private int courseId;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}

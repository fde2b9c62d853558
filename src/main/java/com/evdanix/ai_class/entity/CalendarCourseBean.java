/*
 * Describes one scheduled course entry as a serializable bean. It holds the course and class ids,
 * the course, chapter and class-type names, the classroom type, start and end times, an extra
 * string and two integer codes, state and type. Nothing here checks or derives any field; each
 * value is stored and returned as set.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class CalendarCourseBean implements Serializable {
    private int courseId;
    private int classId;
    private String courseName;
    private String chapterName;
    private String classTypeName;
    private String classRoomType;
    /**
     * Start and end times are plain strings, not parsed or compared by this class, so their format
     * depends on whoever sets them.
     */
    private String startTime;
    private String endTime;
    /**
     * A free-form string the bean stores without reading it.
     */
    private String extra;
    /**
     * state and type are bare ints with no meaning fixed here; their values depend on the code
     * that sets and reads them.
     */
    private int state;
    private int type;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getClassRoomType() {
        return classRoomType;
    }

    public void setClassRoomType(String classRoomType) {
        this.classRoomType = classRoomType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

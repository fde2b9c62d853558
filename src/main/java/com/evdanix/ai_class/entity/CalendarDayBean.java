/*
 * Describes one calendar day, as year, month and day numbers, whether it has a course, whether it
 * is signed, and its course list, as a serializable bean.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;
import java.util.List;

public class CalendarDayBean implements Serializable {
    private int year;
    private int month;
    private int day;
    /**
     * Stored on its own and not derived from courses, so it can disagree with the list unless
     * callers set both.
     */
    private boolean hasCourse;
    private boolean signed;
    /**
     * Null until setCourses is called; the list given is kept as is, not copied.
     */
    private List<CalendarCourseBean> courses;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(boolean hasCourse) {
        this.hasCourse = hasCourse;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public List<CalendarCourseBean> getCourses() {
        return courses;
    }

    public void setCourses(List<CalendarCourseBean> courses) {
        this.courses = courses;
    }
}

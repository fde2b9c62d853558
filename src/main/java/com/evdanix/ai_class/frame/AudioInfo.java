/*
 * One lesson entry of the audio play list: ids, names, navigation flags, a cover image and saved
 * progress, filled through setters and read through getters with no validation. The video id is
 * held as a String, and an int overload of its setter converts numbers to text. Every field is a
 * primitive or a String, so default Java serialization can write a whole entry, which lets
 * AudioAllBean, also Serializable, hold a list of them.
 */
package com.evdanix.ai_class.frame;

import java.io.Serializable;

/**
 * One lesson in the audio play list.
 */
public class AudioInfo implements Serializable {
    private int classId;
    private int courseId;
    private int chapterId;
    private int skuId;
    private int noteId;
    private int auditClassId;
    private int aiStatus;
    private int cs;
    private String className;
    private String courseName;
    private String chapterName;
    /**
     * videoLength is free text kept apart from the int duration; nothing in the class ties the two
     * together, so they can disagree.
     */
    private String videoLength;
    /**
     * hasLast and hasNext are stored flags, not worked out from any list, so whoever builds the
     * play list must set them to match the entry's place in it.
     */
    private boolean hasLast;
    private boolean hasNext;
    private String courseVideoId;
    private String imgUrl;
    private int classTypeId;
    /**
     * Milliseconds in an int reach at most 2,147,483,647, about 24.8 days, before overflowing;
     * AliPollingEvent carries position and duration as long instead.
     */
    private int position;
    private int duration;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public int getAiStatus() {
        return aiStatus;
    }

    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    public int getCs() {
        return cs;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public boolean isHasLast() {
        return hasLast;
    }

    public void setHasLast(boolean hasLast) {
        this.hasLast = hasLast;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
    public String getCourseVideoId() {
        return courseVideoId;
    }

    public void setCourseVideoId(String courseVideoId) {
        this.courseVideoId = courseVideoId;
    }

    /** The lesson's video id as a number, kept as its text like the other callers hand it. */
    public void setCourseVideoId(int courseVideoId) {
        // For example 1234 is stored as "1234" and -5 as "-5", so getCourseVideoId returns text
        // whichever setter was used.
        this.courseVideoId = String.valueOf(courseVideoId);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    /** Where the lesson was left off, in milliseconds. */
    public int getPosition() {
        return position;
    }

    /**
     * No check against duration; a value past the end of the lesson is stored as given.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /** The lesson's length, in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}

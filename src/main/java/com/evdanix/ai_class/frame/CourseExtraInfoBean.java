/*
 * Carries one lesson's data as plain fields with matching getters and setters, and has no logic of
 * its own. ClassListDataHelper.lessonParams reads scheduleId, scheduleChapterId,
 * scheduleLectureUuid, ai and examPoints straight off the public fields to build the question
 * bank's parameter map. The private fields are reached only through their accessors. The class is
 * Serializable with no declared serialVersionUID, so Java computes one from the class's shape.
 * Adding, removing or retyping a field therefore stops copies serialized before the change from
 * being read back.
 */
package com.evdanix.ai_class.frame;

import java.io.Serializable;

/**
 * The extra info of one lesson (schedule ids, lecture, exam points, play window) that the player and the
 * AI question bank need; the first fields are read directly by the callers.
 */
public class CourseExtraInfoBean implements Serializable {
    /**
     * Sent to the question bank under the key "courseOfAI"; as an int it is 0 when never set.
     */
    public int ai;
    public int baseScheduleId;
    public int baseScheduleChapterId;
    public int baseScheduleLectureId;
    public int courseType;
    /**
     * A JSON array of ids such as "[11,12]": getExamPointId_Old turns it into [11, 12], and
     * getExamPointIds turns it into "11,12". A null, empty or unparsable value gives an empty list
     * and an empty string.
     */
    public String examPoints;
    public String orderId;
    /**
     * Together with scheduleChapterId and scheduleLectureUuid, this is copied unchanged into the
     * question bank map under the same key name.
     */
    public int scheduleId;
    public int scheduleChapterId;
    public String scheduleChapterName;
    public String scheduleLectureName;
    /**
     * Put into the map even when it is null, so the key is present whenever an info bean is given.
     */
    public String scheduleLectureUuid;
    public String scheduleUuid;
    public String transNum;
    /**
     * From here on the fields are private, so code outside the class reaches them only through the
     * accessors below.
     */
    private int type;
    private int videoId;
    private int playerType;
    private String courseLectureId;
    /**
     * Kept as text; nothing here parses it into a number, so a caller that needs arithmetic on it
     * must convert it.
     */
    private String videoLength;
    private String classType;
    private String classDate;
    /**
     * startTime and endTime are plain strings; no format check or ordering rule between them is
     * enforced.
     */
    private String startTime;
    private String endTime;
    private String extra;
    private int dataTransmissionDuration;

    /**
     * Each getter and setter reads or writes the same field that callers may also touch directly,
     * so a setter call and a direct assignment have the same effect.
     */
    public int getAi() {
        return ai;
    }

    public void setAi(int ai) {
        this.ai = ai;
    }

    public int getBaseScheduleId() {
        return baseScheduleId;
    }

    public void setBaseScheduleId(int baseScheduleId) {
        this.baseScheduleId = baseScheduleId;
    }

    public int getBaseScheduleChapterId() {
        return baseScheduleChapterId;
    }

    public void setBaseScheduleChapterId(int baseScheduleChapterId) {
        this.baseScheduleChapterId = baseScheduleChapterId;
    }

    public int getBaseScheduleLectureId() {
        return baseScheduleLectureId;
    }

    public void setBaseScheduleLectureId(int baseScheduleLectureId) {
        this.baseScheduleLectureId = baseScheduleLectureId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getExamPoints() {
        return examPoints;
    }

    /**
     * Stores the string as given, without parsing; a malformed value only shows up later as an
     * empty exam point list.
     */
    public void setExamPoints(String examPoints) {
        this.examPoints = examPoints;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getScheduleChapterId() {
        return scheduleChapterId;
    }

    public void setScheduleChapterId(int scheduleChapterId) {
        this.scheduleChapterId = scheduleChapterId;
    }

    public String getScheduleChapterName() {
        return scheduleChapterName;
    }

    public void setScheduleChapterName(String scheduleChapterName) {
        this.scheduleChapterName = scheduleChapterName;
    }

    public String getScheduleLectureName() {
        return scheduleLectureName;
    }

    public void setScheduleLectureName(String scheduleLectureName) {
        this.scheduleLectureName = scheduleLectureName;
    }

    public String getScheduleLectureUuid() {
        return scheduleLectureUuid;
    }

    public void setScheduleLectureUuid(String scheduleLectureUuid) {
        this.scheduleLectureUuid = scheduleLectureUuid;
    }

    public String getScheduleUuid() {
        return scheduleUuid;
    }

    public void setScheduleUuid(String scheduleUuid) {
        this.scheduleUuid = scheduleUuid;
    }

    public String getTransNum() {
        return transNum;
    }

    public void setTransNum(String transNum) {
        this.transNum = transNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public String getCourseLectureId() {
        return courseLectureId;
    }

    public void setCourseLectureId(String courseLectureId) {
        this.courseLectureId = courseLectureId;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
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

    public int getDataTransmissionDuration() {
        return dataTransmissionDuration;
    }

    public void setDataTransmissionDuration(int dataTransmissionDuration) {
        this.dataTransmissionDuration = dataTransmissionDuration;
    }
}

/*
 * Holds one lesson's data: ids, names, schedule strings, play and status numbers, purchase flags,
 * PDF and material details, a list of CoursewareDownloadEntity items and several pairs of
 * watch-percentage and watch-time strings. Objects come either from the empty constructor plus
 * setters or from the long constructor, which fills every field except down_state and groupId.
 * Accessors do no conversion or checking, and several booleans have both a get reader and an is
 * reader that return the same field.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One lesson of a class schedule. Stored in table COURSE_BEAN_NEW by CourseBeanDao; down_state and groupId
 * are not stored.
 */
public class CourseBean implements Serializable {
    /**
     * A boxed Long, so it is null until set, unlike the int ids that start at 0; unboxing a null
     * id into a long throws NullPointerException.
     */
    private Long id;
    /**
     * classId and courseId are primitive ints, so an unset value reads 0 rather than null.
     */
    private int classId;
    private int courseId;
    private String courseName;
    /**
     * courseDate, courseStartTime and courseEndTime are kept as text and never parsed here;
     * ordering lessons by time needs the caller to parse them, since plain string order matches
     * time order only when every value uses one fixed-width format.
     */
    private String courseDate;
    private String courseStartTime;
    private String courseEndTime;
    /**
     * type and playType are bare ints with no named constants in this class; both start at 0.
     */
    private int type;
    private int playType;
    /**
     * An int here, while ClassLearnHWorkBean keeps currentLectureId as a long, so passing that
     * value to setLectureId needs a cast.
     */
    private int lectureId;
    /**
     * Read through both getHasPdf and isHasPdf, which return this same field.
     */
    private boolean hasPdf;
    /**
     * pdfClassDataId, pdfClassDataFilename and pdfUrl are set independently of hasPdf; setting
     * hasPdf neither fills nor clears them.
     */
    private int pdfClassDataId;
    private String pdfClassDataFilename;
    private String pdfUrl;
    private String classroomType;
    /**
     * courseStatus and homeworkStatus are separate ints; changing one never changes the other.
     */
    private int courseStatus;
    private int homeworkStatus;
    /**
     * Length kept as a String, so it is null when unset and any arithmetic needs parsing first.
     */
    private String videoLength;
    /**
     * chapterId, chapterIsBuy and chapterName are plain copies on each lesson; nothing links them
     * to a ChapterBean, so changing a chapter object does not update its lessons.
     */
    private int chapterId;
    private boolean chapterIsBuy;
    private String chapterName;
    /**
     * fileName and filePath are stored as two separate strings; nothing here joins them or checks
     * that a file exists.
     */
    private String fileName;
    private String filePath;
    private int playerType;
    /**
     * examPoints is a String and examPointsNum a separate int; setting one does not recount or
     * update the other.
     */
    private int exampointStatus;
    private String examPoints;
    private int examPointsNum;
    private int aiStatus;
    private int recite;
    /**
     * The double c in the name carries into getCclassroomIsBig, isCclassroomIsBig and
     * setCclassroomIsBig, so code that maps by name must use that spelling.
     */
    private boolean cclassroomIsBig;
    private String courseUUID;
    private int homeworkTime;
    /**
     * chapterOrder and classOrder are ints starting at 0; this class never sorts by them or checks
     * them against chapterId.
     */
    private int chapterOrder;
    private int classOrder;
    /**
     * Separate from chapterIsBuy; each flag changes only through its own setter.
     */
    private boolean courseIsBuy;
    private int baseClassScheduleCourseId;
    /**
     * Held as a String rather than a boolean, so tests on it compare text and must allow for null.
     */
    private String courseUnlock;
    /**
     * Text here, while ClassLearnHWorkBean holds accuracy as a double, so comparing the two needs
     * parsing.
     */
    private String accuracy;
    private String watchProgress;
    private String testPaperId;
    /**
     * doTestPaperStatus and doTestPaperId are Strings like testPaperId, null until set and not
     * checked against each other.
     */
    private String doTestPaperStatus;
    private String doTestPaperId;
    private String courseVideoId;
    /**
     * The only boxed Boolean flag, so it stays null until set, unlike the primitive flags that
     * start false; both getHasBigClassData and isHasBigClassData return the Boolean itself, and
     * using it in an if or assigning it to a boolean throws NullPointerException while it is null.
     */
    private Boolean hasBigClassData;
    private String liveRoomId;
    /**
     * Null until set and kept by reference; it is not kept in step with hasBigClassData, so one
     * can be set while the other is still empty.
     */
    private List<CoursewareDownloadEntity> bigClassDataList;
    /**
     * hasReplayCourseVideo and hasAuxMaterial each have a get reader and an is reader over the
     * same field.
     */
    private boolean hasReplayCourseVideo;
    private boolean hasAuxMaterial;
    /**
     * Free-form String stored and returned unchanged; nothing here parses it.
     */
    private String extra;
    /**
     * The watch fields come as percentage and time pairs: an unprefixed pair, then l, r, v and m
     * pairs, all Strings that start null. Each setter writes only its own field, so no pair is
     * derived from another and videoTime is never used to compute a percentage.
     */
    private String watchPercentage;
    private String watchTime;
    private String videoTime;
    /**
     * A field named with a lower-case letter before a capital, such as lWatchPercentage, gets
     * accessors with that letter capitalised, getLWatchPercentage and setLWatchPercentage.
     */
    private String lWatchPercentage;
    private String lWatchTime;
    private String rWatchPercentage;
    private String rWatchTime;
    private String vWatchPercentage;
    private String vWatchTime;
    private String mWatchPercentage;
    private String mWatchTime;
    private String oldDataStatus;
    /**
     * down_state and groupId are the only fields the long constructor leaves out, so after it they
     * read 0 and null until setDown_state and setGroupId are called.
     */
    private int down_state;
    private String groupId;

    /**
     * Leaves every field at its Java default: null for id, hasBigClassData, the strings and the
     * list, 0 for the ints and false for the primitive booleans.
     */
    public CourseBean() {
    }

    /**
     * Takes 61 arguments in field order and assigns each straight to its field with no copying or
     * checks, so the list argument is kept by reference. Many neighbouring parameters share a
     * type, so swapping two String or int arguments still compiles but stores values in the wrong
     * fields; calls must follow the declared order exactly.
     */
    public CourseBean(Long id, int classId, int courseId, String courseName, String courseDate, String courseStartTime, String courseEndTime, int type, int playType, int lectureId, boolean hasPdf, int pdfClassDataId, String pdfClassDataFilename, String pdfUrl, String classroomType, int courseStatus, int homeworkStatus, String videoLength, int chapterId, boolean chapterIsBuy, String chapterName, String fileName, String filePath, int playerType, int exampointStatus, String examPoints, int examPointsNum, int aiStatus, int recite, boolean cclassroomIsBig, String courseUUID, int homeworkTime, int chapterOrder, int classOrder, boolean courseIsBuy, int baseClassScheduleCourseId, String courseUnlock, String accuracy, String watchProgress, String testPaperId, String doTestPaperStatus, String doTestPaperId, String courseVideoId, Boolean hasBigClassData, String liveRoomId, List<CoursewareDownloadEntity> bigClassDataList, boolean hasReplayCourseVideo, boolean hasAuxMaterial, String extra, String watchPercentage, String watchTime, String videoTime, String lWatchPercentage, String lWatchTime, String rWatchPercentage, String rWatchTime, String vWatchPercentage, String vWatchTime, String mWatchPercentage, String mWatchTime, String oldDataStatus) {
        this.id = id;
        this.classId = classId;
        this.courseId = courseId;
        this.courseName = courseName;
        this.courseDate = courseDate;
        this.courseStartTime = courseStartTime;
        this.courseEndTime = courseEndTime;
        this.type = type;
        this.playType = playType;
        this.lectureId = lectureId;
        this.hasPdf = hasPdf;
        this.pdfClassDataId = pdfClassDataId;
        this.pdfClassDataFilename = pdfClassDataFilename;
        this.pdfUrl = pdfUrl;
        this.classroomType = classroomType;
        this.courseStatus = courseStatus;
        this.homeworkStatus = homeworkStatus;
        this.videoLength = videoLength;
        this.chapterId = chapterId;
        this.chapterIsBuy = chapterIsBuy;
        this.chapterName = chapterName;
        this.fileName = fileName;
        this.filePath = filePath;
        this.playerType = playerType;
        this.exampointStatus = exampointStatus;
        this.examPoints = examPoints;
        this.examPointsNum = examPointsNum;
        this.aiStatus = aiStatus;
        this.recite = recite;
        this.cclassroomIsBig = cclassroomIsBig;
        this.courseUUID = courseUUID;
        this.homeworkTime = homeworkTime;
        this.chapterOrder = chapterOrder;
        this.classOrder = classOrder;
        this.courseIsBuy = courseIsBuy;
        this.baseClassScheduleCourseId = baseClassScheduleCourseId;
        this.courseUnlock = courseUnlock;
        this.accuracy = accuracy;
        this.watchProgress = watchProgress;
        this.testPaperId = testPaperId;
        this.doTestPaperStatus = doTestPaperStatus;
        this.doTestPaperId = doTestPaperId;
        this.courseVideoId = courseVideoId;
        this.hasBigClassData = hasBigClassData;
        this.liveRoomId = liveRoomId;
        this.bigClassDataList = bigClassDataList;
        this.hasReplayCourseVideo = hasReplayCourseVideo;
        this.hasAuxMaterial = hasAuxMaterial;
        this.extra = extra;
        this.watchPercentage = watchPercentage;
        this.watchTime = watchTime;
        this.videoTime = videoTime;
        this.lWatchPercentage = lWatchPercentage;
        this.lWatchTime = lWatchTime;
        this.rWatchPercentage = rWatchPercentage;
        this.rWatchTime = rWatchTime;
        this.vWatchPercentage = vWatchPercentage;
        this.vWatchTime = vWatchTime;
        this.mWatchPercentage = mWatchPercentage;
        this.mWatchTime = mWatchTime;
        this.oldDataStatus = oldDataStatus;
    }

    /**
     * Returns the boxed id, which is null for an object built with the empty constructor until
     * setId runs.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    /**
     * Same value as isHasPdf; both read hasPdf.
     */
    public boolean getHasPdf() {
        return hasPdf;
    }

    public boolean isHasPdf() {
        return hasPdf;
    }

    public void setHasPdf(boolean hasPdf) {
        this.hasPdf = hasPdf;
    }

    public int getPdfClassDataId() {
        return pdfClassDataId;
    }

    public void setPdfClassDataId(int pdfClassDataId) {
        this.pdfClassDataId = pdfClassDataId;
    }

    public String getPdfClassDataFilename() {
        return pdfClassDataFilename;
    }

    public void setPdfClassDataFilename(String pdfClassDataFilename) {
        this.pdfClassDataFilename = pdfClassDataFilename;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getClassroomType() {
        return classroomType;
    }

    public void setClassroomType(String classroomType) {
        this.classroomType = classroomType;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * Same value as isChapterIsBuy; both read chapterIsBuy.
     */
    public boolean getChapterIsBuy() {
        return chapterIsBuy;
    }

    public boolean isChapterIsBuy() {
        return chapterIsBuy;
    }

    public void setChapterIsBuy(boolean chapterIsBuy) {
        this.chapterIsBuy = chapterIsBuy;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public int getExampointStatus() {
        return exampointStatus;
    }

    public void setExampointStatus(int exampointStatus) {
        this.exampointStatus = exampointStatus;
    }

    public String getExamPoints() {
        return examPoints;
    }

    public void setExamPoints(String examPoints) {
        this.examPoints = examPoints;
    }

    public int getExamPointsNum() {
        return examPointsNum;
    }

    public void setExamPointsNum(int examPointsNum) {
        this.examPointsNum = examPointsNum;
    }

    public int getAiStatus() {
        return aiStatus;
    }

    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    public int getRecite() {
        return recite;
    }

    public void setRecite(int recite) {
        this.recite = recite;
    }

    /**
     * Same value as isCclassroomIsBig; both read cclassroomIsBig.
     */
    public boolean getCclassroomIsBig() {
        return cclassroomIsBig;
    }

    public boolean isCclassroomIsBig() {
        return cclassroomIsBig;
    }

    public void setCclassroomIsBig(boolean cclassroomIsBig) {
        this.cclassroomIsBig = cclassroomIsBig;
    }

    public String getCourseUUID() {
        return courseUUID;
    }

    public void setCourseUUID(String courseUUID) {
        this.courseUUID = courseUUID;
    }

    public int getHomeworkTime() {
        return homeworkTime;
    }

    public void setHomeworkTime(int homeworkTime) {
        this.homeworkTime = homeworkTime;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getClassOrder() {
        return classOrder;
    }

    public void setClassOrder(int classOrder) {
        this.classOrder = classOrder;
    }

    /**
     * Same value as isCourseIsBuy; both read courseIsBuy.
     */
    public boolean getCourseIsBuy() {
        return courseIsBuy;
    }

    public boolean isCourseIsBuy() {
        return courseIsBuy;
    }

    public void setCourseIsBuy(boolean courseIsBuy) {
        this.courseIsBuy = courseIsBuy;
    }

    public int getBaseClassScheduleCourseId() {
        return baseClassScheduleCourseId;
    }

    public void setBaseClassScheduleCourseId(int baseClassScheduleCourseId) {
        this.baseClassScheduleCourseId = baseClassScheduleCourseId;
    }

    public String getCourseUnlock() {
        return courseUnlock;
    }

    public void setCourseUnlock(String courseUnlock) {
        this.courseUnlock = courseUnlock;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getWatchProgress() {
        return watchProgress;
    }

    public void setWatchProgress(String watchProgress) {
        this.watchProgress = watchProgress;
    }

    public String getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(String testPaperId) {
        this.testPaperId = testPaperId;
    }

    public String getDoTestPaperStatus() {
        return doTestPaperStatus;
    }

    public void setDoTestPaperStatus(String doTestPaperStatus) {
        this.doTestPaperStatus = doTestPaperStatus;
    }

    public String getDoTestPaperId() {
        return doTestPaperId;
    }

    public void setDoTestPaperId(String doTestPaperId) {
        this.doTestPaperId = doTestPaperId;
    }

    public String getCourseVideoId() {
        return courseVideoId;
    }

    public void setCourseVideoId(String courseVideoId) {
        this.courseVideoId = courseVideoId;
    }

    /**
     * Returns the Boolean as stored, which may be null; isHasBigClassData returns the same object.
     */
    public Boolean getHasBigClassData() {
        return hasBigClassData;
    }

    public Boolean isHasBigClassData() {
        return hasBigClassData;
    }

    public void setHasBigClassData(Boolean hasBigClassData) {
        this.hasBigClassData = hasBigClassData;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this
     * lesson's list.
     */
    public List<CoursewareDownloadEntity> getBigClassDataList() {
        return bigClassDataList;
    }

    public void setBigClassDataList(List<CoursewareDownloadEntity> bigClassDataList) {
        this.bigClassDataList = bigClassDataList;
    }

    public boolean getHasReplayCourseVideo() {
        return hasReplayCourseVideo;
    }

    public boolean isHasReplayCourseVideo() {
        return hasReplayCourseVideo;
    }

    public void setHasReplayCourseVideo(boolean hasReplayCourseVideo) {
        this.hasReplayCourseVideo = hasReplayCourseVideo;
    }

    public boolean getHasAuxMaterial() {
        return hasAuxMaterial;
    }

    public boolean isHasAuxMaterial() {
        return hasAuxMaterial;
    }

    public void setHasAuxMaterial(boolean hasAuxMaterial) {
        this.hasAuxMaterial = hasAuxMaterial;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getWatchPercentage() {
        return watchPercentage;
    }

    public void setWatchPercentage(String watchPercentage) {
        this.watchPercentage = watchPercentage;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getLWatchPercentage() {
        return lWatchPercentage;
    }

    public void setLWatchPercentage(String lWatchPercentage) {
        this.lWatchPercentage = lWatchPercentage;
    }

    public String getLWatchTime() {
        return lWatchTime;
    }

    public void setLWatchTime(String lWatchTime) {
        this.lWatchTime = lWatchTime;
    }

    public String getRWatchPercentage() {
        return rWatchPercentage;
    }

    public void setRWatchPercentage(String rWatchPercentage) {
        this.rWatchPercentage = rWatchPercentage;
    }

    public String getRWatchTime() {
        return rWatchTime;
    }

    public void setRWatchTime(String rWatchTime) {
        this.rWatchTime = rWatchTime;
    }

    public String getVWatchPercentage() {
        return vWatchPercentage;
    }

    public void setVWatchPercentage(String vWatchPercentage) {
        this.vWatchPercentage = vWatchPercentage;
    }

    public String getVWatchTime() {
        return vWatchTime;
    }

    public void setVWatchTime(String vWatchTime) {
        this.vWatchTime = vWatchTime;
    }

    public String getMWatchPercentage() {
        return mWatchPercentage;
    }

    public void setMWatchPercentage(String mWatchPercentage) {
        this.mWatchPercentage = mWatchPercentage;
    }

    public String getMWatchTime() {
        return mWatchTime;
    }

    public void setMWatchTime(String mWatchTime) {
        this.mWatchTime = mWatchTime;
    }

    public String getOldDataStatus() {
        return oldDataStatus;
    }

    public void setOldDataStatus(String oldDataStatus) {
        this.oldDataStatus = oldDataStatus;
    }

    /**
     * The accessor keeps the underscore, getDown_state and setDown_state, so code that maps by
     * name must match that spelling.
     */
    public int getDown_state() {
        return down_state;
    }

    public void setDown_state(int down_state) {
        this.down_state = down_state;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * A second reader of lWatchPercentage beside getLWatchPercentage, returning the same value; no
     * lower-case setter exists, so only setLWatchPercentage writes the field.
     */
    public String getlWatchPercentage() {
        return lWatchPercentage;
    }

    /**
     * A second reader of rWatchPercentage beside getRWatchPercentage; only setRWatchPercentage
     * writes the field.
     */
    public String getrWatchPercentage() {
        return rWatchPercentage;
    }
}

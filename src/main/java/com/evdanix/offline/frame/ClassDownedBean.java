/*
 * A mutable record of one item of offline content: its product, class, chapter, course and file,
 * plus its download settings and state. It is the type handed to OfflineCallback.toRecord and
 * toAudioPlay. getTeacherName is the only getter that replaces null, returning an empty string;
 * every other getter returns its field as stored. toString prints every field, wrapping strings in
 * quotes.
 */
package com.evdanix.offline.frame;

public class ClassDownedBean {

    /**
     * A long here, while ClassInfo keeps skuId as an int, so values copied between the two need a
     * cast.
     */
    private long skuId;
    private String skuName;


    /**
     * A String here, while ClassInfo.classId and OfflineCallback.findClassInfoById use int, so
     * lookups need a parse.
     */
    private String classID;
    private String className;

    private String roomId;
    private String videoId;              //对应视频的id

    private String ccLiveId;

    /**
     * A long, matching the chapterId parameter of OfflineCallback.findVideoRecordById.
     */
    private long chapterId;
    private String chapterName;
    private int chapterOrder;

    private long courseId;
    private String courseName;
    private int courseOrder;

    private String fileName;
    private String filePath;
    private String downUrl;
    /**
     * Kept as a String, while VideoRecord keeps lengths as int.
     */
    private String video_length;
    private String video_playertype;

    /**
     * Plain ints with no named codes in this class; their values are set and read only by callers.
     */
    private int downType;
    private int status;
    /**
     * Its getter is named getOnCheck rather than isOnCheck.
     */
    private boolean onCheck;

    private String teacherName;
    private String groupId;
    /**
     * Stored as raw text; no parsing happens in this class.
     */
    private String customJson;

    /**
     * Listed in toString right after roomId, not in field order.
     */
    private int classArg1;
    public int getClassArg1() {
        return classArg1;
    }
    public void setClassArg1(int classArg1) {
        this.classArg1 = classArg1;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public String getTeacherName() {

        // Null becomes an empty string so callers can display or concatenate it without a check;
        // the setter still stores null, and toString shows the raw field.
        if(teacherName==null){
            return "";
        }else{
            return  teacherName;
        }

    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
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

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVideo_length() {
        return video_length;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public String getVideo_playertype() {
        return video_playertype;
    }

    public void setVideo_playertype(String video_playertype) {
        this.video_playertype = video_playertype;
    }

    /**
     * Returns the field as is; the default is false until setOnCheck is called.
     */
    public boolean getOnCheck() {
        return onCheck;
    }

    public void setOnCheck(boolean onCheck) {
        this.onCheck = onCheck;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }


    @Override
    public String toString() {
        // A null string field prints as 'null' inside the quotes, because the raw fields are used
        // rather than the getters.
        return "ClassDownedBean{" +
                "skuId=" + skuId +
                ", skuName='" + skuName + '\'' +
                ", classID='" + classID + '\'' +
                ", className='" + className + '\'' +
                ", roomId='" + roomId + '\'' +
                ", classArg1=" + classArg1 +
                ", videoId='" + videoId + '\'' +
                ", ccLiveId='" + ccLiveId + '\'' +
                ", chapterId=" + chapterId +
                ", chapterName='" + chapterName + '\'' +
                ", chapterOrder=" + chapterOrder +
                ", courseId=" + courseId +
                ", courseName='" + courseName + '\'' +
                ", courseOrder=" + courseOrder +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", video_length='" + video_length + '\'' +
                ", video_playertype='" + video_playertype + '\'' +
                ", downType=" + downType +
                ", status=" + status +
                ", onCheck=" + onCheck +
                ", teacherName='" + teacherName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", customJson='" + customJson + '\'' +
                '}';
    }
}

/*
 * Holds the record for one downloadable book: where it comes from (course, class, chapter, sku),
 * where its file is saved, how far reading and downloading have got, and its download state. It is
 * a plain bean with no checks, so every setter stores its argument as given and every getter
 * returns it. The full constructor sets every field except onCheck and listener, which stay false
 * and null until their setters run. The no-argument constructor leaves all fields at Java
 * defaults. toString lists every field, including the listener.
 */
package com.evdanix.textdown.download.courseware;

import com.evdanix.textdown.listener.DownOnNextListener;

/**
 * 下载的书籍信息
 */
public class TextDownTaskInfo {

    /**
     * Boxed, unlike courseId, so it can be null, and it is null after the no-argument constructor.
     */
    private Long id;
    private long courseId; //courseId
    /**
     * Any int is kept; no class type codes are defined in this class.
     */
    private int classtype;
    private int classId; //班级id
    private String classname; //类别
    private String classImg; //类别封面
    private String downUrl; //下载地址
    /**
     * Codes are neither defined nor checked here, so any int is stored.
     */
    private int downType; //下载类型

    private String chapterName;
    private int chapterOrder;
    private String courseName;
    /**
     * Kept as text, unlike the int chapterOrder, so comparing it as a string puts "10" before "9".
     */
    private String courseOrder;
    private String filepath;//下载文件地址
    private int currentReadPageNum; //当前阅读第几页
    private String title; //标题
    private String chiefEditor; // 主编
    private String coverUrl; // 封面链接
    /**
     * Paired with readLength to give progress as readLength divided by countLength: 512 of 2048 is
     * 25 percent. A caller computing that ratio must first make sure countLength is above zero.
     */
    private long countLength; //文件长度
    private long readLength;  //已完成文件长度
    /**
     * Not a constructor parameter, so even a fully constructed task starts as false.
     */
    private boolean onCheck;//是否处于可选状态
    /**
     * Neither constructor takes it, so it is null until setListener is called.
     */
    private DownOnNextListener listener; // 事件监听
    /**
     * State codes are not defined here, and any int is accepted.
     */
    private int stateInte; //下载状态
    /**
     * Boxed, so it may be null; toString prints it in quotes either way.
     */
    private Long skuId;
    private String skuName;
    /**
     * Held as raw text; nothing in this class parses it.
     */
    private String customJson;


    /**
     * Parameters follow field order, except that onCheck and listener are skipped. Many
     * neighbouring parameters share a type, such as the longs countLength and readLength or the
     * many Strings, so swapping two of them still compiles and silently stores the values in the
     * wrong fields.
     */
    public TextDownTaskInfo(Long id, long courseId, int classtype, int classId, String classname, String classImg, String downUrl, int downType, String chapterName, int chapterOrder, String courseName, String courseOrder, String filepath, int currentReadPageNum, String title, String chiefEditor, String coverUrl, long countLength, long readLength, int stateInte, Long skuId, String skuName, String customJson) {
        this.id = id;
        this.courseId = courseId;
        this.classtype = classtype;
        this.classId = classId;
        this.classname = classname;
        this.classImg = classImg;
        this.downUrl = downUrl;
        this.downType = downType;
        this.chapterName = chapterName;
        this.chapterOrder = chapterOrder;
        this.courseName = courseName;
        this.courseOrder = courseOrder;
        this.filepath = filepath;
        this.currentReadPageNum = currentReadPageNum;
        this.title = title;
        this.chiefEditor = chiefEditor;
        this.coverUrl = coverUrl;
        this.countLength = countLength;
        this.readLength = readLength;
        this.stateInte = stateInte;
        this.skuId = skuId;
        this.skuName = skuName;
        this.customJson = customJson;
    }

    /**
     * Every field keeps its default: references are null, numbers are 0 and onCheck is false. The
     * explicit super() call does no more than the implicit one would.
     */
    public TextDownTaskInfo() {
        super();
    }

    @Override
    public String toString() {
        // String fields and skuId are wrapped in single quotes, so a null skuId shows as 'null'.
        // The listener is printed through its own toString, or as null when none is set.
        return "TextDownTaskInfo{" +
                "id=" + id +
                ", courseId=" + courseId +
                ", classtype=" + classtype +
                ", classId=" + classId +
                ", classname='" + classname + '\'' +
                ", classImg='" + classImg + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", downType=" + downType +
                ", chapterName='" + chapterName + '\'' +
                ", chapterOrder=" + chapterOrder +
                ", courseName='" + courseName + '\'' +
                ", courseOrder='" + courseOrder + '\'' +
                ", filepath='" + filepath + '\'' +
                ", currentReadPageNum=" + currentReadPageNum +
                ", title='" + title + '\'' +
                ", chiefEditor='" + chiefEditor + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", countLength=" + countLength +
                ", readLength=" + readLength +
                ", onCheck=" + onCheck +
                ", listener=" + listener +
                ", stateInte=" + stateInte +
                ", skuId='" + skuId + '\'' +
                ", skuName='" + skuName + '\'' +
                ", customJson='" + customJson + '\'' +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getClasstype() {
        return classtype;
    }

    public void setClasstype(int classtype) {
        this.classtype = classtype;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(String courseOrder) {
        this.courseOrder = courseOrder;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getCurrentReadPageNum() {
        return currentReadPageNum;
    }

    /**
     * Stored as given, with no range check against any page count.
     */
    public void setCurrentReadPageNum(int currentReadPageNum) {
        this.currentReadPageNum = currentReadPageNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChiefEditor() {
        return chiefEditor;
    }

    public void setChiefEditor(String chiefEditor) {
        this.chiefEditor = chiefEditor;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return readLength;
    }

    /**
     * Stored as given, so a negative value or one above countLength is kept.
     */
    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public int getStateInte() {
        return stateInte;
    }

    public void setStateInte(int stateInte) {
        // Replaces the previous state outright; no transition order is enforced here.
        this.stateInte = stateInte;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public boolean isOnCheck() {
        return onCheck;
    }

    public void setOnCheck(boolean onCheck) {
        this.onCheck = onCheck;
    }

    public DownOnNextListener getListener() {
        return listener;
    }

    /**
     * Only one listener is held per task; setting a new one replaces any earlier one, and passing
     * null clears it.
     */
    public void setListener(DownOnNextListener listener) {
        this.listener = listener;
    }
}

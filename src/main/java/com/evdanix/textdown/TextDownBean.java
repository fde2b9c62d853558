/*
 * Holds one downloaded text: its place in a course, its file path, its download state and its
 * reading progress, with a getter and setter for every field. The 27 stored fields all go through
 * the all-fields constructor. chapterId and chapterNameSource are not in it, so they start at 0
 * and null. A second constructor copies a finished download task into a new, unsaved record.
 */
package com.evdanix.textdown;

/** A downloaded text (courseware, homework or question PDF) with its reading record; greenDAO entity of TEXT_DOWN_BEAN. */
public class TextDownBean {
    /**
     * Null until the record is stored; the constructor that takes a TextDownTaskInfo always passes
     * null here.
     */
    private Long id;
    private long courseId;
    /**
     * classId is an int here, unlike DownTaskEntity, where the class id is a String.
     */
    private int classtype;
    private int classId;
    private String classname;
    private String classImg;
    private String downUrl;
    private int downType;
    private String chapterName;
    private int chapterOrder;
    private String courseName;
    /**
     * courseOrder is a String while chapterOrder is an int; compared as text, "10" sorts before
     * "9".
     */
    private String courseOrder;
    private String filepath;
    /**
     * maxReadPageNum, lastReadPageNum and totalPageNum are all 0 in a record built from a task, so
     * any ratio over totalPageNum has to handle 0 before dividing.
     */
    private int maxReadPageNum;
    private int lastReadPageNum;
    private int totalPageNum;
    private String title;
    private String chiefEditor;
    private String coverUrl;
    private int onCheck;
    private int downState;
    private int packId;
    /**
     * countLength, readLength and skuId are boxed Longs and may be null; unboxing a null one into
     * a long throws a NullPointerException.
     */
    private Long countLength;
    private Long readLength;
    private Long skuId;
    private String skuName;
    private String customJson;
    /** Not saved: the chapter a list groups the text under, and that chapter's header text. */
    private int chapterId;
    private String chapterNameSource;

    public TextDownBean() {
    }

    /**
     * Assigns the 27 stored fields in declaration order. Neighbouring parameters of the same type,
     * such as the three page-count ints, compile in any order, so the argument order must match
     * exactly.
     */
    public TextDownBean(Long id, long courseId, int classtype, int classId, String classname, String classImg, String downUrl, int downType, String chapterName, int chapterOrder, String courseName, String courseOrder, String filepath, int maxReadPageNum, int lastReadPageNum, int totalPageNum, String title, String chiefEditor, String coverUrl, int onCheck, int downState, int packId, Long countLength, Long readLength, Long skuId, String skuName, String customJson) {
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
        this.maxReadPageNum = maxReadPageNum;
        this.lastReadPageNum = lastReadPageNum;
        this.totalPageNum = totalPageNum;
        this.title = title;
        this.chiefEditor = chiefEditor;
        this.coverUrl = coverUrl;
        this.onCheck = onCheck;
        this.downState = downState;
        this.packId = packId;
        this.countLength = countLength;
        this.readLength = readLength;
        this.skuId = skuId;
        this.skuName = skuName;
        this.customJson = customJson;
    }

    /** The downloaded text of a finished task: downState 1, read from its first page. */
    public TextDownBean(com.evdanix.textdown.download.courseware.TextDownTaskInfo info) {
        // Besides the values the doc comment names, id is null, onCheck and packId are 0, and
        // every other value comes from info's getter of the same name. A null info throws a
        // NullPointerException before any field is set.
        this(null, info.getCourseId(), info.getClasstype(), info.getClassId(), info.getClassname(), info.getClassImg(),
                info.getDownUrl(), info.getDownType(), info.getChapterName(), info.getChapterOrder(), info.getCourseName(),
                info.getCourseOrder(), info.getFilepath(), 0, 0, 0, info.getTitle(), info.getChiefEditor(),
                info.getCoverUrl(), 0, 1, 0, info.getCountLength(), info.getReadLength(), info.getSkuId(),
                info.getSkuName(), info.getCustomJson());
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

    public int getMaxReadPageNum() {
        return maxReadPageNum;
    }

    public void setMaxReadPageNum(int maxReadPageNum) {
        this.maxReadPageNum = maxReadPageNum;
    }

    public int getLastReadPageNum() {
        return lastReadPageNum;
    }

    public void setLastReadPageNum(int lastReadPageNum) {
        this.lastReadPageNum = lastReadPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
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

    public int getOnCheck() {
        return onCheck;
    }

    public void setOnCheck(int onCheck) {
        this.onCheck = onCheck;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public Long getCountLength() {
        return countLength;
    }

    public void setCountLength(Long countLength) {
        this.countLength = countLength;
    }

    public Long getReadLength() {
        return readLength;
    }

    public void setReadLength(Long readLength) {
        this.readLength = readLength;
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


    /**
     * Neither constructor sets chapterId or chapterNameSource, so every new record starts with 0
     * and null until a list sets them through these setters.
     */
    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterNameSource() {
        return chapterNameSource;
    }

    public void setChapterNameSource(String chapterNameSource) {
        this.chapterNameSource = chapterNameSource;
    }
}

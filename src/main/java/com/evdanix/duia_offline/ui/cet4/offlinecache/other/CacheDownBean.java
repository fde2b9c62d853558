/*
 * Holds one row of the finished-downloads list as plain fields with a getter and setter each.
 * Nothing here checks or derives a value, so each getter returns just what its setter last stored.
 * Until set, numbers read 0, strings null and onCheck false.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * One row of the finished-downloads list: a class, SKU or special group (cacheType 1 to 5) with how many
 * videos, lessons, textbooks and question PDFs of it are downloaded.
 */
public class CacheDownBean {
    /**
     * Kept as text, unlike the numeric class, course and SKU ids below.
     */
    private String itemID;
    private String itemName;
    private String itemImg;
    /**
     * One of the row kinds 1 to 5 named in the class comment; nothing here checks that range.
     */
    private int cacheType;
    private int classId;
    private int classType;
    private int courseId;
    /**
     * Reads 0 when never set, so a row without a SKU looks the same as SKU 0.
     */
    private int skuId;
    private String skuName;
    /**
     * First of the four download counts listed in the class comment; they are stored separately
     * and never summed here.
     */
    private int countVideo;
    private int countCourse;
    private int countTextbook;
    private int countTk;
    /**
     * Selection mark of the row, false until setOnCheck is called.
     */
    private boolean onCheck;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getCountVideo() {
        return countVideo;
    }

    public void setCountVideo(int countVideo) {
        this.countVideo = countVideo;
    }

    public int getCountCourse() {
        return countCourse;
    }

    public void setCountCourse(int countCourse) {
        this.countCourse = countCourse;
    }

    public int getCountTextbook() {
        return countTextbook;
    }

    public void setCountTextbook(int countTextbook) {
        this.countTextbook = countTextbook;
    }

    public int getCountTk() {
        return countTk;
    }

    public void setCountTk(int countTk) {
        this.countTk = countTk;
    }

    public boolean getOnCheck() {
        return onCheck;
    }

    public void setOnCheck(boolean onCheck) {
        this.onCheck = onCheck;
    }
}

/*
 * Carries one banner's fields, each behind a plain getter and setter. It matches ResAdBean field
 * for field except that it has no contentParam, and the two classes are not related by type.
 */
package com.evdanix.bang.entity.resentity;

/**
 * A banner of the bang pages (radio, home), as the server sends it.
 */
public class ResBannerBean {

    /**
     * id and groupId are int, so values above 2147483647 do not fit.
     */
    private int id;
    private int groupId;
    private int adType;
    /**
     * Null until set; the getter passes null on unchanged.
     */
    private String adImgUrl;
    private String adVal;
    private String slogan;
    /**
     * sort is text, not a number, so comparing two values as strings puts "10" before "9".
     */
    private String sort;
    private String originalId;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdVal() {
        return adVal;
    }

    public void setAdVal(String adVal) {
        this.adVal = adVal;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

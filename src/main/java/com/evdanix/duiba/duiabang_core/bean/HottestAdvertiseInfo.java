package com.evdanix.duiba.duiabang_core.bean;

/**
 * An advertisement (banner) with its picture and where a tap leads (adType with adVal); originalId is the mini
 * program that some ad types open. A Java bean: its Kotlin readers take its texts both as present and as optional.
 */
public class HottestAdvertiseInfo {
    private long id;
    private int groupId;
    private String title;
    private String slogan;
    private String adImgUrl;
    private int adType;
    private String adVal;
    private String sort;
    private String originalId;
    private String contentParam;

    public HottestAdvertiseInfo() {
    }

    /**
     * An ad of another shape (the bang banners and ads, an ad-banner slot) as the main screen hands it on to the ad
     * jumps; creator, time and source name where it came from and are not kept.
     */
    public HottestAdvertiseInfo(Number id, int groupId, int adType, String adImgUrl, String adVal, String slogan,
                                String sort, String creator, String createTime, String source, String originalId,
                                String title) {
        this(id, groupId, adType, adImgUrl, adVal, slogan, sort, creator, createTime, source, originalId, title, null);
    }

    public HottestAdvertiseInfo(Number id, int groupId, int adType, String adImgUrl, String adVal, String slogan,
                                String sort, String creator, String createTime, String source, String originalId,
                                String title, String contentParam) {
        this.id = id.longValue();
        this.groupId = groupId;
        this.adType = adType;
        this.adImgUrl = adImgUrl;
        this.adVal = adVal;
        this.slogan = slogan;
        this.sort = sort;
        this.originalId = originalId;
        this.title = title;
        this.contentParam = contentParam;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getGroupId() { return groupId; }
    public void setGroupId(int groupId) { this.groupId = groupId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSlogan() { return slogan; }
    public void setSlogan(String slogan) { this.slogan = slogan; }
    public String getAdImgUrl() { return adImgUrl; }
    public void setAdImgUrl(String adImgUrl) { this.adImgUrl = adImgUrl; }
    public int getAdType() { return adType; }
    public void setAdType(int adType) { this.adType = adType; }
    public String getAdVal() { return adVal; }
    public void setAdVal(String adVal) { this.adVal = adVal; }
    public String getSort() { return sort; }
    public void setSort(String sort) { this.sort = sort; }
    public String getOriginalId() { return originalId; }
    public void setOriginalId(String originalId) { this.originalId = originalId; }
    public String getContentParam() { return contentParam; }
    public void setContentParam(String contentParam) { this.contentParam = contentParam; }
}

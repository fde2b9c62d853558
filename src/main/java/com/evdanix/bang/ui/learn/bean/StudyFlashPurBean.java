/*
 * Describes one flash-sale product as plain mutable state: its start and end times, product id,
 * cover address, sale price, original price, name, a timestamp, sale type, sales progress text,
 * purchase limit, stock count and a flash id. Values pass straight through the getters and setters
 * with no checks or conversion. No field is tied to another in code, so nothing keeps startTime
 * below endTime or commodityNum within panicLimitNumbers.
 */
package com.evdanix.bang.ui.learn.bean;

/**
 * @类描述: 限时抢购
 */
public class StudyFlashPurBean {
    private long startTime;//开始时间
    private long endTime; //结束时间
    private long commodityId; //商品id
    private String coverUrl; //封面地址
    /**
     * The sale price is kept as text while originalPrice is a double, so callers must format or
     * parse the two differently. setCostPrice stores whatever string it is given.
     */
    private String costPrice; //活动价
    private double originalPrice; //原价

    private String name; //名称

    /**
     * This timestamp is stored apart from startTime and endTime, and any comparison between them
     * is left to callers.
     */
    private long systemDate; //时间戳
    private int panicType; //抢购类型
    /**
     * Progress is held as a string, so its form is whatever the setter received.
     */
    private String saleProgress; //销售进度
    private int panicLimitNumbers; //抢购限制数
    private int commodityNum;  //商品数量
    /**
     * flashId has no inline note; like commodityId it is a long and starts at 0.
     */
    private long flashId;


    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(long commodityId) {
        this.commodityId = commodityId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSystemDate() {
        return systemDate;
    }

    public void setSystemDate(long systemDate) {
        this.systemDate = systemDate;
    }

    public int getPanicType() {
        return panicType;
    }

    public void setPanicType(int panicType) {
        this.panicType = panicType;
    }

    public String getSaleProgress() {
        return saleProgress;
    }

    public void setSaleProgress(String saleProgress) {
        this.saleProgress = saleProgress;
    }

    public int getPanicLimitNumbers() {
        return panicLimitNumbers;
    }

    public void setPanicLimitNumbers(int panicLimitNumbers) {
        this.panicLimitNumbers = panicLimitNumbers;
    }

    public int getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(int commodityNum) {
        this.commodityNum = commodityNum;
    }

    public long getFlashId() {
        return flashId;
    }

    public void setFlashId(long flashId) {
        this.flashId = flashId;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes while numbers print raw. For example,
        // originalPrice prints in double form such as 99.0, while costPrice prints as '99'.
        return "StudyFlashPurBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", commodityId=" + commodityId +
                ", coverUrl='" + coverUrl + '\'' +
                ", costPrice='" + costPrice + '\'' +
                ", originalPrice=" + originalPrice +
                ", name='" + name + '\'' +
                ", systemDate=" + systemDate +
                ", panicType=" + panicType +
                ", saleProgress='" + saleProgress + '\'' +
                ", panicLimitNumbers=" + panicLimitNumbers +
                ", commodityNum=" + commodityNum +
                ", flashId=" + flashId +
                '}';
    }
}

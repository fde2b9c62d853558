/*
 * Carries one outcome of the launch-ad page over EventBus: either a close (type -1, nothing else
 * set) or a tap on the banner, where type is the banner's click type and only the fields that type
 * fills are meaningful. WelcomeBannerFragment builds these, parsing the banner's toValue per click
 * type, and consumers read the fields matching type.
 */
package com.example.welcome_banner;

/**
 * 跳转类型
 */
public class WelcomeBannerEvent {
    /**
     * Set for tap events only, so it is null on close events.
     */
    private WelcomeBanner welcomeBanner;
    /**
     * The banner's click type on taps, or -1 when the page closes.
     */
    private int type;//跳转类型
    private int topicId;//专题id
    private int categoryId;//品类id
    private String url;//h5页面
    private String cityName;//城市名称
    /**
     * Filled only for click type 1, from the comSkuId inside the "parmas" object, and left at 0 if
     * that parse fails.
     */
    private int skuId;
    /**
     * Set on every tap from FilePathUtils, using the banner's image path.
     */
    private String picUrl;//网络图片地址
    /**
     * Set from commId for click types 7 and 9. It is -1 when parsing toValue fails for types 7, 8
     * or 9.
     */
    private int commodityId;//商品id
    /**
     * Filled by click types 7, 8 and 9. It may stay 0 when parsing stops before it is set.
     */
    private int comSkuId;//商品sku Id
    private String xnId;//小能聊天id
    /**
     * Holds the banner's raw toValue for types 7, 8, 9 and 10, or "" after a failed parse for
     * types 7 and 9.
     */
    private String params;
    private String wxSmallProgramUserName;//微信小程序id
    private String wxSmallProgramPath;//微信小程序的跳转路径

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * 获取跳转类型
     */
    public int getType() {
        return type;
    }

    /**
     * 设置跳转类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取专题Id
     */
    public int getTopicId() {
        return topicId;
    }

    /**
     * 设置专题Id
     */
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * 获取品类Id
     */
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * 设置品类Id
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 获取跳转url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置跳转url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取城市名称
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * 设置城市名称
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getXnId() {
        return xnId;
    }

    public void setXnId(String xnId) {
        this.xnId = xnId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getComSkuId() {
        return comSkuId;
    }

    public void setComSkuId(int comSkuId) {
        this.comSkuId = comSkuId;
    }

    public String getWxSmallProgramUserName() {
        return wxSmallProgramUserName;
    }

    public void setWxSmallProgramUserName(String wxSmallProgramUserName) {
        this.wxSmallProgramUserName = wxSmallProgramUserName;
    }

    public String getWxSmallProgramPath() {
        return wxSmallProgramPath;
    }

    public void setWxSmallProgramPath(String wxSmallProgramPath) {
        this.wxSmallProgramPath = wxSmallProgramPath;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public WelcomeBanner getWelcomeBanner() {
        return welcomeBanner;
    }

    public void setWelcomeBanner(WelcomeBanner welcomeBanner) {
        this.welcomeBanner = welcomeBanner;
    }

    @Override
    public String toString() {
        // Null string fields print as null. WelcomeBanner does not override toString, so it prints
        // in the default class-name-and-hash form.
        return "EvebtBusWelcomeBanner{" +
                "welcomeBanner=" + welcomeBanner +
                ", type=" + type +
                ", topicId=" + topicId +
                ", categoryId=" + categoryId +
                ", url='" + url + '\'' +
                ", cityName='" + cityName + '\'' +
                ", skuId=" + skuId +
                ", picUrl='" + picUrl + '\'' +
                ", commodityId=" + commodityId +
                ", comSkuId=" + comSkuId +
                ", xnId='" + xnId + '\'' +
                ", params='" + params + '\'' +
                ", wxSmallProgramUserName='" + wxSmallProgramUserName + '\'' +
                ", wxSmallProgramPath='" + wxSmallProgramPath + '\'' +
                '}';
    }
}

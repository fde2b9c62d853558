/*
 * A serializable launch-ad record whose time and image getters fall back to the values in the
 * nested ListImage when the banner's own value is 0 or empty. getListImg creates an empty
 * ListImage on first use, so those fallbacks never dereference a null listImg. getName and
 * getToValue return "" in place of null or empty strings, while the other getters return fields as
 * stored.
 */
package com.example.welcome_banner;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 实体bean
 */
public class WelcomeBanner implements Serializable {
    /**
     * Package-private and may be null until getListImg runs. setListImg(null) makes the next
     * getListImg create a fresh empty one.
     */
    ListImage listImg;
    private int id; //广告id
    private long beginTime;//广告展示开始时间
    private long clickNum;//后台点击次数
    private int clickType;//点击类型
    private int delType;//广告删除标志
    private long endTime;//广告展示结束时间
    private String logoImg;//广告页预览图片
    private String name;//广告页名称
    private int showLevel;//底图展示级别
    private int skuId;//渠道id
    private int status;//广告状态
    private String toValue;//json对象
    private int viewNum;//后台展示次数

    private String originalId;
    private String typeContent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBeginTime() {
        // getListImg runs even when beginTime is nonzero, so reading this can create an empty
        // ListImage as a side effect. Example: own beginTime 0 and listImg beginTime 1000 gives
        // 1000; own 500 gives 500 whatever listImg holds.
        long sdkBeginTime = getListImg().getBeginTime();//自身的时间为0时，采用listImg的时间
        return beginTime != 0 ? beginTime : sdkBeginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getClickNum() {
        return clickNum;
    }

    public void setClickNum(long clickNum) {
        this.clickNum = clickNum;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public long getEndTime() {
        long sdkEndTime = getListImg().getEndTime();//自身的时间为0时，采用listImg的时间
        // Same rule as getBeginTime: only an own value of exactly 0 defers to listImg, and a
        // ListImage that was never filled also yields 0.
        return endTime != 0 ? endTime : sdkEndTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLogoImg() {
        String sdkImgpath = getListImg().getImgPath();//自身的路径为空时，采用listImg的路径
        // A null or "" logoImg falls back to listImg's path, which is itself null when no
        // ListImage data was set.
        return !TextUtils.isEmpty(logoImg) ? logoImg : sdkImgpath;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getName() {
        // Callers always get a non-null string.
        return !TextUtils.isEmpty(name) ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToValue() {
        // Null becomes "", so callers that parse toValue as JSON or a number get a parse failure
        // rather than a null.
        return !TextUtils.isEmpty(toValue) ? toValue : "";
    }

    public void setToValue(String toValue) {
        this.toValue = toValue;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public ListImage getListImg() {
        // Lazy creation keeps getBeginTime, getEndTime and getLogoImg working when no ListImage
        // data was supplied.
        if (listImg == null) {
            listImg = new ListImage();
        }
        return listImg;
    }

    public void setListImg(ListImage listImg) {
        this.listImg = listImg;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    /**
     * As a non-static inner class, each ListImage is bound to an enclosing WelcomeBanner instance.
     */
    class ListImage implements Serializable {
        private long beginTime;
        private long endTime;
        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}

/*
 * Holds the general post fields on top of PostPublicBean: ad, class group, theme, source, product,
 * pinning, highlight, accepted reply and vote data. They are exposed through plain getters and
 * setters with no validation, and each defaults to 0 or null until set. toString prints a subset
 * of the fields, and getAdvertTypeName turns a numeric ad type code into its label.
 */
package com.evdanix.bang.entity.resentity;

/**
 * 功能：帖子通用数据字段
 */

public class PostGeneralBean extends PostPublicBean {

    /**
     * 广告链接
     */
    private String adLink = null;
    /**
     * 广告图url
     */
    private String adImgUrl = null;
    /**
     * 广告类型
     */
    private int adType = 0;
    /**
     * 帖子类型
     */
    private int type = 0;
    /**
     * 班级群Id
     */
    private long groupId = 0;
    /**
     * 班级群名称
     */
    private String groupName = null;
    /**
     * 分享类型
     */
    private int shareType = 0;
    /**
     * 主题id
     */
    private long cateId = 0;
    /**
     * 主题名称
     */
    private String cateName = null;
    /**
     * 发帖来源
     */
    private int source = 0;
    /**
     * 商品Id
     */
    private int appType = 0;
    /**
     * 商品名称.
     */
    private String appName = null;

    /**
     * 是否置顶
     */
    private int top = 0;
    /**
     * 是否高亮
     */
    private int hightLight = 0;

    /**
     * 最佳答案ID
     */
    private long acceptReplyId = 0;

    /**
     * 投票描述
     */
    private String voteDescription;

    /**
     * These have no initializer, so topicVote, dataOption and voteOpen start as null, null and 0,
     * the same as the explicit defaults above.
     */
    private TopicVote topicVote;

    private String dataOption;

    private int voteOpen;

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * type is kept separate from adType, and getAdvertTypeName reads neither field.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public long getCateId() {
        return cateId;
    }

    public void setCateId(long cateId) {
        this.cateId = cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getHightLight() {
        return hightLight;
    }

    public void setHightLight(int hightLight) {
        this.hightLight = hightLight;
    }

    public long getAcceptReplyId() {
        return acceptReplyId;
    }

    public void setAcceptReplyId(long acceptReplyId) {
        this.acceptReplyId = acceptReplyId;
    }

    public String getVoteDescription() {
        return voteDescription;
    }

    public void setVoteDescription(String voteDescription) {
        this.voteDescription = voteDescription;
    }

    public TopicVote getTopicVote() {
        return topicVote;
    }

    public void setTopicVote(TopicVote topicVote) {
        this.topicVote = topicVote;
    }

    public String getDataOption() {
        return dataOption;
    }

    public void setDataOption(String dataOption) {
        this.dataOption = dataOption;
    }

    public int getVoteOpen() {
        return voteOpen;
    }

    public void setVoteOpen(int voteOpen) {
        this.voteOpen = voteOpen;
    }



    /**
     * Leaves every field at its declared default; values arrive only through the setters.
     */
    public PostGeneralBean() {
    }

    @Override
    public String toString() {
        // Covers adLink through acceptReplyId only. voteDescription, topicVote, dataOption,
        // voteOpen and the PostPublicBean fields are not printed. A null string prints inside
        // quotes, as adLink='null'.
        return "PostGeneralBean{" +
                "adLink='" + adLink + '\'' +
                ", adImgUrl='" + adImgUrl + '\'' +
                ", adType=" + adType +
                ", type=" + type +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", shareType=" + shareType +
                ", cateId=" + cateId +
                ", cateName='" + cateName + '\'' +
                ", source=" + source +
                ", appType=" + appType +
                ", appName='" + appName + '\'' +
                ", top=" + top +
                ", hightLight=" + hightLight +
                ", acceptReplyId=" + acceptReplyId +
                '}';
    }
    /**
     * 根据数据类型，换取类型字段的说明文字
     */
    public String getAdvertTypeName(int type) {
        // Reads only the argument: the parameter named type hides the field of the same name, so
        // the caller must supply the code.
        String resultStr;
        // Codes 0 to 4 each map to their own label. Any other value, such as -1 or 7, falls into
        // default and gets "URL", the same label as code 0, so the result is never null.
        switch (type) {
            case 0:// URL
                resultStr = "URL";
                break;
            case 1:// 小能
                resultStr = "小能";
                break;
            case 2:// 普通文章
                resultStr = "普通文章";
                break;
            case 3:// 商品列表
                resultStr = "商品列表";
                break;
            case 4:// 活动
                resultStr = "活动";
                break;
            default:// URL
                resultStr = "URL";
        }
        return resultStr;
    }
}

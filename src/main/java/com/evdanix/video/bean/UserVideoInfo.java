/*
 * Plain mutable state with one getter and one setter per field and no checks, so whatever a caller
 * stores, negative numbers or a null id or action included, is read back unchanged.
 */
package com.evdanix.video.bean;

/**
 * The video module's user record: the course being opened and how (chapter names shown, download allowed, VIP course, page type), the broadcast action the module answers the app on, and whether the user is logged in for downloads.
 */
public class UserVideoInfo {
    /**
     * The only boxed number: it reads null until setId is called, while the int fields start at 0.
     */
    private Long id;
    private int userId;
    private int courseId;
    private int skuId;
    /**
     * Kept as an int rather than a flag; any value is accepted and returned as set.
     */
    private int isVipCourse;
    private int webViewType;
    private boolean showChapterName;
    /**
     * Its accessors keep the field's own name, isAllowDownload() and setIsAllowDownload(), as do
     * isAdVipState and isAdVideoBook below.
     */
    private boolean isAllowDownload;
    private boolean isAdVipState;
    private boolean isAdVideoBook;
    /**
     * Null until set; the getter returns the stored string without checking it.
     */
    private String broadCastAction;
    /**
     * Starts false, so a new record reads as not logged in for downloads until
     * setLoginOfDownload(true) is called.
     */
    private boolean loginOfDownload;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getIsVipCourse() {
        return isVipCourse;
    }

    public void setIsVipCourse(int isVipCourse) {
        this.isVipCourse = isVipCourse;
    }

    public int getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(int webViewType) {
        this.webViewType = webViewType;
    }

    public boolean isShowChapterName() {
        return showChapterName;
    }

    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }

    public boolean isAllowDownload() {
        return isAllowDownload;
    }

    public void setIsAllowDownload(boolean isAllowDownload) {
        this.isAllowDownload = isAllowDownload;
    }

    public boolean isAdVipState() {
        return isAdVipState;
    }

    public void setIsAdVipState(boolean isAdVipState) {
        this.isAdVipState = isAdVipState;
    }

    public boolean isAdVideoBook() {
        return isAdVideoBook;
    }

    public void setIsAdVideoBook(boolean isAdVideoBook) {
        this.isAdVideoBook = isAdVideoBook;
    }

    public String getBroadCastAction() {
        return broadCastAction;
    }

    public void setBroadCastAction(String broadCastAction) {
        this.broadCastAction = broadCastAction;
    }

    public boolean isLoginOfDownload() {
        return loginOfDownload;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }
}

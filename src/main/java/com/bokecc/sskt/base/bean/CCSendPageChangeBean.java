/*
 * Carries one page change to be sent: the document id, file name and url, the page and the total
 * page count, a mode int, the width and height, and its audience as a user-id list plus broadcast
 * and useSDK flags. Each field is set and read on its own, with no checks.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class CCSendPageChangeBean {
    private String docId;
    private String fileName;
    private int height;
    private int mode;
    /**
     * Nothing keeps page within totalPage: a caller can set page 5 with totalPage 3, and the bean
     * holds both.
     */
    private int page;
    /**
     * Stored as the given list object, so later edits to that list show here. Null until set.
     */
    private ArrayList<String> toUserIdList;
    private int totalPage;
    private String url;
    private int width;
    private boolean broadcast;
    private boolean useSDK;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }
}

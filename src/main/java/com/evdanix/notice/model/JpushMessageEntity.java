/*
 * A serializable holder for one stored notice row whose fields only store values.
 * JpushMessageEntityDao maps each field to a column in declaration order and sets id after an
 * insert.
 */
package com.evdanix.notice.model;

import java.io.Serializable;

/**
 * An important notice: pushed by JPush or fetched from appJpushMessage/getNewPushMessage, stored in the notice table.
 * type tells where a click leads (1 notice page, 2 external url, 3 post, ... 12 big image, 14 mini program), typeContent
 * and typeContent2 hold its target; isShow is set once the user has seen it.
 */
public class JpushMessageEntity implements Serializable {
    /**
     * A Long, so null means the notice is not stored yet. The DAO then leaves the key unbound, and
     * SQLite assigns the row id.
     */
    private Long id;
    private int sku;
    private String title;
    private String image;
    private int type;
    private String typeContent;
    private String typeContent2;
    private String originalId;
    /**
     * NoticeDbHelper treats 0 or less as no end. A positive value earlier than now stops the
     * notice from being shown.
     */
    private long endTime;
    /**
     * In milliseconds. The notice list sorts on it newest first, and a refetched notice keeps the
     * value it was first stored with.
     */
    private long createTime;
    /**
     * NoticeDbHelper stores -1 for a notice it had not stored before, and otherwise carries over
     * the stored value.
     */
    private int notificationId;
    /**
     * Saved as 1 or 0. While false, the notice list prefixes the title as unread.
     */
    private boolean isShow;

    /**
     * The DAO uses this constructor before filling each field from a cursor.
     */
    public JpushMessageEntity() {
    }

    /**
     * Takes all twelve columns in table order.
     */
    public JpushMessageEntity(Long id, int sku, String title, String image, int type, String typeContent,
                              String typeContent2, String originalId, long endTime, long createTime,
                              int notificationId, boolean isShow) {
        this.id = id;
        this.sku = sku;
        this.title = title;
        this.image = image;
        this.type = type;
        this.typeContent = typeContent;
        this.typeContent2 = typeContent2;
        this.originalId = originalId;
        this.endTime = endTime;
        this.createTime = createTime;
        this.notificationId = notificationId;
        this.isShow = isShow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    public String getTypeContent2() {
        return typeContent2;
    }

    public void setTypeContent2(String typeContent2) {
        this.typeContent2 = typeContent2;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}

/*
 * Carries one record's id, creator, title, content, creation time and two integer flags,
 * classStatus and delType, as a serializable bean with a getter and setter per field.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * Serializable, so a record can be written whole by Java serialization, such as into an Intent
 * extra or a Bundle.
 */
public class BbsRecordBean implements Serializable {
    private int id;
    private int classStatus;
    private String creator;
    private int delType;
    private String title;
    private String content;
    /**
     * A long with no unit fixed by this class; it is simply stored and returned.
     */
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

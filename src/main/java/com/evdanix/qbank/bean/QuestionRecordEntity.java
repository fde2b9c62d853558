/*
 * Carries one practice-record row as mutable fields: the paper's id and names, when and how it was
 * done, its question and error counts, and a user paper id.
 */
package com.evdanix.qbank.bean;

/** A paper the user did, for the practice record. */
public class QuestionRecordEntity {
    private long id;
    private String paperName;
    private String paperTypeName;
    /**
     * Kept as the string delivered; nothing here parses it or checks it as a date.
     */
    private String doTime;
    /**
     * Status, type and model type are raw int codes, and each reads 0 until set.
     */
    private int doStatus;
    private int type;
    private int modelType;
    /**
     * Total and error counts are stored separately. Nothing here checks that errorNums stays
     * within totalNums or derives a right count from them.
     */
    private int totalNums;
    private int errorNums;
    /**
     * A string id, null until set, separate from the numeric id above.
     */
    private String doUserPaperId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperTypeName() {
        return paperTypeName;
    }

    public void setPaperTypeName(String paperTypeName) {
        this.paperTypeName = paperTypeName;
    }

    public String getDoTime() {
        return doTime;
    }

    public void setDoTime(String doTime) {
        this.doTime = doTime;
    }

    public int getDoStatus() {
        return doStatus;
    }

    public void setDoStatus(int doStatus) {
        this.doStatus = doStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getTotalNums() {
        return totalNums;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    public int getErrorNums() {
        return errorNums;
    }

    public void setErrorNums(int errorNums) {
        this.errorNums = errorNums;
    }

    public String getDoUserPaperId() {
        return doUserPaperId;
    }

    public void setDoUserPaperId(String doUserPaperId) {
        this.doUserPaperId = doUserPaperId;
    }

}

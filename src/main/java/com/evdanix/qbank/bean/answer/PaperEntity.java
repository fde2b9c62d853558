/*
 * Holds one served paper as mutable fields. The questions sit two levels down, in the titles list
 * of each TitleTypeEntity in titleTypes. Because the class is Serializable, Java serialization
 * writes the lists along with it, which works only if the list objects set at runtime are
 * serializable too.
 */
package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.List;

/** A paper as served for answering: its question types, the user's paper (userPaperId) and its state (0 new, 2 going on, 100 finished). */
public class PaperEntity implements Serializable {
    private long id;
    private String name;
    private String userPaperId;
    private int status;
    /**
     * A raw int code, 0 until set; nothing here restricts its values.
     */
    private int modelType;
    /**
     * Stored, not counted: nothing here checks it against the number of questions in titleTypes.
     */
    private int totalCount;
    /**
     * useTime and totalTime are plain ints with no unit fixed here, and nothing checks that one
     * stays under the other.
     */
    private int useTime;
    private int totalTime;
    private double totalScore;
    private int errorCount;
    /**
     * typeScore has the same element type as titleTypes but is a separate list. The getters return
     * the stored lists themselves, so changes made through them alter this paper.
     */
    private List<TitleTypeEntity> titleTypes;
    private List<TitleTypeEntity> typeScore;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public List<TitleTypeEntity> getTitleTypes() {
        return titleTypes;
    }

    public void setTitleTypes(List<TitleTypeEntity> titleTypes) {
        this.titleTypes = titleTypes;
    }

    public List<TitleTypeEntity> getTypeScore() {
        return typeScore;
    }

    public void setTypeScore(List<TitleTypeEntity> typeScore) {
        this.typeScore = typeScore;
    }

}

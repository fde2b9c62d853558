/*
 * A special topic record that reuses its own type for its papers: paperList holds
 * SpecialListEntity items, so one class serves both the topic and each paper, and fields not used
 * at one level stay at defaults. All fields are mutable and stored as given; no figure is derived
 * from paperList.
 */
package com.evdanix.qbank.bean.special;

import java.util.List;

/** A special topic with its papers. */
public class SpecialListEntity {
    private long id;
    private String name;
    /**
     * A double stored as given; nothing here fixes whether it is a fraction or a percent.
     */
    private double proportion;
    private int hotDegree;
    private int difficulty;
    /**
     * doCount and doCountString are set independently, so the number and its display text can
     * differ.
     */
    private int doCount;
    /**
     * lastAccuracy and accuracy are separate doubles; neither is computed from the other.
     */
    private double lastAccuracy;
    private double accuracy;
    private int lastDoStatus;
    private String lastDoUserPaperId;
    private String doCountString;
    /**
     * Items are SpecialListEntity too, so each could hold its own paperList; null until set, so
     * check before iterating.
     */
    private List<SpecialListEntity> paperList;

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

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public int getHotDegree() {
        return hotDegree;
    }

    public void setHotDegree(int hotDegree) {
        this.hotDegree = hotDegree;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public double getLastAccuracy() {
        return lastAccuracy;
    }

    public void setLastAccuracy(double lastAccuracy) {
        this.lastAccuracy = lastAccuracy;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public int getLastDoStatus() {
        return lastDoStatus;
    }

    public void setLastDoStatus(int lastDoStatus) {
        this.lastDoStatus = lastDoStatus;
    }

    public String getLastDoUserPaperId() {
        return lastDoUserPaperId;
    }

    public void setLastDoUserPaperId(String lastDoUserPaperId) {
        this.lastDoUserPaperId = lastDoUserPaperId;
    }

    public String getDoCountString() {
        return doCountString;
    }

    public void setDoCountString(String doCountString) {
        this.doCountString = doCountString;
    }

    public List<SpecialListEntity> getPaperList() {
        return paperList;
    }

    public void setPaperList(List<SpecialListEntity> paperList) {
        this.paperList = paperList;
    }

}

/*
 * Holds one chapter row as mutable fields and, through paperList, a tree. Each PaperVoBean is
 * itself a TestChapterEntity with its own paperList, so the same progress fields describe
 * chapters, sections and papers. Unlike the answer entities, it is not Serializable.
 */
package com.evdanix.qbank.bean.chapter;

import java.util.ArrayList;
import java.util.List;

/** A chapter or section with its papers (paperList) and the user's progress. */
public class TestChapterEntity {
    private long id;
    private String name;
    private int difficulty;
    /**
     * doCountString is kept beside the int doCount; nothing here formats one from the other.
     */
    private String doCountString;
    private int doCount;
    /**
     * titleCount and doTitleCount are stored counts, and nothing checks that doTitleCount stays
     * within titleCount.
     */
    private int titleCount;
    private int doTitleCount;
    /**
     * accuracy and lastAccuracy are independent doubles, not computed here from the counts.
     */
    private double accuracy;
    private double lastAccuracy;
    /**
     * lastDoStatus is a raw int code, and lastDoUserPaperId is a string that stays null until set.
     */
    private int lastDoStatus;
    private String lastDoUserPaperId;
    /**
     * Null until set, and a leaf's paperList may also be null, so recursive walks must check it
     * before going down a level. The getter returns this same list.
     */
    private ArrayList<PaperVoBean> paperList;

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

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public String getDoCountString() {
        return doCountString;
    }

    public void setDoCountString(String doCountString) {
        this.doCountString = doCountString;
    }

    public int getDoCount() {
        return doCount;
    }

    public void setDoCount(int doCount) {
        this.doCount = doCount;
    }

    public int getTitleCount() {
        return titleCount;
    }

    public void setTitleCount(int titleCount) {
        this.titleCount = titleCount;
    }

    public int getDoTitleCount() {
        return doTitleCount;
    }

    public void setDoTitleCount(int doTitleCount) {
        this.doTitleCount = doTitleCount;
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

    public ArrayList<PaperVoBean> getPaperList() {
        return paperList;
    }

    public void setPaperList(ArrayList<PaperVoBean> paperList) {
        this.paperList = paperList;
    }


    public double getLastAccuracy() {
        return lastAccuracy;
    }

    public void setLastAccuracy(double lastAccuracy) {
        this.lastAccuracy = lastAccuracy;
    }

    /** A paper or sub-chapter listed under a chapter: the same fields as a chapter. */
    public static class PaperVoBean extends TestChapterEntity {
    }
}

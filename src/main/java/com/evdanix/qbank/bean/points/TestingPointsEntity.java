/*
 * A node in a tree of points: each instance holds its own counts and the user's latest attempt,
 * and childPoints links down to the next level, so the tree is walked by recursing through
 * getChildPoints. Two booleans, the export and expand states, hold screen state beside the data.
 * No count is derived: childCount, titleCount and doTitleCount are stored as given, and nothing
 * checks that they agree with childPoints.
 */
package com.evdanix.qbank.bean.points;

import java.util.ArrayList;

/** An exam point of the 3-level tree, with the user's progress (also the wrong/collected counts per point). */
public class TestingPointsEntity {
    private long id;
    private String name;
    private int titleCount;
    private int doTitleCount;
    /**
     * Stored separately from childPoints, so it can be non-zero while childPoints is null or
     * empty.
     */
    private int childCount;
    private int starNum;
    private int lastDoStatus;
    private String lastDoUserPaperId;
    private double accuracy;
    /**
     * Read through both isExportPdfState and getExportPdfState; the two getters return the same
     * field.
     */
    private boolean isExportPdfState;
    private boolean isExpandState;
    /**
     * Null until set, so code that walks the tree should check for null as well as for an empty
     * list.
     */
    private ArrayList<TestingPointsEntity> childPoints;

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

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public boolean isExportPdfState() {
        return isExportPdfState;
    }

    public boolean getExportPdfState() {
        return isExportPdfState;
    }

    public void setExportPdfState(boolean isExportPdfState) {
        this.isExportPdfState = isExportPdfState;
    }

    public boolean isExpandState() {
        return isExpandState;
    }

    public void setExpandState(boolean isExpandState) {
        this.isExpandState = isExpandState;
    }

    public ArrayList<TestingPointsEntity> getChildPoints() {
        return childPoints;
    }

    public void setChildPoints(ArrayList<TestingPointsEntity> childPoints) {
        this.childPoints = childPoints;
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
}

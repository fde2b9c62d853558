/*
 * Pairs an AI exam point with its cards; its examPointId can be matched against examPointId on
 * each ReciteDetailVo in the list.
 */
package com.evdanix.qbank.bean.recite;

import java.util.List;

/** An AI exam point with its recitation cards. */
public class ReciteEntryListVo {
    private long examPointId;
    private String examPointName;
    /**
     * Stored, not computed from reciteDetailList, so it can differ from the list's size; use
     * size() to count the cards actually held.
     */
    private int entryNum;
    private List<ReciteDetailVo> reciteDetailList;

    public long getExamPointId() {
        return examPointId;
    }

    public void setExamPointId(long examPointId) {
        this.examPointId = examPointId;
    }

    public String getExamPointName() {
        return examPointName;
    }

    public void setExamPointName(String examPointName) {
        this.examPointName = examPointName;
    }

    public int getEntryNum() {
        return entryNum;
    }

    public void setEntryNum(int entryNum) {
        this.entryNum = entryNum;
    }

    public List<ReciteDetailVo> getReciteDetailList() {
        return reciteDetailList;
    }

    public void setReciteDetailList(List<ReciteDetailVo> reciteDetailList) {
        this.reciteDetailList = reciteDetailList;
    }

}

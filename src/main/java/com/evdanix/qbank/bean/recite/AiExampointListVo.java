/*
 * Holds two totals beside the list of AI exam points; nothing here ties the totals to the list, so
 * they can differ from what the list holds.
 */
package com.evdanix.qbank.bean.recite;

import java.util.List;

/** The AI exam points for recitation, with the user's counts. */
public class AiExampointListVo {
    private int reciteCollectNum;
    /**
     * Total of remembered cards, kept separate from the collected total above.
     */
    private int reciteRemberNum;
    private List<ReciteEntryListVo> reciteEntryList;

    public int getReciteCollectNum() {
        return reciteCollectNum;
    }

    public void setReciteCollectNum(int reciteCollectNum) {
        this.reciteCollectNum = reciteCollectNum;
    }

    public int getReciteRemberNum() {
        return reciteRemberNum;
    }

    public void setReciteRemberNum(int reciteRemberNum) {
        this.reciteRemberNum = reciteRemberNum;
    }

    public List<ReciteEntryListVo> getReciteEntryList() {
        return reciteEntryList;
    }

    public void setReciteEntryList(List<ReciteEntryListVo> reciteEntryList) {
        this.reciteEntryList = reciteEntryList;
    }

}

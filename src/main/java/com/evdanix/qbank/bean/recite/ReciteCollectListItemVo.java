/*
 * One row of the grouped list: the point's id and name, with how many cards fall under it.
 */
package com.evdanix.qbank.bean.recite;

/** A point among the collected or remembered cards. */
public class ReciteCollectListItemVo {
    private long threePointId;
    private String threePointName;
    /**
     * Stored as given rather than counted, since this class holds no card list to count.
     */
    private int num;

    public long getThreePointId() {
        return threePointId;
    }

    public void setThreePointId(long threePointId) {
        this.threePointId = threePointId;
    }

    public String getThreePointName() {
        return threePointName;
    }

    public void setThreePointName(String threePointName) {
        this.threePointName = threePointName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

}

/*
 * Wraps a single list of point rows, each with its card count; the list is returned as stored and
 * is null when unset.
 */
package com.evdanix.qbank.bean.recite;

import java.util.List;

/** The collected or remembered cards, grouped by point. */
public class AiCollectListVo {
    private List<ReciteCollectListItemVo> reciteCollectList;

    public List<ReciteCollectListItemVo> getReciteCollectList() {
        return reciteCollectList;
    }

    public void setReciteCollectList(List<ReciteCollectListItemVo> reciteCollectList) {
        this.reciteCollectList = reciteCollectList;
    }

}

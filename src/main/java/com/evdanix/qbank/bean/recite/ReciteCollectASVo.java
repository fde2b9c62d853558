package com.evdanix.qbank.bean.recite;

import java.util.List;

/** The cards of a collected or remembered point. */
public class ReciteCollectASVo {
    private List<ReciteDetailVo> reciteDetailList;

    public List<ReciteDetailVo> getReciteDetailList() {
        return reciteDetailList;
    }

    public void setReciteDetailList(List<ReciteDetailVo> reciteDetailList) {
        this.reciteDetailList = reciteDetailList;
    }

}

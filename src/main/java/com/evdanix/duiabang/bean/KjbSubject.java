package com.evdanix.duiabang.bean;

import com.evdanix.duiabang.bean.qbank.QbankSubject;

/**
 * A subject of the subject-choice grid: the question bank subject (code, name, picture) and whether it is the
 * chosen one (isSelect 1) or not (0).
 */
public class KjbSubject extends QbankSubject {
    private int isSelect;

    public int getIsSelect() { return isSelect; }
    public void setIsSelect(int isSelect) { this.isSelect = isSelect; }
}

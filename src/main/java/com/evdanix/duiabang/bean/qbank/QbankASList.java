package com.evdanix.duiabang.bean.qbank;

import java.util.ArrayList;
import java.util.List;

/**
 * A list as the question bank service sends it, under the key "as".
 */
public class QbankASList<T> {
    private List<T> as = new ArrayList<>();

    public List<T> getAs() { return as; }
    public void setAs(List<T> as) { this.as = as; }
}

/*
 * Wraps one list of AreaInfo entries. The list is null until setDispatchBean stores the caller's
 * own list.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class DispatchList {
    private ArrayList<AreaInfo> dispatchBean;

    public ArrayList<AreaInfo> getDispatchBean() {
        return dispatchBean;
    }

    public void setDispatchBean(ArrayList<AreaInfo> dispatchBean) {
        this.dispatchBean = dispatchBean;
    }
}

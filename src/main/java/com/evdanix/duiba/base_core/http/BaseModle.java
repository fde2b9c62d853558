package com.evdanix.duiba.base_core.http;

/**
 * A back-end answer with its data in resInfo.
 */
public class BaseModle<T> extends BaseModleNoinfo {

    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}

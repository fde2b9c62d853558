package com.evdanix.recruit.api;

/**
 * The answer of a recruit request: its data (successCallBack) or that there is none
 * (noDataCallBack), or that the server was not reached (noNetCallBack), with the server's code and whether it came from the local cache.
 */
public abstract class DataCallBack<T> {

    public abstract void successCallBack(T data, int code, boolean isCache);

    public abstract void noDataCallBack(int code, boolean isCache);

    /** The request could not reach the server. */
    public void noNetCallBack(int code, boolean isCache) {
    }
}

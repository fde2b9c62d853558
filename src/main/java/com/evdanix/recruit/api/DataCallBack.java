package com.evdanix.recruit.api;

/**
 * The answer of a recruit request: its data (successCallBack), that there is none (noDataCallBack), or that it
 * could not be had (noNetCallBack: no network, a server error), with the caller's request code and whether it
 * came from the local cache / was empty.
 */
public interface DataCallBack<T> {

    void successCallBack(T data, int code, boolean isCache);

    void noDataCallBack(int code, boolean isCache);

    void noNetCallBack(int code, boolean isCache);
}

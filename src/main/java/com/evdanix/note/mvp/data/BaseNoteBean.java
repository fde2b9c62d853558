package com.evdanix.note.mvp.data;

import java.io.Serializable;

/**
 * @Description：笔记接口的统一返回格式：state 为 0 表示成功，stateInfo 为提示，resInfo 为数据
 */
public class BaseNoteBean<T> implements Serializable {

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}

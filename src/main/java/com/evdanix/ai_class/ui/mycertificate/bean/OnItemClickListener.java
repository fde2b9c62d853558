package com.evdanix.ai_class.ui.mycertificate.bean;

/**
 * A tap on one row of a list: its position, its data and which part of the row (type) was tapped.
 */
public interface OnItemClickListener<T> {
    void OnItemClick(int position, T data, int type);
}

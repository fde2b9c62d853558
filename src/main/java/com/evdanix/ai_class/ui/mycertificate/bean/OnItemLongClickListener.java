package com.evdanix.ai_class.ui.mycertificate.bean;

/**
 * A long press on one row of a list: its position, its data and the kind of row (type).
 */
public interface OnItemLongClickListener<T> {
    void OnItemLongClick(int position, T data, int type);
}

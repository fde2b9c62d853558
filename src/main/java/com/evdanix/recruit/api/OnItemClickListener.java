package com.evdanix.recruit.api;

/**
 * A tap on a row of the job lists: its position, the row's item and what was tapped (the adapter's type code).
 */
public interface OnItemClickListener {
    void OnItemClick(int position, Object item, int type);
}

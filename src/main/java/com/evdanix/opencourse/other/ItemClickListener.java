package com.evdanix.opencourse.other;

/**
 * A tap in the open-class notices list: the row's position, its data, and what was tapped (0 the row, 1 the
 * subscribe button with whether it was subscribed, 2 and 3 the title row's actions).
 */
public interface ItemClickListener {
    void OnItemClick(int position, Object object, int type);
}

package com.android.duia.courses.widget.tab;

/**
 * The type Tab select listener.
 */
public interface TabSelectListener {

    /**
     * On switched select.
     *  @param tabIndex the index of tab
     *
     */
    void onTabSelect(int tabIndex);

    /**
     * Called when a tab that is already selected is selected again.
     */
    void onTabReselect(int tabIndex);

}

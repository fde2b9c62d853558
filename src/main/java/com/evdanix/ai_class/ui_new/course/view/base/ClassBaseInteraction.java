/*
 * Callbacks the host activity gives ClassBaseFragment: scroll percent, visibility, chapter
 * refresh, interview fetch and retry.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

public interface ClassBaseInteraction {

    void scrollPercent(float percent);

    void FragmentIsVisible();

    void refreshChapter();

    void getClassInterViewInfo();

    void RequestInterfaceAgain();
}

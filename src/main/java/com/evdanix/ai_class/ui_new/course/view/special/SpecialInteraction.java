/*
 * Contract the host activity must implement; SpecialCourseFragment checks for it in onAttach and
 * throws otherwise.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.ui_new.course.view.other.OnSuccessListener;

public interface SpecialInteraction {

    void setClassShortInfo(ClassShortInfo info);

    void setDownloadState(int state);

    void showStarKidsDialog(OnSuccessListener listener);


}

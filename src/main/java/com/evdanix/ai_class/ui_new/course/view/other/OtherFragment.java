/*
 * Course page of the tab pager: reports class mode 1 and opts out of the base fragment's
 * scroll-linked top view with no view, zero range and no response to scroll percent.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import android.view.View;

import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;

public class OtherFragment extends ClassBaseFragment {
    @Override
    protected int getClassMode() {
        return 1;
    }

    @Override
    protected void applyScrollPercent(float percent) {

    }

    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected int getScrollRange() {
        return 0;
    }
}

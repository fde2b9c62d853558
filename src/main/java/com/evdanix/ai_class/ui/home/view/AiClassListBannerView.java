package com.evdanix.ai_class.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanix.ai_class.ui_new.course_home.other.AiCourseHomeBannerView;

/**
 * The ad banner above the class list: the class home's banner (the same ads, pages and indicator) under the
 * name the class list uses.
 */
public class AiClassListBannerView extends AiCourseHomeBannerView {

    public AiClassListBannerView(Context context) {
        super(context);
    }

    public AiClassListBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

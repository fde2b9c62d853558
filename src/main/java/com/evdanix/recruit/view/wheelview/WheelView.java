package com.evdanix.recruit.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the resume pickers: tool_core's wheel under the name the resume pickers use.
 */
public class WheelView extends com.evdanix.tool_core.view.wheelview.WheelView {
    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

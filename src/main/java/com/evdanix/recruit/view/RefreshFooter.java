/*
 * Passes both view constructors straight to the library's classic footer, so it can be built in
 * code or inflated from layout XML.
 */
package com.evdanix.recruit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The "load more" footer of the job-hunting lists.
 */
public class RefreshFooter extends ClassicsFooter {
    public RefreshFooter(Context context) {
        super(context);
    }

    public RefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

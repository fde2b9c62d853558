/*
 * A subclass of the library's ClassicsFooter that adds no behaviour: both constructors pass
 * straight through, and the attrs form lets it be declared in XML.
 */
package com.evdanix.bang.view.pagerIndicator;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The load-more footer of the recommend list.
 */
public class HomeRecommendLoadMoreFooter extends ClassicsFooter {

    public HomeRecommendLoadMoreFooter(Context context) {
        super(context);
    }

    public HomeRecommendLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

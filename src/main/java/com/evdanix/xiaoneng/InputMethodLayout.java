package com.evdanix.xiaoneng;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the chat page (XNFullActivity's root_layout): a RelativeLayout that holds the title bar, the message
 * list and the input bar.
 */
public class InputMethodLayout extends RelativeLayout {
    public InputMethodLayout(Context context) {
        super(context);
    }

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

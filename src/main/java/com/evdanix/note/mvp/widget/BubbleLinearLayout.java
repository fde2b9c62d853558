/*
 * Sets its own rounded background of a fixed colour in the constructor, with an 8dp corner turned
 * into pixels by screen density (density 3 gives 24px). This runs after super reads the
 * attributes, so it replaces any android:background set in layout XML.
 */
package com.evdanix.note.mvp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn as a rounded bubble, holding the underlined passage of a note.
 */
public class BubbleLinearLayout extends LinearLayout {
    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.parseColor("#F5F6FA"));
        bubble.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }
}

/*
 * Stand-in for SuperTextView (com.allen.library.SuperButton), written from this project's callers: a button
 * (a TextView underneath) whose text and clicks the callers set; the shape attributes are not drawn.
 */
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

public class SuperButton extends AppCompatButton {
    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}

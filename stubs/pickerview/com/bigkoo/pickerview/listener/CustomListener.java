/*
 * Stand-in for Android-PickerView 3.x's CustomListener (com.bigkoo.pickerview.listener), written from this project's
 * callers: handed the picker's custom top bar (from setLayoutRes) once it is inflated, to find its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

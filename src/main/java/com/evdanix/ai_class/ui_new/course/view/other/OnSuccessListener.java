/*
 * Callback interface with one no-argument method that signals success.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

public interface OnSuccessListener {
    public void OnSuccess();
}

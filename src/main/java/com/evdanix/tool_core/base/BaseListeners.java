/*
 * Groups single-method callback interfaces for clicks, adapter data changes, scroll state,
 * checkbox state, text changes and delays. Each handler receives one value, and the boxed
 * parameters can be null.
 */
package com.evdanix.tool_core.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseListeners {
    public interface ClickCallback {
        void onClick(View view);
    }
    public interface DataChangeCallback {
        void onDataChanges(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter);
    }
    public interface ScrollStateCallback {
        void onScrollStateChanges(Integer status);
    }
    public interface CheckBoxCallback {
        void onCheckBoxChanges(Boolean isCheck);
    }
    public interface TextChangeCallback {
        void onTextViewChanges(CharSequence noticeText);
    }
    public interface DelayCallback  {
        void onDelay(Long accept);
    }
}

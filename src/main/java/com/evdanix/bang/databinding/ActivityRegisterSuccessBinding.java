/*
 * Holds typed references to the four views of the activity_register_success layout, with static
 * factories that inflate that layout or bind an existing view. It declares no model variable.
 * Every overload ends in the ViewDataBinding helpers with R.layout.activity_register_success,
 * using the default DataBindingComponent unless a component is passed in.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.R;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ActivityRegisterSuccessBinding extends ViewDataBinding {

    /**
     * The subclass fills this with the layout's root view, slot 0 of its bindings array.
     */
    public final ConstraintLayout rlTltle;
    public final SimpleDraweeView sdvBg;
    public final TextView tvAttention;
    public final TextView tvNext;


    /**
     * The views arrive already found by the subclass; _localFieldCount is passed to the base
     * class, which uses it to size its observable tracking.
     */
    protected ActivityRegisterSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rlTltle, SimpleDraweeView sdvBg, TextView tvAttention, TextView tvNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlTltle = rlTltle;
        this.sdvBg = sdvBg;
        this.tvAttention = tvAttention;
        this.tvNext = tvNext;
    }

    public static ActivityRegisterSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters for the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRegisterSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityRegisterSuccessBinding)ViewDataBinding.<ActivityRegisterSuccessBinding>inflateInternal(inflater, R.layout.activity_register_success, root, attachToRoot, component);
    }
    public static ActivityRegisterSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRegisterSuccessBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent, so the root gets no layout parameters from a container.
        return (ActivityRegisterSuccessBinding)ViewDataBinding.<ActivityRegisterSuccessBinding>inflateInternal(inflater, R.layout.activity_register_success, null, false, component);
    }
    public static ActivityRegisterSuccessBinding bind(View view) {
        // Expects a view inflated from activity_register_success.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRegisterSuccessBinding bind(View view, Object component) {
        return (ActivityRegisterSuccessBinding)bind(component, view, R.layout.activity_register_success);
    }
}

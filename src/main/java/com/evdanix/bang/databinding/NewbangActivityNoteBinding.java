/*
 * Types the binding for the notes layout: it exposes the FrameLayout flContent and holds a
 * BaseViewModel whose setter a subclass supplies. Every static inflate and bind overload ends in
 * ViewDataBinding with R.layout.newbang_activity_note. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated ones.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.evdanix.bang.R;
import com.evdanix.bangcore.base.BaseViewModel;

/**
 * Binding for R.layout.newbang_activity_note: the frame that holds the notes page.
 */
public abstract class NewbangActivityNoteBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flContent;

    @Bindable
    protected BaseViewModel mViewModel;

    protected NewbangActivityNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout flContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContent = flContent;
    }

    /**
     * The implementation in this package stores the model, sets its dirty bit and schedules a
     * rebind.
     */
    public abstract void setViewModel(@Nullable BaseViewModel viewModel);

    @Nullable
    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NewbangActivityNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangActivityNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewbangActivityNoteBinding>inflateInternal(inflater, R.layout.newbang_activity_note, root, attachToRoot, component);
    }

    @NonNull
    public static NewbangActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangActivityNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the new root is not attached and gets no layout
        // parameters from a container.
        return ViewDataBinding.<NewbangActivityNoteBinding>inflateInternal(inflater, R.layout.newbang_activity_note, null, false, component);
    }

    public static NewbangActivityNoteBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewbangActivityNoteBinding bind(@NonNull View view, @Nullable Object component) {
        return (NewbangActivityNoteBinding) bind(component, view, R.layout.newbang_activity_note);
    }
}

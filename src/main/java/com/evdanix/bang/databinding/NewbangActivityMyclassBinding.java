/*
 * Abstract binding base for the my-class screen: it exposes one FrameLayout, flContent, and a
 * bindable BaseViewModel. Every static inflate and bind factory resolves to
 * R.layout.newbang_activity_myclass through ViewDataBinding, and the subclass supplies
 * setViewModel.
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
 * Binding for R.layout.newbang_activity_myclass: the frame that holds the my-classes page.
 */
public abstract class NewbangActivityMyclassBinding extends ViewDataBinding {
    /**
     * The only view exposed here; neither this class nor its Impl puts anything into it.
     */
    @NonNull
    public final android.widget.FrameLayout flContent;

    /**
     * Typed as BaseViewModel, so any subclass of it may be bound; null until set.
     */
    @Bindable
    protected BaseViewModel mViewModel;

    protected NewbangActivityMyclassBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout flContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContent = flContent;
    }

    public abstract void setViewModel(@Nullable BaseViewModel viewModel);

    @Nullable
    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component; with attachToRoot false the root only lends layout parameters
     * and the caller adds the view.
     */
    @NonNull
    public static NewbangActivityMyclassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangActivityMyclassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewbangActivityMyclassBinding>inflateInternal(inflater, R.layout.newbang_activity_myclass, root, attachToRoot, component);
    }

    /**
     * Parentless inflation: the returned root has no container layout parameters.
     */
    @NonNull
    public static NewbangActivityMyclassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangActivityMyclassBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NewbangActivityMyclassBinding>inflateInternal(inflater, R.layout.newbang_activity_myclass, null, false, component);
    }

    /**
     * Binds an existing view of this layout with the default component instead of inflating a new
     * one.
     */
    public static NewbangActivityMyclassBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from newbang_activity_myclass.
     */
    @Deprecated
    public static NewbangActivityMyclassBinding bind(@NonNull View view, @Nullable Object component) {
        return (NewbangActivityMyclassBinding) bind(component, view, R.layout.newbang_activity_myclass);
    }
}

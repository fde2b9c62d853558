/*
 * Declares the view references and the bindable LessonDetailActivityViewModel slot for the
 * activity_lessondetail layout, plus static factories that inflate that layout or bind an existing
 * view and return the typed binding. The concrete subclass supplies setViewModel. Every inflate
 * and bind overload ends in the ViewDataBinding helpers with R.layout.activity_lessondetail, using
 * the default DataBindingComponent unless a component is passed in.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.radio.LessonDetailActivityViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ActivityLessondetailBinding extends ViewDataBinding {

    public final SimpleDraweeView ivCover;
    public final ImageView ivIndex;
    public final LinearLayout llLoading;
    public final RecyclerView mainView;
    public final TextView tvIndex;
    public final TextView tvName;
    public final SuperButton tvNum;

    @Bindable
    protected LessonDetailActivityViewModel mViewModel;

    /**
     * The subclass hands in views already found by mapBindings; _localFieldCount tells the base
     * class how many observable slots to track.
     */
    protected ActivityLessondetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView ivCover, ImageView ivIndex, LinearLayout llLoading, RecyclerView mainView
        , TextView tvIndex, TextView tvName, SuperButton tvNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.ivIndex = ivIndex;
        this.llLoading = llLoading;
        this.mainView = mainView;
        this.tvIndex = tvIndex;
        this.tvName = tvName;
        this.tvNum = tvNum;
    }

    public abstract void setViewModel(LessonDetailActivityViewModel ViewModel);
    public LessonDetailActivityViewModel getViewModel() {
        return mViewModel;
    }
    public static ActivityLessondetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLessondetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityLessondetailBinding)ViewDataBinding.<ActivityLessondetailBinding>inflateInternal(inflater, R.layout.activity_lessondetail, root, attachToRoot, component);
    }
    public static ActivityLessondetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLessondetailBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent, the inflated root gets no layout parameters from a container.
        return (ActivityLessondetailBinding)ViewDataBinding.<ActivityLessondetailBinding>inflateInternal(inflater, R.layout.activity_lessondetail, null, false, component);
    }
    public static ActivityLessondetailBinding bind(View view) {
        // Expects a view inflated from activity_lessondetail and returns the binding for that
        // view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLessondetailBinding bind(View view, Object component) {
        return (ActivityLessondetailBinding)bind(component, view, R.layout.activity_lessondetail);
    }
}

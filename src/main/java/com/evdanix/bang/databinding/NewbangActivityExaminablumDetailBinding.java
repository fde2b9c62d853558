/*
 * Abstract binding base for the exam album detail screen: it exposes the layout's eighteen views
 * as final fields and holds the bindable ExaminalbumDetailViewModel. Every static inflate and bind
 * factory funnels into ViewDataBinding with R.layout.newbang_activity_examinablum_detail. Callers
 * then hand over a view model through setViewModel, the one abstract method this class adds.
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
import com.evdanix.bang.ui.examinalbum.ExaminalbumDetailViewModel;

/**
 * Binding for R.layout.newbang_activity_examinablum_detail: an exam album: header picture, title and summary, its topic list, and the loading, empty and error states.
 */
public abstract class NewbangActivityExaminablumDetailBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraint;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView headerShadow;

    @NonNull
    public final android.widget.ImageView ivLoading;

    @NonNull
    public final android.widget.TextView ivLoadingTitle;

    @NonNull
    public final android.widget.TextView jingxuan;

    @NonNull
    public final android.view.View lineView;

    @NonNull
    public final android.view.View maskView;

    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView picHeader;

    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefresh;

    @NonNull
    public final android.widget.ImageView svEmptyIcon;

    @NonNull
    public final android.widget.TextView svEmptyTitle;

    @NonNull
    public final android.widget.RelativeLayout svErrorLayout;

    @NonNull
    public final android.widget.TextView svErrorRetry;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView tvBack;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView weeklyselectDetailRecycler;

    @NonNull
    public final android.widget.TextView zhaiyao;

    @Bindable
    protected ExaminalbumDetailViewModel mViewModel;

    /**
     * Views arrive already cast by the subclass, in exactly this parameter order; _localFieldCount
     * tells ViewDataBinding how many observable slots to track.
     */
    protected NewbangActivityExaminablumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout constraint,
            com.facebook.drawee.view.SimpleDraweeView headerShadow,
            android.widget.ImageView ivLoading,
            android.widget.TextView ivLoadingTitle,
            android.widget.TextView jingxuan,
            android.view.View lineView,
            android.view.View maskView,
            androidx.core.widget.NestedScrollView nestedScrollView,
            com.facebook.drawee.view.SimpleDraweeView picHeader,
            com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefresh,
            android.widget.ImageView svEmptyIcon,
            android.widget.TextView svEmptyTitle,
            android.widget.RelativeLayout svErrorLayout,
            android.widget.TextView svErrorRetry,
            android.widget.TextView title,
            com.facebook.drawee.view.SimpleDraweeView tvBack,
            androidx.recyclerview.widget.RecyclerView weeklyselectDetailRecycler,
            android.widget.TextView zhaiyao) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraint = constraint;
        this.headerShadow = headerShadow;
        this.ivLoading = ivLoading;
        this.ivLoadingTitle = ivLoadingTitle;
        this.jingxuan = jingxuan;
        this.lineView = lineView;
        this.maskView = maskView;
        this.nestedScrollView = nestedScrollView;
        this.picHeader = picHeader;
        this.smartRefresh = smartRefresh;
        this.svEmptyIcon = svEmptyIcon;
        this.svEmptyTitle = svEmptyTitle;
        this.svErrorLayout = svErrorLayout;
        this.svErrorRetry = svErrorRetry;
        this.title = title;
        this.tvBack = tvBack;
        this.weeklyselectDetailRecycler = weeklyselectDetailRecycler;
        this.zhaiyao = zhaiyao;
    }

    /**
     * In the Impl this stores the model, marks the view-model flag dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable ExaminalbumDetailViewModel viewModel);

    /**
     * Returns the last model stored, or null before any is set.
     */
    @Nullable
    public ExaminalbumDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses DataBindingUtil's default component; with attachToRoot false the root is not added to
     * root, which then only supplies layout parameters.
     */
    @NonNull
    public static NewbangActivityExaminablumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit component; the three-argument inflate delegates here.
     */
    @NonNull
    @Deprecated
    public static NewbangActivityExaminablumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewbangActivityExaminablumDetailBinding>inflateInternal(inflater, R.layout.newbang_activity_examinablum_detail, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root gets no container layout parameters and the caller must
     * attach it.
     */
    @NonNull
    public static NewbangActivityExaminablumDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangActivityExaminablumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NewbangActivityExaminablumDetailBinding>inflateInternal(inflater, R.layout.newbang_activity_examinablum_detail, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static NewbangActivityExaminablumDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id selects the binding type, and the cast assumes the view really came from
     * newbang_activity_examinablum_detail.
     */
    @Deprecated
    public static NewbangActivityExaminablumDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (NewbangActivityExaminablumDetailBinding) bind(component, view, R.layout.newbang_activity_examinablum_detail);
    }
}

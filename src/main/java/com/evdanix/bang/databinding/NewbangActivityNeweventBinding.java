/*
 * Abstract binding base for the news-and-event screen. It exposes a SlidingTabLayout, a search
 * container, an error layout with its retry text and a ViewPager, and it holds the bindable
 * NewsEventActivityViewModel. Every inflate and bind factory maps to
 * R.layout.newbang_activity_newevent through ViewDataBinding, and the subclass supplies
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
import com.evdanix.bang.ui.newevent.NewsEventActivityViewModel;

/**
 * Binding for R.layout.newbang_activity_newevent: news and events: the search bar, one tab a category label over its pages, and the error state.
 */
public abstract class NewbangActivityNeweventBinding extends ViewDataBinding {
    /**
     * Nothing in this class links this tab strip to viewPager.
     */
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout dynamicPagerIndicator;

    @NonNull
    public final android.widget.LinearLayout newbangSearchView;

    @NonNull
    public final android.widget.RelativeLayout svErrorLayout;

    @NonNull
    public final android.widget.TextView svErrorRetry;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @Bindable
    protected NewsEventActivityViewModel mViewModel;

    /**
     * Receives the five views already cast, in this order, and stores each once in a final field.
     */
    protected NewbangActivityNeweventBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.flyco.tablayout.SlidingTabLayout dynamicPagerIndicator,
            android.widget.LinearLayout newbangSearchView,
            android.widget.RelativeLayout svErrorLayout,
            android.widget.TextView svErrorRetry,
            androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dynamicPagerIndicator = dynamicPagerIndicator;
        this.newbangSearchView = newbangSearchView;
        this.svErrorLayout = svErrorLayout;
        this.svErrorRetry = svErrorRetry;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable NewsEventActivityViewModel viewModel);

    @Nullable
    public NewsEventActivityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Default-component inflation; with attachToRoot false the root only lends layout parameters.
     */
    @NonNull
    public static NewbangActivityNeweventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form with an explicit component; the three-argument version delegates here.
     */
    @NonNull
    @Deprecated
    public static NewbangActivityNeweventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewbangActivityNeweventBinding>inflateInternal(inflater, R.layout.newbang_activity_newevent, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must attach the root itself.
     */
    @NonNull
    public static NewbangActivityNeweventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangActivityNeweventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NewbangActivityNeweventBinding>inflateInternal(inflater, R.layout.newbang_activity_newevent, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating another.
     */
    public static NewbangActivityNeweventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result, so the view must come from newbang_activity_newevent.
     */
    @Deprecated
    public static NewbangActivityNeweventBinding bind(@NonNull View view, @Nullable Object component) {
        return (NewbangActivityNeweventBinding) bind(component, view, R.layout.newbang_activity_newevent);
    }
}

/*
 * Types the binding for a weekly selection's topic list: it exposes the RecyclerView
 * weeklyselectDetailRecycler and holds a WeeklySelectionDetailViewModel. Every static inflate and
 * bind method routes to ViewDataBinding with R.layout.newbang_view_weeklyselectio_detail_list.
 * setViewModel is left abstract, so the class that extends this one decides how a new model is
 * stored and rebound. The overloads without a component add DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads.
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
import com.evdanix.bang.ui.weeklyselection.WeeklySelectionDetailViewModel;

/**
 * Binding for R.layout.newbang_view_weeklyselectio_detail_list: the topic list of a weekly selection.
 */
public abstract class NewbangViewWeeklyselectioDetailListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView weeklyselectDetailRecycler;

    @Bindable
    protected WeeklySelectionDetailViewModel mViewModel;

    protected NewbangViewWeeklyselectioDetailListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView weeklyselectDetailRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weeklyselectDetailRecycler = weeklyselectDetailRecycler;
    }

    /**
     * Must store the model and mark the binding dirty, or the views will not be refreshed.
     */
    public abstract void setViewModel(@Nullable WeeklySelectionDetailViewModel viewModel);

    @Nullable
    public WeeklySelectionDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NewbangViewWeeklyselectioDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true the list layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangViewWeeklyselectioDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which layout is inflated, and the result is typed to this binding.
        return ViewDataBinding.<NewbangViewWeeklyselectioDetailListBinding>inflateInternal(inflater, R.layout.newbang_view_weeklyselectio_detail_list, root, attachToRoot, component);
    }

    @NonNull
    public static NewbangViewWeeklyselectioDetailListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangViewWeeklyselectioDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the list without a parent, so the caller must attach the returned root view
        // itself.
        return ViewDataBinding.<NewbangViewWeeklyselectioDetailListBinding>inflateInternal(inflater, R.layout.newbang_view_weeklyselectio_detail_list, null, false, component);
    }

    public static NewbangViewWeeklyselectioDetailListBinding bind(@NonNull View view) {
        // Binds a list view that was already inflated, through the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewbangViewWeeklyselectioDetailListBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding for this layout id, and the cast gives it this
        // type.
        return (NewbangViewWeeklyselectioDetailListBinding) bind(component, view, R.layout.newbang_view_weeklyselectio_detail_list);
    }
}

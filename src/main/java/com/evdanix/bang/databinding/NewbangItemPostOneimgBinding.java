/*
 * Types the binding for the post-with-one-picture row: it exposes a cover SimpleDraweeView and a
 * title TextView, and holds a PostOneImgItemViewModel that the subclass sets. All factory methods
 * target R.layout.newbang_item_post_oneimg. The methods lacking a component argument supply
 * DataBindingUtil.getDefaultComponent() and call the deprecated overloads that take one.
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
import com.evdanix.bang.itemViewModel.PostOneImgItemViewModel;

/**
 * Binding for R.layout.newbang_item_post_oneimg: a post with one picture.
 */
public abstract class NewbangItemPostOneimgBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivCover;

    @NonNull
    public final android.widget.TextView tvTitle;

    @Bindable
    protected PostOneImgItemViewModel mViewModel;

    protected NewbangItemPostOneimgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.facebook.drawee.view.SimpleDraweeView ivCover,
            android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation in this package stores the model and schedules a pass.
     */
    public abstract void setViewModel(@Nullable PostOneImgItemViewModel viewModel);

    @Nullable
    public PostOneImgItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NewbangItemPostOneimgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangItemPostOneimgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, root becomes the parent of the inflated row.
        return ViewDataBinding.<NewbangItemPostOneimgBinding>inflateInternal(inflater, R.layout.newbang_item_post_oneimg, root, attachToRoot, component);
    }

    @NonNull
    public static NewbangItemPostOneimgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangItemPostOneimgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and returns the binding for the detached view.
        return ViewDataBinding.<NewbangItemPostOneimgBinding>inflateInternal(inflater, R.layout.newbang_item_post_oneimg, null, false, component);
    }

    public static NewbangItemPostOneimgBinding bind(@NonNull View view) {
        // Binds an existing view of this layout with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewbangItemPostOneimgBinding bind(@NonNull View view, @Nullable Object component) {
        return (NewbangItemPostOneimgBinding) bind(component, view, R.layout.newbang_item_post_oneimg);
    }
}

/*
 * Types the binding for the post-without-picture row: it exposes the title TextView and holds a
 * PostNoImgItemViewModel that the subclass sets. The inflate overloads pass
 * R.layout.newbang_item_post_noimg to ViewDataBinding.inflateInternal, and bind passes the same id
 * to ViewDataBinding.bind. The overloads without a component substitute
 * DataBindingUtil.getDefaultComponent().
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
import com.evdanix.bang.itemViewModel.PostNoImgItemViewModel;

/**
 * Binding for R.layout.newbang_item_post_noimg: a post without a picture.
 */
public abstract class NewbangItemPostNoimgBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;

    @Bindable
    protected PostNoImgItemViewModel mViewModel;

    protected NewbangItemPostNoimgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation records the model, flags it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable PostNoImgItemViewModel viewModel);

    @Nullable
    public PostNoImgItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NewbangItemPostNoimgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // For list rows, root is usually the parent and attachToRoot false, so the parent's layout
        // parameters apply but the row is not added.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangItemPostNoimgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewbangItemPostNoimgBinding>inflateInternal(inflater, R.layout.newbang_item_post_noimg, root, attachToRoot, component);
    }

    @NonNull
    public static NewbangItemPostNoimgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangItemPostNoimgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the returned view is standalone and has no parent layout
        // parameters.
        return ViewDataBinding.<NewbangItemPostNoimgBinding>inflateInternal(inflater, R.layout.newbang_item_post_noimg, null, false, component);
    }

    public static NewbangItemPostNoimgBinding bind(@NonNull View view) {
        // Reuses an already inflated row view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewbangItemPostNoimgBinding bind(@NonNull View view, @Nullable Object component) {
        // The result of ViewDataBinding.bind is cast to this row's binding type.
        return (NewbangItemPostNoimgBinding) bind(component, view, R.layout.newbang_item_post_noimg);
    }
}

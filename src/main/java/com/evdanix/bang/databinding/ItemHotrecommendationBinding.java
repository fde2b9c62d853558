/*
 * Declares the views and view-model slot that an item_hotrecommendation row binding exposes,
 * together with the static ways to obtain one. Every inflate overload ends in inflateInternal with
 * R.layout.item_hotrecommendation. The bind overloads look up the binding of an already inflated
 * view of that layout. The shorter forms fill in DataBindingUtil.getDefaultComponent(), and
 * ItemHotrecommendationBindingImpl supplies setViewModel and keeps the views updated.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.radio.itemViewModel.HotRecommendationActivityItemViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemHotrecommendationBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected HotRecommendationActivityItemViewModel mViewModel;

  /**
   * The subclass passes in the two views it found in the layout and the number of observable
   * fields it watches. Both views then stay reachable as public final fields.
   */
  protected ItemHotrecommendationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivCover, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  /**
   * ItemHotrecommendationBindingImpl stores the model in mViewModel, marks it dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable HotRecommendationActivityItemViewModel viewModel);

  @Nullable
  public HotRecommendationActivityItemViewModel getViewModel() {
    // Null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static ItemHotrecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root. With false, root, if given, only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use instead {@link #inflate(LayoutInflater, ViewGroup, boolean)} and
   * pass in a {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ItemHotrecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemHotrecommendationBinding>inflateInternal(inflater, R.layout.item_hotrecommendation, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemHotrecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use instead {@link #inflate(LayoutInflater, ViewGroup, boolean)} and
   * pass in a {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ItemHotrecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<ItemHotrecommendationBinding>inflateInternal(inflater, R.layout.item_hotrecommendation, null, false, bindingComponent);
  }

  @NonNull
  public static ItemHotrecommendationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use instead {@link #bind(View)} and
   * pass in a {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ItemHotrecommendationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Returns the binding belonging to a view inflated from item_hotrecommendation, cast to this
    // type.
    return (ItemHotrecommendationBinding)bind(bindingComponent, view, R.layout.item_hotrecommendation);
  }
}

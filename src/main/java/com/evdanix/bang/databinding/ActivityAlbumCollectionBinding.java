/*
 * Gives typed access to the views of the activity_album_collection layout, a SmartRefreshLayout
 * and a RecyclerView, along with an AlbumCollectionActivityViewModel variable. Callers get an
 * instance from a static inflate method or from bind on an existing view. Each overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout id. A subclass supplies setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.radio.AlbumCollectionActivityViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityAlbumCollectionBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  @Bindable
  protected AlbumCollectionActivityViewModel mViewModel;

  /**
   * The subclass passes in the views it located. _localFieldCount goes straight to ViewDataBinding
   * unchanged.
   */
  protected ActivityAlbumCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
  }

  /**
   * getViewModel returns whatever is stored in mViewModel, so it reads null until a view model is
   * assigned.
   */
  public abstract void setViewModel(@Nullable AlbumCollectionActivityViewModel viewModel);

  @Nullable
  public AlbumCollectionActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAlbumCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component argument forward DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<ActivityAlbumCollectionBinding>inflateInternal(inflater, R.layout.activity_album_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlbumCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached anywhere.
    return ViewDataBinding.<ActivityAlbumCollectionBinding>inflateInternal(inflater, R.layout.activity_album_collection, null, false, component);
  }

  public static ActivityAlbumCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumCollectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating a new one, and casts the result
    // to this type.
    return (ActivityAlbumCollectionBinding)bind(component, view, R.layout.activity_album_collection);
  }
}

/*
 * Declares the album detail screen's binding: a public field for each named view of the
 * activity_album_detail layout, and an AlbumDetailActivityViewModel slot that a concrete subclass
 * fills through setViewModel. The static inflate and bind methods all route to the ViewDataBinding
 * helpers with the activity_album_detail layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.radio.AlbumDetailActivityViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityAlbumDetailBinding extends ViewDataBinding {

  @NonNull public final ImageView ivBack;
  @NonNull public final SimpleDraweeView ivCoverSmall;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final Toolbar rlTltle;
  @NonNull public final RecyclerView rvContent;
  @NonNull public final SimpleDraweeView sdvCover;
  @NonNull public final TextView tvCenterTitle;
  @NonNull public final TextView tvListennum;
  @NonNull public final TextView tvName;
  @NonNull public final TextView tvUpdate;
  /**
   * Written by the subclass's setViewModel. It stays null until a view model is set, and
   * getViewModel returns whatever was last stored.
   */
  @Bindable protected AlbumDetailActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass listens to. Each view
   * argument is stored unchanged in its final field, so the subclass must pass views of the types
   * the layout really holds.
   */
  protected ActivityAlbumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, SimpleDraweeView ivCoverSmall, SmartRefreshLayout refreshLayout,
      Toolbar rlTltle, RecyclerView rvContent, SimpleDraweeView sdvCover, TextView tvCenterTitle,
      TextView tvListennum, TextView tvName, TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivCoverSmall = ivCoverSmall;
    this.refreshLayout = refreshLayout;
    this.rlTltle = rlTltle;
    this.rvContent = rvContent;
    this.sdvCover = sdvCover;
    this.tvCenterTitle = tvCenterTitle;
    this.tvListennum = tvListennum;
    this.tvName = tvName;
    this.tvUpdate = tvUpdate;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind so the views pick up
   * its values.
   */
  public abstract void setViewModel(@Nullable AlbumDetailActivityViewModel viewModel);

  @Nullable
  public AlbumDetailActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need no binding component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_album_detail into root when attachToRoot is true,
    // otherwise only uses root for layout parameters, and returns the binding typed as this class.
    return ViewDataBinding.<ActivityAlbumDetailBinding>inflateInternal(inflater, R.layout.activity_album_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityAlbumDetailBinding>inflateInternal(inflater, R.layout.activity_album_detail, null, false, component);
  }

  public static ActivityAlbumDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view by passing the layout id; the result is cast to this type.
    return (ActivityAlbumDetailBinding)bind(component, view, R.layout.activity_album_detail);
  }
}

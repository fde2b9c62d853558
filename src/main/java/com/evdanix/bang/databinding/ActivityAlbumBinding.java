/*
 * Declares the typed binding for the activity_album layout: final fields hold the views of that
 * layout, and a bindable AlbumActivityViewModel slot is filled in by the generated subclass.
 * Callers get instances through the static inflate and bind factories, which hand the layout id to
 * ViewDataBinding and cast the result. The subclass constructor supplies the view references, and
 * its setViewModel marks the binding dirty so that the view model's commands reach the views on
 * the next rebind.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.alblum.AlbumActivityViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityAlbumBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once in the constructor from the array that
   * ActivityAlbumBindingImpl maps out of the inflated tree, so the references never change for the
   * life of the binding.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView date;

  @NonNull
  public final SimpleDraweeView headerShadow;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView ivLoadingTitle;

  @NonNull
  public final TextView jingxuan;

  @NonNull
  public final View lineView;

  @NonNull
  public final View maskView;

  @NonNull
  public final SimpleDraweeView picHeader;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ImageView svEmptyIcon;

  @NonNull
  public final TextView svEmptyTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final SimpleDraweeView tvBack;

  @NonNull
  public final RecyclerView weeklyselectDetailRecycler;

  @NonNull
  public final TextView zhaiyao;

  @Bindable
  protected AlbumActivityViewModel mViewModel;

  /**
   * _localFieldCount is how many observables the subclass tracks; ActivityAlbumBindingImpl passes
   * 0 because it registers none.
   */
  protected ActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout constraint, TextView date,
      SimpleDraweeView headerShadow, ImageView ivLoading, TextView ivLoadingTitle,
      TextView jingxuan, View lineView, View maskView, SimpleDraweeView picHeader,
      SmartRefreshLayout smartRefresh, ImageView svEmptyIcon, TextView svEmptyTitle, TextView title,
      CollapsingToolbarLayout toolbarLayout, SimpleDraweeView tvBack,
      RecyclerView weeklyselectDetailRecycler, TextView zhaiyao) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.constraint = constraint;
    this.date = date;
    this.headerShadow = headerShadow;
    this.ivLoading = ivLoading;
    this.ivLoadingTitle = ivLoadingTitle;
    this.jingxuan = jingxuan;
    this.lineView = lineView;
    this.maskView = maskView;
    this.picHeader = picHeader;
    this.smartRefresh = smartRefresh;
    this.svEmptyIcon = svEmptyIcon;
    this.svEmptyTitle = svEmptyTitle;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    this.tvBack = tvBack;
    this.weeklyselectDetailRecycler = weeklyselectDetailRecycler;
    this.zhaiyao = zhaiyao;
  }

  /**
   * The subclass stores the model, sets a dirty bit and requests a rebind; a null model leads to
   * null refresh and load-more commands on the next bind.
   */
  public abstract void setViewModel(@Nullable AlbumActivityViewModel viewModel);

  @Nullable
  public AlbumActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot false the parent only supplies layout
   * params.
   */
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the work for the overload above: inflateInternal inflates R.layout.activity_album, and
   * the type argument casts the binding it returns.
   */
  @NonNull
  @Deprecated
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumBinding>inflateInternal(inflater, R.layout.activity_album, root, attachToRoot, component);
  }

  /**
   * Passes no parent and false for attach, so the caller has to place the returned root view
   * itself.
   */
  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlbumBinding>inflateInternal(inflater, R.layout.activity_album, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the lookup is keyed by
   * R.layout.activity_album, so the view is expected to come from that layout.
   */
  public static ActivityAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlbumBinding)bind(component, view, R.layout.activity_album);
  }
}

/*
 * Gives callers typed access to an item_list_video row. The six view fields are set once in the
 * constructor and, being final, never change. The model is reached through setViewModel and
 * getViewModel. The static overloads differ only in whether a parent and a binding component are
 * supplied. The shorter ones pass DataBindingUtil.getDefaultComponent(), and every inflate form
 * ends in inflateInternal with R.layout.item_list_video.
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
import com.evdanix.bang.ui.learn.itemviewmodel.VideoItemViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for R.layout.item_list_video. It exposes six views by id and holds the
 * VideoItemViewModel set through setViewModel.
 */
public abstract class ItemListVideoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView sdvCover;

  @NonNull
  public final TextView tvLearnNum;

  @NonNull
  public final TextView tvStatusLearning;

  @NonNull
  public final TextView tvStatusStart;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected VideoItemViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register
   * listeners for. The views arrive already located in the inflated layout.
   */
  protected ItemListVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView sdvCover, TextView tvLearnNum, TextView tvStatusLearning,
      TextView tvStatusStart, TextView tvSum, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sdvCover = sdvCover;
    this.tvLearnNum = tvLearnNum;
    this.tvStatusLearning = tvStatusLearning;
    this.tvStatusStart = tvStatusStart;
    this.tvSum = tvSum;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable VideoItemViewModel viewModel);

  @Nullable
  public VideoItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemListVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root. With false, root only supplies
    // layout parameters, and null is allowed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use instead {@link #inflate(LayoutInflater, ViewGroup, boolean)} and
   * pass in a {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ItemListVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ItemListVideoBinding>inflateInternal(inflater, R.layout.item_list_video, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemListVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use instead {@link #inflate(LayoutInflater, ViewGroup, boolean)} and
   * pass in a {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ItemListVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent, so it is neither attached nor given parent layout parameters.
    return ViewDataBinding.<ItemListVideoBinding>inflateInternal(inflater, R.layout.item_list_video, null, false, bindingComponent);
  }

  @NonNull
  public static ItemListVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use instead {@link #bind(View)} and
   * pass in a {@link DataBindingComponent}.
   */
  @NonNull
  @Deprecated
  public static ItemListVideoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up the binding associated with a view inflated from item_list_video and casts it to
    // this type.
    return (ItemListVideoBinding)bind(bindingComponent, view, R.layout.item_list_video);
  }
}

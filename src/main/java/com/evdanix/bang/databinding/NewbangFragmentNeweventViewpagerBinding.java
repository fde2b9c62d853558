/*
 * Holds typed references to the RecyclerView and SmartRefreshLayout of the news-event page layout,
 * plus the NewsEventFragmentViewModel bound to it. The inflate methods inflate
 * R.layout.newbang_fragment_newevent_viewpager, and bind attaches to a tree that is already
 * inflated. Each returns the subclass mapped to this layout, cast to this type. setViewModel in
 * the subclass then stores the model in mViewModel and schedules the pass that applies its
 * commands to smartRefresh.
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
import com.evdanix.bang.ui.newevent.NewsEventFragmentViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class NewbangFragmentNeweventViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView newseventRecycler;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @Bindable
  protected NewsEventFragmentViewModel mViewModel;

  /**
   * The views arrive already located. The recycler comes first here, although in the subclass it
   * occupies the higher slot, 2.
   */
  protected NewbangFragmentNeweventViewpagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView newseventRecycler, SmartRefreshLayout smartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newseventRecycler = newseventRecycler;
    this.smartRefresh = smartRefresh;
  }

  /**
   * The subclass implements this and also marks the binding dirty for the next pass. Null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable NewsEventFragmentViewModel viewModel);

  @Nullable
  public NewsEventFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewbangFragmentNeweventViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewbangFragmentNeweventViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding mapped to that layout.
    return ViewDataBinding.<NewbangFragmentNeweventViewpagerBinding>inflateInternal(inflater, R.layout.newbang_fragment_newevent_viewpager, root, attachToRoot, component);
  }

  @NonNull
  public static NewbangFragmentNeweventViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewbangFragmentNeweventViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewbangFragmentNeweventViewpagerBinding>inflateInternal(inflater, R.layout.newbang_fragment_newevent_viewpager, null, false, component);
  }

  public static NewbangFragmentNeweventViewpagerBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewbangFragmentNeweventViewpagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout's id and casts the result, so view must come from this
    // same layout.
    return (NewbangFragmentNeweventViewpagerBinding)bind(component, view, R.layout.newbang_fragment_newevent_viewpager);
  }
}

/*
 * Holds typed references to the weekly-selection list layout's SmartRefreshLayout, title view and
 * RecyclerView, plus the view model that layout binds to. The inflate methods inflate
 * R.layout.newbang_activity_weeklyselect_list, and bind attaches to a view that is already
 * inflated. Each returns the subclass the data-binding library maps to that layout, cast to this
 * type. Callers then pass a view model through setViewModel, whose subclass implementation stores
 * it in mViewModel and schedules a rebind.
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
import com.evdanix.bang.ui.weeklyselection.WeeklySelectionListViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class NewbangActivityWeeklyselectListBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final View title;

  @NonNull
  public final RecyclerView weeklyselectRecycler;

  @Bindable
  protected WeeklySelectionListViewModel mViewModel;

  /**
   * The views arrive already located in the inflated tree. _localFieldCount is the number of
   * observable fields the subclass tracks, and it is passed unchanged to ViewDataBinding.
   */
  protected NewbangActivityWeeklyselectListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SmartRefreshLayout smartRefresh, View title,
      RecyclerView weeklyselectRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefresh = smartRefresh;
    this.title = title;
    this.weeklyselectRecycler = weeklyselectRecycler;
  }

  /**
   * The subclass implements this and also marks the binding dirty, so the new value reaches the
   * views on the next binding pass. Null is accepted.
   */
  public abstract void setViewModel(@Nullable WeeklySelectionListViewModel viewModel);

  @Nullable
  public WeeklySelectionListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewbangActivityWeeklyselectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewbangActivityWeeklyselectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding mapped to that layout.
    return ViewDataBinding.<NewbangActivityWeeklyselectListBinding>inflateInternal(inflater, R.layout.newbang_activity_weeklyselect_list, root, attachToRoot, component);
  }

  @NonNull
  public static NewbangActivityWeeklyselectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewbangActivityWeeklyselectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewbangActivityWeeklyselectListBinding>inflateInternal(inflater, R.layout.newbang_activity_weeklyselect_list, null, false, component);
  }

  public static NewbangActivityWeeklyselectListBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewbangActivityWeeklyselectListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout's id, and the result is cast to this type, so view must
    // come from this same layout.
    return (NewbangActivityWeeklyselectListBinding)bind(component, view, R.layout.newbang_activity_weeklyselect_list);
  }
}

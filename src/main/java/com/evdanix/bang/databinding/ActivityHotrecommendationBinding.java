/*
 * Declares the hot-recommendation screen's binding: public fields for the loading layout, the
 * refresh layout and the recycler view, plus a HotRecommendationActivityViewModel slot that a
 * concrete subclass fills. The inflate and bind overloads route to the ViewDataBinding helpers
 * with the activity_hotrecommendation layout id.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.radio.HotRecommendationActivityViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityHotrecommendationBinding extends ViewDataBinding {

  @NonNull public final LinearLayout llLoading;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final RecyclerView rvContent;
  /**
   * Holds the last model passed to the subclass's setViewModel; it is null until one is set.
   */
  @Bindable protected HotRecommendationActivityViewModel mViewModel;

  /**
   * Stores each view unchanged; _localFieldCount tells the base class how many observables the
   * subclass watches.
   */
  protected ActivityHotrecommendationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llLoading, SmartRefreshLayout refreshLayout,
      RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llLoading = llLoading;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
  }

  public abstract void setViewModel(@Nullable HotRecommendationActivityViewModel viewModel);

  @Nullable
  public HotRecommendationActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHotrecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHotrecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_hotrecommendation into root only when attachToRoot is true; otherwise root
    // supplies only the layout parameters.
    return ViewDataBinding.<ActivityHotrecommendationBinding>inflateInternal(inflater, R.layout.activity_hotrecommendation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHotrecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHotrecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must place the returned root view itself.
    return ViewDataBinding.<ActivityHotrecommendationBinding>inflateInternal(inflater, R.layout.activity_hotrecommendation, null, false, component);
  }

  public static ActivityHotrecommendationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHotrecommendationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view against the activity_hotrecommendation layout id and casts the result
    // to this type.
    return (ActivityHotrecommendationBinding)bind(component, view, R.layout.activity_hotrecommendation);
  }
}

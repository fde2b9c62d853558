/*
 * Declares typed references to the views of R.layout.fragment_recommend and a bindable
 * RecommendFragmentViewModel, with inflate and bind factories that pass that layout id to
 * ViewDataBinding. The subclass for this layout fills the four view fields in constructor order
 * and implements setViewModel.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.RecommendFragmentViewModel;
import com.evdanix.bang.view.pagerIndicator.HomeRecommendLoadMoreFooter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentRecommendBinding extends ViewDataBinding {
  public final HomeRecommendLoadMoreFooter footer;

  public final SimpleDraweeView recommendPop;

  public final RecyclerView recommendRecycler;

  public final SmartRefreshLayout smartRefresh;

  @Bindable
  protected RecommendFragmentViewModel mViewModel;

  /**
   * The views are assigned by position, so the caller must pass them in exactly this parameter
   * order.
   */
  protected FragmentRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeRecommendLoadMoreFooter footer, SimpleDraweeView recommendPop,
      RecyclerView recommendRecycler, SmartRefreshLayout smartRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footer = footer;
    this.recommendPop = recommendPop;
    this.recommendRecycler = recommendRecycler;
    this.smartRefresh = smartRefresh;
  }

  /**
   * Left abstract so the concrete binding decides whether setting the model also schedules a
   * rebind.
   */
  public abstract void setViewModel(RecommendFragmentViewModel viewModel);

  public RecommendFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; root supplies layout params, and attachToRoot true also adds the
   * inflated view to root.
   */
  public static FragmentRecommendBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecommendBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentRecommendBinding>inflateInternal(inflater, R.layout.fragment_recommend, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller adds the root view to a hierarchy.
   */
  public static FragmentRecommendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecommendBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentRecommendBinding>inflateInternal(inflater, R.layout.fragment_recommend, null, false, component);
  }

  /**
   * The view must come from fragment_recommend, since that layout id is passed to the inherited
   * bind.
   */
  public static FragmentRecommendBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecommendBinding bind(View view, Object component) {
    return (FragmentRecommendBinding)bind(component, view, R.layout.fragment_recommend);
  }
}

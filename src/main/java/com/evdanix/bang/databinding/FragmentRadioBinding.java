/*
 * Declares typed references to the views of R.layout.fragment_radio plus a bindable
 * RadioFragmentViewModel, with inflate and bind factories that route through ViewDataBinding using
 * that layout id. FragmentRadioBindingImpl fills the fields and applies the view model's commands
 * to smartRefresh and test.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.radio.RadioFragmentViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentRadioBinding extends ViewDataBinding {
  public final SimpleDraweeView ivSkuchange;

  public final LinearLayout llLoading;

  public final RecyclerView mainView;

  public final Toolbar rlTltle;

  public final SmartRefreshLayout smartRefresh;

  public final TextView test;

  @Bindable
  protected RadioFragmentViewModel mViewModel;

  /**
   * Views arrive by position from the concrete binding's mapped array, so reordering these
   * parameters would assign views to the wrong fields.
   */
  protected FragmentRadioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivSkuchange, LinearLayout llLoading, RecyclerView mainView, Toolbar rlTltle,
      SmartRefreshLayout smartRefresh, TextView test) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSkuchange = ivSkuchange;
    this.llLoading = llLoading;
    this.mainView = mainView;
    this.rlTltle = rlTltle;
    this.smartRefresh = smartRefresh;
    this.test = test;
  }

  public abstract void setViewModel(RadioFragmentViewModel viewModel);

  public RadioFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root provides layout params; with attachToRoot true the inflated view is also added to root.
   */
  public static FragmentRadioBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRadioBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentRadioBinding>inflateInternal(inflater, R.layout.fragment_radio, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  public static FragmentRadioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRadioBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentRadioBinding>inflateInternal(inflater, R.layout.fragment_radio, null, false, component);
  }

  /**
   * Expects a view inflated from fragment_radio, since that layout id is passed to the inherited
   * bind.
   */
  public static FragmentRadioBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRadioBinding bind(View view, Object component) {
    return (FragmentRadioBinding)bind(component, view, R.layout.fragment_radio);
  }
}

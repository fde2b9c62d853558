/*
 * Base binding for the fragment_study layout. It exposes the layout's eight views as final fields
 * and keeps the StudyFragmentViewModel variable. The static inflate and bind methods go through
 * DataBindingUtil's default component. The concrete subclass supplies the view instances to the
 * constructor and implements setViewModel and the binding pass.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.learn.StudyFragmentViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the view references for the fragment_study layout.
 */
public abstract class FragmentStudyBinding extends ViewDataBinding {
  public final SimpleDraweeView ivSkuchange;

  public final LinearLayout llLoading;

  public final RecyclerView mainView;

  public final RelativeLayout rlTltle;

  public final SimpleDraweeView sdvReddotXn;

  public final SmartRefreshLayout smartRefresh;

  public final TextView tvIfMessage;

  public final TextView tvIfWx;

  @Bindable
  protected StudyFragmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   * FragmentStudyBindingImpl passes 0.
   */
  protected FragmentStudyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivSkuchange, LinearLayout llLoading, RecyclerView mainView, RelativeLayout rlTltle,
      SimpleDraweeView sdvReddotXn, SmartRefreshLayout smartRefresh, TextView tvIfMessage, TextView tvIfWx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSkuchange = ivSkuchange;
    this.llLoading = llLoading;
    this.mainView = mainView;
    this.rlTltle = rlTltle;
    this.sdvReddotXn = sdvReddotXn;
    this.smartRefresh = smartRefresh;
    this.tvIfMessage = tvIfMessage;
    this.tvIfWx = tvIfWx;
  }

  public abstract void setViewModel(StudyFragmentViewModel viewModel);

  /**
   * Returns null until setViewModel has been called.
   */
  public StudyFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates fragment_study and returns its binding. attachToRoot has the same meaning as in
   * LayoutInflater.inflate.
   */
  public static FragmentStudyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentStudyBinding>inflateInternal(inflater, R.layout.fragment_study, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStudyBinding bind(View view) {
    return (FragmentStudyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_study);
  }
}

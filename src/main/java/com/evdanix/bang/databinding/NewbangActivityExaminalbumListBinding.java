/*
 * Abstract binding base for the exam album list screen: it keeps the recycler, refresh layout and
 * back view handed over by its Impl, plus the bindable ExaminalbumListViewModel that the Impl's
 * setViewModel stores and getViewModel returns.
 */
package com.evdanix.bang.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.ui.examinalbum.ExaminalbumListViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the view references for the newbang_activity_examinalbum_list layout.
 */
public abstract class NewbangActivityExaminalbumListBinding extends ViewDataBinding {
  public final RecyclerView examinalbumlistRecycler;

  public final SmartRefreshLayout smartRefresh;

  public final SimpleDraweeView tvBack;

  @Bindable
  protected ExaminalbumListViewModel mViewModel;

  /**
   * Views arrive already cast, in this parameter order.
   */
  protected NewbangActivityExaminalbumListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView examinalbumlistRecycler, SmartRefreshLayout smartRefresh, SimpleDraweeView tvBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.examinalbumlistRecycler = examinalbumlistRecycler;
    this.smartRefresh = smartRefresh;
    this.tvBack = tvBack;
  }

  public abstract void setViewModel(ExaminalbumListViewModel viewModel);

  public ExaminalbumListViewModel getViewModel() {
    return mViewModel;
  }
}

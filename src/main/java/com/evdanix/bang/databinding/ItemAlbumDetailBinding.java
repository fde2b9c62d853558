/*
 * Base binding for one album-detail list item. It exposes the cover image and the title,
 * listen-count and time texts as final fields and keeps the AlbumDetailItemViewModel variable.
 * ItemAlbumDetailBindingImpl supplies the views and binds them.
 */
package com.evdanix.bang.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.ui.radio.itemViewModel.AlbumDetailItemViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the view references for the item_album_detail layout.
 */
public abstract class ItemAlbumDetailBinding extends ViewDataBinding {
  public final SimpleDraweeView ivCover;

  public final TextView tvListennum;

  public final TextView tvTime;

  public final TextView tvTitle;

  @Bindable
  protected AlbumDetailItemViewModel mViewModel;

  /**
   * The views come in the order cover, listen count, time, title, which is not the order of their
   * slots.
   */
  protected ItemAlbumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivCover, TextView tvListennum, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvListennum = tvListennum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(AlbumDetailItemViewModel viewModel);

  public AlbumDetailItemViewModel getViewModel() {
    return mViewModel;
  }
}

/*
 * Abstract base for the album-collection list item binding: a concrete subclass passes in the
 * cover and number views from the inflated layout, which are kept in final fields, and must
 * implement setViewModel, while getViewModel only returns whatever was last stored in mViewModel.
 */
package com.evdanix.bang.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.ui.radio.itemViewModel.AlbumCollectionItemViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the view references for the item_albumcollection layout.
 */
public abstract class ItemAlbumcollectionBinding extends ViewDataBinding {
  public final SimpleDraweeView ivCover;

  public final TextView tvNum;

  @Bindable
  protected AlbumCollectionItemViewModel mViewModel;

  protected ItemAlbumcollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivCover, TextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvNum = tvNum;
  }

  public abstract void setViewModel(AlbumCollectionItemViewModel viewModel);

  public AlbumCollectionItemViewModel getViewModel() {
    return mViewModel;
  }
}

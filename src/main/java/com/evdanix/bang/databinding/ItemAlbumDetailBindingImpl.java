/*
 * Keeps one album-detail row in step with its AlbumDetailItemViewModel. The four ObservableFields
 * are registered as local fields, so a change to any of them, or a new view model, sets dirty bits
 * and triggers a rebind. Each pass re-registers the fields of the current model and rewrites all
 * four views. The click command is bound again only when the view model itself changes.
 */
package com.evdanix.bang.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.evdanix.bang.BR;
import com.evdanix.bang.ui.radio.itemViewModel.AlbumDetailItemViewModel;

import unnamed.ClickCommandAdapter;

/**
 * Binds an AlbumDetailItemViewModel to one item: cover, title, listen count and time, and the item click.
 * Local fields 0-3 are cover, title, listennum and time; flag 0x10 is a new view model.
 */
public class ItemAlbumDetailBindingImpl extends ItemAlbumDetailBinding {

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemAlbumDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // No id table is used: all five slots are found by tag. Slot 0 is the root, then 1 is cover, 2
    // title, 3 listen count and 4 time.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
  }
  private ItemAlbumDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local fields are tracked, one per ObservableField of the view model.
    super(bindingComponent, root, 4
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ivCover.setTag(null);
    this.tvTitle.setTag(null);
    this.tvListennum.setTag(null);
    this.tvTime.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x20 matches no field. It lies inside the 0x30 click mask, so the first pass binds
        // the texts and the click even before a view model is set.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    if (BR.viewModel == variableId) {
      setViewModel((AlbumDetailItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(AlbumDetailItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // A change notified for the whole field sets that field's bit. For example, a new title
        // (local field 1) sets 0x2. Notifications for other property ids are ignored.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Skips the pass when nothing is dirty.
    if (dirtyFlags == 0) {
      return;
    }
    AlbumDetailItemViewModel viewModel = mViewModel;
    ObservableField<String> cover = viewModel != null ? viewModel.cover : null;
    ObservableField<String> title = viewModel != null ? viewModel.title : null;
    ObservableField<String> listennum = viewModel != null ? viewModel.listennum : null;
    ObservableField<String> time = viewModel != null ? viewModel.time : null;
    // Registers a listener on each current field and drops the one on the previous field in that
    // slot. A null field, when there is no model, only unregisters.
    updateRegistration(0, cover);
    updateRegistration(1, title);
    updateRegistration(2, listennum);
    updateRegistration(3, time);
    // All four views are written on every pass, whichever bit is set. A title-only change (0x2)
    // also sets the cover URL again.
    com.evdanix.bang.binding.simpleDraweeView.ViewAdapter.setImageUrl(this.ivCover, cover != null ? cover.get() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title != null ? title.get() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvListennum, listennum != null ? listennum.get() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, time != null ? time.get() : null);
    // The click is bound again only for a new view model (0x10) or the first pass (0x20). Field
    // changes, bits 0x1 to 0x8, leave it unchanged.
    if ((dirtyFlags & 0x30L) != 0) {
      ClickCommandAdapter.onClickCommand(this.mboundView0, viewModel != null ? viewModel.itemClick : null, false);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

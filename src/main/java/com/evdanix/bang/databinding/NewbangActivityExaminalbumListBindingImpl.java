/*
 * Connects an ExaminalbumListViewModel to the list screen. setViewModel (flag 0x1) or
 * invalidateAll (flag 0x2) marks the binding dirty. executeBindings then passes backItok to tvBack
 * and refresh and loadMore to smartRefresh, or nulls when the model is null. The recycler is only
 * found by id and exposed; nothing in this class fills it.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.binding.smartrefresh.ViewAdapter;
import com.evdanix.bang.ui.examinalbum.ExaminalbumListViewModel;

import unnamed.ClickCommandAdapter;
import unnamed.ConditionalAction;

/**
 * Binds the view model's back command to tvBack and its refresh and loadMore commands to smartRefresh.
 */
public class NewbangActivityExaminalbumListBindingImpl extends NewbangActivityExaminalbumListBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
    // Only the recycler needs an id entry (slot 3); the root, tvBack and smartRefresh (slots 0, 1
    // and 2) are found through binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.examinalbumlist_recycler, 3);
  }
  // views
  private final android.widget.LinearLayout mboundView0;

  public NewbangActivityExaminalbumListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private NewbangActivityExaminalbumListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.smartRefresh.setTag(null);
    this.tvBack.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting flag 1 alone is enough to pass the 0x3 test in executeBindings, even with no
        // view model.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  public boolean setVariable(int variableId, Object variable)  {
    if (BR.viewModel == variableId) {
      setViewModel((ExaminalbumListViewModel) variable);
      return true;
    }
    return false;
  }

  public void setViewModel(ExaminalbumListViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Copied and cleared under the lock, so updates made during binding start a new pass
        // instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ExaminalbumListViewModel viewModel = mViewModel;
    // Example: a first setViewModel after binding leaves 0x1, and 0x1 & 0x3 is non-zero, so all
    // three commands are sent again together.
    if ((dirtyFlags & 0x3L) != 0) {
      ConditionalAction back = viewModel != null ? viewModel.backItok : null;
      ConditionalAction refresh = viewModel != null ? viewModel.refresh : null;
      ConditionalAction loadMore = viewModel != null ? viewModel.loadMore : null;
      ClickCommandAdapter.onClickCommand(this.tvBack, back, false);
      ViewAdapter.onRefreshAndLoadMoreCommand(this.smartRefresh, refresh, loadMore, true, true, false, false, false);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

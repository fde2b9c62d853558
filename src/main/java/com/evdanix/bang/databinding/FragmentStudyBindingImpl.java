/*
 * Keeps the study screen's pull-to-refresh tied to the StudyFragmentViewModel's refresh command.
 * Setting the view model or calling invalidateAll sets dirty bits and requests a rebind.
 * executeBindings then snapshots and clears the bits and re-sends the command when anything in 0x3
 * is set. There is no load-more command and no tracked observable field.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.binding.smartrefresh.ViewAdapter;
import com.evdanix.bang.ui.learn.StudyFragmentViewModel;

import unnamed.ConditionalAction;

/**
 * Binds the view model's refresh command to smartRefresh.
 */
public class FragmentStudyBindingImpl extends FragmentStudyBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Fills slots 2 to 8 by view id. Slot 0 is the root, and slot 1, smartRefresh, is found by its
    // tag instead.
    sViewsWithIds.put(R.id.rl_tltle, 2);
    sViewsWithIds.put(R.id.iv_skuchange, 3);
    sViewsWithIds.put(R.id.tv_if_message, 4);
    sViewsWithIds.put(R.id.tv_if_wx, 5);
    sViewsWithIds.put(R.id.sdv_reddot_xn, 6);
    sViewsWithIds.put(R.id.ll_loading, 7);
    sViewsWithIds.put(R.id.main_view, 8);
  }
  // views
  private final LinearLayout mboundView0;

  public FragmentStudyBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root, smartRefresh and the seven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentStudyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each constructor argument is cast from its slot, for example ivSkuchange from slot 3 and
    // mainView from slot 8. Changing sViewsWithIds means changing these indexes too.
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the lookup tags now that these views are resolved.
    this.smartRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 falls inside the 0x3 mask, so the first pass binds both commands even before a model
        // is set. With no model, they bind as null.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any other variable id leaves the binding unchanged and returns false.
    if (BR.viewModel == variableId) {
      setViewModel((StudyFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(StudyFragmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The snapshot is taken and cleared under the lock, so bits set while binding is running
        // start a new pass instead of being dropped.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    StudyFragmentViewModel viewModel = mViewModel;
    // Only the view model's refresh command is read. It is null when no view model is set.
    final ConditionalAction refreshAndViewModelRefreshAndLoadMore = ((dirtyFlags & 0x3L) != 0) ? ((viewModel != null) ? viewModel.refresh : null) : null;

    if ((dirtyFlags & 0x3L) != 0) {
      // Passes null as the load-more command, so only the refresh gesture is given a command.
      ViewAdapter.onRefreshAndLoadMoreCommand(this.smartRefresh, refreshAndViewModelRefreshAndLoadMore, (ConditionalAction)null, false, true, false, false, false);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because no observable fields are registered (local field count 0).
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}

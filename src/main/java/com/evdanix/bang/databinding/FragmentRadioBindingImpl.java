/*
 * Concrete binding for fragment_radio: it maps the layout's views into FragmentRadioBinding's
 * fields and, on each binding pass, hands the view model's refresh and clickNet actions to
 * SmartRefresh and click adapters. setViewModel and invalidateAll set dirty flags and request a
 * rebind, and executeBindings consumes those flags to reapply both commands. With a null view
 * model both commands are applied as null.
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
import com.evdanix.bang.ui.radio.RadioFragmentViewModel;

import unnamed.ClickCommandAdapter;
import unnamed.ConditionalAction;

public class FragmentRadioBindingImpl extends FragmentRadioBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 (test and smartRefresh) are not listed because mapBindings finds them by the
    // binding tags they carry in the layout; they are the views with expressions.
    sViewsWithIds.put(R.id.rl_tltle, 3);
    sViewsWithIds.put(R.id.iv_skuchange, 4);
    sViewsWithIds.put(R.id.ll_loading, 5);
    sViewsWithIds.put(R.id.main_view, 6);
  }
  // views
  private final LinearLayout mboundView0;

  public FragmentRadioBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root in slot 0, the tagged views in slots 1 and 2, and the id'd views in
    // slots 3 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentRadioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the mapping tags from the views that carry bindings, as was done for the root.
    this.smartRefresh.setTag(null);
    this.test.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 drops a pending 0x1, but executeBindings tests the mask 0x3, so a full
        // invalidate still reapplies the view model's commands.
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
    if (BR.viewModel == variableId) {
      setViewModel((RadioFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The steps run in order: store the model, mark flag 0 dirty, notify observers of BR.viewModel,
   * then schedule the pass that reads the stored model.
   */
  public void setViewModel(RadioFragmentViewModel ViewModel) {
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Read once into a local so both commands in this pass come from the same view model.
    RadioFragmentViewModel viewModel = mViewModel;
    // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
    // commands are read; if no view model is set yet, both stay null.
    final ConditionalAction refreshAndViewModelRefreshAndLoadMore = ((dirtyFlags & 0x3L) != 0) ? ((viewModel != null) ? viewModel.refresh : null) : null;
    final ConditionalAction viewModelClickNet = ((dirtyFlags & 0x3L) != 0) ? ((viewModel != null) ? viewModel.clickNet : null) : null;

    if ((dirtyFlags & 0x3L) != 0) {
      // Only the refresh command comes from the view model; the load-more command is always null
      // here.
      ViewAdapter.onRefreshAndLoadMoreCommand(this.smartRefresh, refreshAndViewModelRefreshAndLoadMore, (ConditionalAction)null, false, true, false, false, false);
      ClickCommandAdapter.onClickCommand(this.test, viewModelClickNet, false);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}

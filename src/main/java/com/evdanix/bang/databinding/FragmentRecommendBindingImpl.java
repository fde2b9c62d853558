/*
 * Keeps the recommend screen's pull and load-more gestures tied to whichever
 * RecommendFragmentViewModel is set. setViewModel or invalidateAll sets dirty bits and asks for a
 * rebind. executeBindings then takes the bits and, when anything in 0x3 is set, passes both
 * commands to the smartrefresh ViewAdapter. No observable fields are tracked, so only a new view
 * model triggers a rebind, not changes inside it.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.binding.smartrefresh.ViewAdapter;
import com.evdanix.bang.ui.home.RecommendFragmentViewModel;

import unnamed.ConditionalAction;

/**
 * Binds the view model's refresh and loadMore commands to smartRefresh.
 */
public class FragmentRecommendBindingImpl extends FragmentRecommendBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps the three views found by id to slots 2 to 4. Slot 0 is the root, and slot 1,
    // smartRefresh, is not in this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.footer, 2);
    sViewsWithIds.put(R.id.recommend_recycler, 3);
    sViewsWithIds.put(R.id.recommend_pop, 4);
  }
  // views
  private final RelativeLayout mboundView0;

  public FragmentRecommendBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root, smartRefresh and the three id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.evdanix.bang.view.pagerIndicator.HomeRecommendLoadMoreFooter) bindings[2]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.smartRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 1 lies inside the 0x3 mask, so the first pass binds refresh and loadMore even when
        // no view model is set yet.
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
    // Any other variable id is ignored and reported by returning false.
    if (BR.viewModel == variableId) {
      setViewModel((RecommendFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(RecommendFragmentViewModel ViewModel) {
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
        // Taking and clearing the bits under one lock means a setViewModel arriving during the
        // pass sets fresh bits and schedules another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    RecommendFragmentViewModel viewModel = mViewModel;
    // If the view model is null, both commands go to the adapter as null.
    final ConditionalAction viewModelRefresh = ((dirtyFlags & 0x3L) != 0) ? ((viewModel != null) ? viewModel.refresh : null) : null;
    final ConditionalAction viewModelLoadMore = ((dirtyFlags & 0x3L) != 0) ? ((viewModel != null) ? viewModel.loadMore : null) : null;

    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapter.onRefreshAndLoadMoreCommand(this.smartRefresh, viewModelRefresh, viewModelLoadMore, true, true, false, false, false);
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

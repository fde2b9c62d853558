/*
 * Keeps the video list screen in step with VideoListActivityViewModel. It watches five observables
 * of the model and records each change as a bit in mDirtyFlags. On the next executeBindings it
 * pushes the model's values into a RecyclerView adapter, and into the SmartRefreshLayout through
 * ViewAdapter.onRefreshAndLoadMoreCommand. Changes arrive through setViewModel or onFieldChange,
 * and both only set bits and request a rebind. executeBindings then takes and clears the bits
 * under the lock and uses masks to redo only the affected parts.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.binding.smartrefresh.ViewAdapter;
import com.evdanix.bang.ui.learn.VideoListActivityViewModel;
import com.evdanix.bang.ui.learn.itemviewmodel.VideoItemViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import unnamed.ConditionalAction;

public class ActivityVideolistBindingImpl extends ActivityVideolistBinding {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds views solely by
     * their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    /**
     * Slot 2 of the bindings array; it receives both the layout manager and the item adapter.
     */
    private final RecyclerView mboundView2;

    /**
     * mapBindings walks the root into a 3-slot array: 0 is the root LinearLayout, 1 the
     * SmartRefreshLayout and 2 the RecyclerView.
     */
    public ActivityVideolistBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityVideolistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching localFieldId 0 to 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (SmartRefreshLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings matched on for each bound view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.smartRefresh.setTag(null);
        setRootTag(root);
        // Starts with the full-invalidate bit, so the first executeBindings runs every branch,
        // including the one-time layout manager setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone falls inside the 0x7d, 0x62 and 0x40
                // masks and so already selects every branch in executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, between a change being recorded and
            // executeBindings clearing it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and leaves state
        // untouched, and a value of the wrong type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((VideoListActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(VideoListActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 selects the adapter branch (0x62) and the refresh branch (0x7d) but not the
            // 0x40 layout manager branch, so swapping models rebuilds the adapter without
            // resetting the layout manager.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners registered on this binding that viewModel changed; the rebind itself
        // is only requested here, not run.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0
        // hasNoMoreData, 1 mViewModels, 2 refreshComplete, 3 loadmoreComplete and 4
        // enableLoadmore. An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasNoMoreData((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMViewModels((ObservableList<VideoItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelRefreshComplete((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLoadmoreComplete((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelEnableLoadmore((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasNoMoreData(ObservableField<Boolean> ViewModelHasNoMoreData, int fieldId) {
        // Only whole-object notifications (BR._all) mark the field dirty, and returning true tells
        // the base class to schedule a rebind; the other four handlers follow the same rule with
        // their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMViewModels(ObservableList<VideoItemViewModel> ViewModelMViewModels, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // mViewModels gets bit 0x2, the only data bit outside the 0x7d mask, so list
                    // changes reach only the adapter branch.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshComplete(ObservableField<Boolean> ViewModelRefreshComplete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadmoreComplete(ObservableField<Boolean> ViewModelLoadmoreComplete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableLoadmore(ObservableField<Boolean> ViewModelEnableLoadmore, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a change that arrives while
            // bindings run sets a fresh bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or a field is null: every flag false and both
        // commands null.
        boolean viewModelHasNoMoreDataGet = false;
        boolean viewModelRefreshCompleteGet = false;
        ConditionalAction viewModelOnLoadMoreCommand = null;
        boolean viewModelEnableLoadmoreGet = false;
        ConditionalAction viewModelOnRefreshCommand = null;
        com.evdanix.bang.ui.learn.VideoListActivityViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.evdanix.bang.ui.learn.itemviewmodel.VideoItemViewModel> viewModelItemBinding = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelHasNoMoreData = null;
        androidx.databinding.ObservableList<com.evdanix.bang.ui.learn.itemviewmodel.VideoItemViewModel> viewModelMViewModels = null;
        boolean viewModelLoadmoreCompleteGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRefreshComplete = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelLoadmoreComplete = null;
        java.lang.Boolean viewModelHasNoMoreDataGetViewModelBooleanFalse = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnableLoadmore = null;

        // 0x7f covers all seven bits, so any recorded change enters this block.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x7d is every bit except mViewModels (0x2). For example, a hasNoMoreData change
            // (0x1) re-reads all refresh-related fields, while a list change alone skips them.
            if ((dirtyFlags & 0x7dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasNoMoreData
                        viewModelHasNoMoreData = viewModel.hasNoMoreData;
                        // read viewModel.onRefreshCommand
                        viewModelOnRefreshCommand = viewModel.onRefreshCommand;
                        // read viewModel.onLoadMoreCommand
                        viewModelOnLoadMoreCommand = viewModel.onLoadMoreCommand;
                        // read viewModel.refreshComplete
                        viewModelRefreshComplete = viewModel.refreshComplete;
                        // read viewModel.loadmoreComplete
                        viewModelLoadmoreComplete = viewModel.loadmoreComplete;
                        // read viewModel.enableLoadmore
                        viewModelEnableLoadmore = viewModel.enableLoadmore;
                    }
                    // Re-registers slots 0, 2, 3 and 4 against the current observables. With a
                    // null model these are null, which drops the earlier listeners so an old model
                    // no longer triggers rebinds.
                    updateRegistration(0, viewModelHasNoMoreData);
                    updateRegistration(2, viewModelRefreshComplete);
                    updateRegistration(3, viewModelLoadmoreComplete);
                    updateRegistration(4, viewModelEnableLoadmore);


                    // The raw Boolean is kept and unboxed after this block, so a null field and a
                    // null value both end up false through safeUnbox.
                    if (viewModelHasNoMoreData != null) {
                        // read viewModel.hasNoMoreData.get()
                        viewModelHasNoMoreDataGetViewModelBooleanFalse = viewModelHasNoMoreData.get();
                    }
                    if (viewModelRefreshComplete != null) {
                        // read viewModel.refreshComplete.get()
                        viewModelRefreshCompleteGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshComplete.get());
                    }
                    if (viewModelLoadmoreComplete != null) {
                        // read viewModel.loadmoreComplete.get()
                        viewModelLoadmoreCompleteGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadmoreComplete.get());
                    }
                    if (viewModelEnableLoadmore != null) {
                        // read viewModel.enableLoadmore.get()
                        viewModelEnableLoadmoreGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableLoadmore.get());
                    }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasNoMoreData.get())
                viewModelHasNoMoreDataGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasNoMoreDataGetViewModelBooleanFalse);
            }
            // 0x62 combines the full-invalidate, viewModel and mViewModels bits. For example,
            // setViewModel (0x20) lands here, while a refreshComplete change (0x4) does not.
            if ((dirtyFlags & 0x62L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.mViewModels
                        viewModelMViewModels = viewModel.mViewModels;
                    }
                    // Slot 1 is the list, so its changes come back through onFieldChange as bit
                    // 0x2.
                    updateRegistration(1, viewModelMViewModels);
            }
        }
        // Only the full-invalidate bit sets the layout manager, so it is applied on the first bind
        // and after invalidateAll, not on each model change.
        if ((dirtyFlags & 0x40L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.mboundView2, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Passes null for the adapter, item ids and view holder factory, leaving those to
            // BindingRecyclerViewAdapters; the item binding and list are both null when no model
            // is set.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView2, viewModelItemBinding, viewModelMViewModels, (BindingRecyclerViewAdapter<com.evdanix.bang.ui.learn.itemviewmodel.VideoItemViewModel>) null, (BindingRecyclerViewAdapter.ItemIds<com.evdanix.bang.ui.learn.itemviewmodel.VideoItemViewModel>) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x7dL) != 0) {

            // Feeds both commands and the four unboxed flags to the SmartRefreshLayout in one
            // call, with a fixed true as the fifth argument. It runs under the same 0x7d mask as
            // the reads above.
            ViewAdapter.onRefreshAndLoadMoreCommand(this.smartRefresh, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand, viewModelEnableLoadmoreGet, true, viewModelRefreshCompleteGet, viewModelLoadmoreCompleteGet, viewModelHasNoMoreDataGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.hasNoMoreData
        flag 1 (0x2L): viewModel.mViewModels
        flag 2 (0x4L): viewModel.refreshComplete
        flag 3 (0x8L): viewModel.loadmoreComplete
        flag 4 (0x10L): viewModel.enableLoadmore
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}

/*
 * Keeps the hot recommendation screen's views in step with a HotRecommendationActivityViewModel.
 * It binds a search click command to searchLayout, refresh and load-more commands and states to
 * refreshLayout, and an item list with its ItemBinding to rvContent. setViewModel sets a bit in
 * mDirtyFlags and asks for a rebind, and so does any change to one of five observable members of
 * the model. executeBindings later takes and clears those bits, re-reads only the model members
 * the set bits touch, moves its listeners to the current observables and pushes the values to the
 * views. The constructor assigns every view before invalidateAll, so the first pass can bind
 * everything.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.binding.smartrefresh.ViewAdapter;
import com.evdanix.bang.ui.radio.HotRecommendationActivityViewModel;
import com.evdanix.bang.ui.radio.itemViewModel.HotRecommendationActivityItemViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import unnamed.ClickCommandAdapter;
import unnamed.ConditionalAction;

public class ActivityHotrecommendationBindingImpl extends ActivityHotrecommendationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only ll_loading is looked up by id, landing at index 5 of the bindings array; slots 0 to 4
     * are filled by mapBindings without an entry in this table.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_loading, 5);
    }
    // views
    private final ConstraintLayout rootConstraint;
    private final LinearLayout contentLinear;
    private final RelativeLayout searchLayout;

    public ActivityHotrecommendationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array, so indices 0 to 5 are valid, matching the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityHotrecommendationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching localFieldId 0 to 4 in onFieldChange and
        // the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 5
            , (LinearLayout) bindings[5]
            , (SmartRefreshLayout) bindings[2]
            , (RecyclerView) bindings[4]
            );
        this.rootConstraint = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, so the view's tag is left empty after
        // binding.
        this.rootConstraint.setTag(null);
        this.contentLinear = (LinearLayout) bindings[1];
        this.contentLinear.setTag(null);
        this.searchLayout = (RelativeLayout) bindings[3];
        this.searchLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.rvContent.setTag(null);
        // Links the root view to this binding, so a later bind on the same root can return this
        // instance.
        setRootTag(root);
        // Runs last because the first pass writes to searchLayout, refreshLayout and rvContent,
        // which must all be assigned by now.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, and every mask in executeBindings (0x7d, 0x62 and 0x60) includes
                // it, so the next pass rebinds all three targets; plain assignment is enough
                // because this bit already covers any pending ones.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending; the all-ones starting value also counts as
            // pending until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id is ignored and reported back as false.
        if (BR.viewModel == variableId) {
            setViewModel((HotRecommendationActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(HotRecommendationActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 5 (0x20) is in every mask, so swapping the model rebinds the click, the refresh
            // layout and the list: 0x20 & 0x7d, 0x20 & 0x62 and 0x20 & 0x60 are all non-zero.
            mDirtyFlags |= 0x20L;
        }
        // ViewDataBinding is itself observable, so listeners on this binding learn that its
        // viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 hasNoMoreData, 1 mViewModels, 2
        // refreshComplete, 3 loadmoreComplete, 4 enableLoadmore; an unknown slot marks nothing and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasNoMoreData((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMViewModels((ObservableList<HotRecommendationActivityItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelRefreshComplete((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLoadmoreComplete((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelEnableLoadmore((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its field's bit only when the whole value is reported changed (BR._all)
     * and returns true so a rebind follows; any other fieldId leaves the flags alone and returns
     * false.
     */
    private boolean onChangeViewModelHasNoMoreData(ObservableField<Boolean> ViewModelHasNoMoreData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls only inside the 0x62 mask, so a list change resets the RecyclerView adapter
     * but leaves the refresh layout and the click untouched.
     */
    private boolean onChangeViewModelMViewModels(ObservableList<HotRecommendationActivityItemViewModel> ViewModelMViewModels, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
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
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a concurrent setViewModel cannot mix two models
        // within one pass.
        HotRecommendationActivityViewModel viewModel = mViewModel;
        ConditionalAction viewModelSearchClick = null;
        ObservableField<Boolean> viewModelHasNoMoreData = null;
        ObservableField<Boolean> viewModelRefreshComplete = null;
        ObservableField<Boolean> viewModelLoadmoreComplete = null;
        ObservableField<Boolean> viewModelEnableLoadmore = null;
        Boolean viewModelHasNoMoreDataGet = null;
        Boolean viewModelRefreshCompleteGet = null;
        Boolean viewModelLoadmoreCompleteGet = null;
        Boolean viewModelEnableLoadmoreGet = null;
        boolean safeUnboxViewModelHasNoMoreDataGet = false;
        boolean safeUnboxViewModelRefreshCompleteGet = false;
        boolean safeUnboxViewModelLoadmoreCompleteGet = false;
        boolean safeUnboxViewModelEnableLoadmoreGet = false;
        ObservableList<HotRecommendationActivityItemViewModel> viewModelMViewModels = null;
        ItemBinding viewModelItemBinding = null;
        ConditionalAction viewModelOnRefreshCommand = null;
        ConditionalAction viewModelOnLoadMoreCommand = null;

        // 0x7f covers all seven flags, so this outer block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
                // 0x7d is every flag except 0x2, so the list alone never re-reads the refresh
                // state; for example, a refreshComplete change gives 0x4, and 0x4 & 0x7d = 0x4
                // runs this block while 0x4 & 0x62 = 0 skips the adapter.
                if ((dirtyFlags & 0x7dL) != 0) {

                        // With a null model every local stays null, which clears the registrations
                        // below and leaves the commands null.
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
                        // Moves each listener to the current observable, or drops it when the
                        // value is null; slot 1 is registered separately in the 0x62 block.
                        updateRegistration(0, viewModelHasNoMoreData);
                        updateRegistration(2, viewModelRefreshComplete);
                        updateRegistration(3, viewModelLoadmoreComplete);
                        updateRegistration(4, viewModelEnableLoadmore);

                        if (viewModelHasNoMoreData != null) {
                            // read viewModel.hasNoMoreData.get()
                            viewModelHasNoMoreDataGet = viewModelHasNoMoreData.get();
                        }
                        if (viewModelRefreshComplete != null) {
                            // read viewModel.refreshComplete.get()
                            viewModelRefreshCompleteGet = viewModelRefreshComplete.get();
                        }
                        if (viewModelLoadmoreComplete != null) {
                            // read viewModel.loadmoreComplete.get()
                            viewModelLoadmoreCompleteGet = viewModelLoadmoreComplete.get();
                        }
                        if (viewModelEnableLoadmore != null) {
                            // read viewModel.enableLoadmore.get()
                            viewModelEnableLoadmoreGet = viewModelEnableLoadmore.get();
                        }

                    // safeUnbox turns a null Boolean into false, so a missing model or field
                    // passes false to the refresh layout.
                    safeUnboxViewModelHasNoMoreDataGet = ViewDataBinding.safeUnbox(viewModelHasNoMoreDataGet);
                    safeUnboxViewModelRefreshCompleteGet = ViewDataBinding.safeUnbox(viewModelRefreshCompleteGet);
                    safeUnboxViewModelLoadmoreCompleteGet = ViewDataBinding.safeUnbox(viewModelLoadmoreCompleteGet);
                    safeUnboxViewModelEnableLoadmoreGet = ViewDataBinding.safeUnbox(viewModelEnableLoadmoreGet);
                }
                // 0x62 is the list flag, the model flag and the invalidate flag, so the adapter is
                // rebuilt only for these.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mViewModels
                            viewModelMViewModels = viewModel.mViewModels;
                            // read viewModel.mItemBinding
                            viewModelItemBinding = viewModel.mItemBinding;
                        }
                        updateRegistration(1, viewModelMViewModels);
                }
                // searchClick is not observable, so it is re-read only when the model is replaced
                // or everything is invalidated.
                if ((dirtyFlags & 0x60L) != 0) {

                        // read viewModel.searchClick
                        viewModelSearchClick = (viewModel != null) ? viewModel.searchClick : null;
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Gives the search layout the model's searchClick, or null when there is no model,
            // with false as the third argument.
            ClickCommandAdapter.onClickCommand(this.searchLayout, viewModelSearchClick, false);
        }
        if ((dirtyFlags & 0x7dL) != 0) {
            // Arguments go in this order: refresh command, load-more command, enableLoadmore, a
            // fixed true, then refreshComplete, loadmoreComplete and hasNoMoreData, each already
            // unboxed.
            ViewAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand, safeUnboxViewModelEnableLoadmoreGet, true, safeUnboxViewModelRefreshCompleteGet, safeUnboxViewModelLoadmoreCompleteGet, safeUnboxViewModelHasNoMoreDataGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The adapter, item ids and view holder factory are all passed as null, so the list
            // and ItemBinding are the only inputs from the model.
            BindingRecyclerViewAdapters.setAdapter(this.rvContent, viewModelItemBinding, viewModelMViewModels, (BindingRecyclerViewAdapter) (null), (BindingRecyclerViewAdapter.ItemIds) (null), (BindingRecyclerViewAdapter.ViewHolderFactory) (null));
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

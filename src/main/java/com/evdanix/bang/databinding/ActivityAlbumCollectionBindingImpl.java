/*
 * Binds activity_album_collection by watching five observables on AlbumCollectionActivityViewModel
 * and feeding them into a SmartRefreshLayout and a two-column grid RecyclerView. Each observable,
 * the view model slot and full invalidation each own one bit of mDirtyFlags. onFieldChange or
 * setViewModel sets a bit and a rebind is requested. executeBindings then takes the bits, re-reads
 * and re-registers only the groups those bits touch, and calls the refresh adapter, the layout
 * manager setter or the list adapter setter.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.binding.smartrefresh.ViewAdapter;
import com.evdanix.bang.ui.radio.AlbumCollectionActivityViewModel;
import com.evdanix.bang.ui.radio.itemViewModel.AlbumCollectionItemViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

import unnamed.ConditionalAction;

public class ActivityAlbumCollectionBindingImpl extends ActivityAlbumCollectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by id, so all four slots are found by tag: 0 is the root
        // ConstraintLayout, 1 the LinearLayout, 2 the SmartRefreshLayout and 3 the RecyclerView.
        sViewsWithIds = null;

    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityAlbumCollectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumCollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, ids 0 to 4, match the cases in onFieldChange and the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 5
            , (SmartRefreshLayout) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.refreshLayout.setTag(null);
        this.rvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the only bit that sets the layout manager, so that happens at
                // construction and on later invalidateAll calls, not on data changes; 0x40 also
                // lies inside the masks 0x7d and 0x62, so every other binding re-runs too. The
                // other bits are 0x1 hasNoMoreData, 0x2 mViewModels, 0x4 refreshComplete, 0x8
                // loadmoreComplete, 0x10 enableLoadmore and 0x20 the view model.
                mDirtyFlags = 0x40L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AlbumCollectionActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AlbumCollectionActivityViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x20 lies inside both 0x7d and 0x62, so a new view model rebinds the refresh layout
            // and the list adapter but leaves the layout manager alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown id returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasNoMoreData((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMViewModels((ObservableList<AlbumCollectionItemViewModel>) object, fieldId);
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
        // Only whole-object notifications (BR._all) mark the field dirty. Any other fieldId
        // returns false and causes no rebind, and the four handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMViewModels(ObservableList<AlbumCollectionItemViewModel> ViewModelMViewModels, int fieldId) {
        // Bit 0x2 lies outside 0x7d, so a list change re-runs only the adapter setter and leaves
        // the refresh layout untouched.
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
            // Take and clear the flags under the lock, so notifications arriving mid-bind set bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ObservableField<Boolean> viewModelEnableLoadmore = null;
        ObservableField<Boolean> viewModelLoadmoreComplete = null;
        ConditionalAction viewModelOnLoadMoreCommand = null;
        ItemBinding viewModelItemBinding = null;
        ObservableList<AlbumCollectionItemViewModel> viewModelMViewModels = null;
        ObservableField<Boolean> viewModelRefreshComplete = null;
        ObservableField<Boolean> viewModelHasNoMoreData = null;
        ConditionalAction viewModelOnRefreshCommand = null;
        boolean viewModelEnableLoadmoreGet = false;
        boolean viewModelLoadmoreCompleteGet = false;
        boolean viewModelRefreshCompleteGet = false;
        boolean viewModelHasNoMoreDataGet = false;
        AlbumCollectionActivityViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7fL) != 0) {

                // 0x7d is every bit except 0x2, so any change other than a list change re-reads
                // all four booleans and both commands together.
                if ((dirtyFlags & 0x7dL) != 0) {
                    if (viewModel != null) {
                        viewModelHasNoMoreData = viewModel.hasNoMoreData;
                        viewModelOnRefreshCommand = viewModel.onRefreshCommand;
                        viewModelOnLoadMoreCommand = viewModel.onLoadMoreCommand;
                        viewModelRefreshComplete = viewModel.refreshComplete;
                        viewModelLoadmoreComplete = viewModel.loadmoreComplete;
                        viewModelEnableLoadmore = viewModel.enableLoadmore;
                    }
                    // Points the listeners at the current observables; with a null view model
                    // these receive null, which drops the listeners on the old model's fields.
                    updateRegistration(0, viewModelHasNoMoreData);
                    updateRegistration(2, viewModelRefreshComplete);
                    updateRegistration(3, viewModelLoadmoreComplete);
                    updateRegistration(4, viewModelEnableLoadmore);

                    // safeUnbox turns a missing field or a null value into false, so a null view
                    // model binds every flag as false.
                    viewModelHasNoMoreDataGet = ViewDataBinding.safeUnbox(viewModelHasNoMoreData != null ? viewModelHasNoMoreData.get() : null);
                    viewModelRefreshCompleteGet = ViewDataBinding.safeUnbox(viewModelRefreshComplete != null ? viewModelRefreshComplete.get() : null);
                    viewModelLoadmoreCompleteGet = ViewDataBinding.safeUnbox(viewModelLoadmoreComplete != null ? viewModelLoadmoreComplete.get() : null);
                    viewModelEnableLoadmoreGet = ViewDataBinding.safeUnbox(viewModelEnableLoadmore != null ? viewModelEnableLoadmore.get() : null);
                }
                // 0x62 is 0x40, 0x20 and 0x2 combined: full invalidation, a new view model or a
                // list change.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        viewModelMViewModels = viewModel.mViewModels;
                        viewModelItemBinding = viewModel.mItemBinding;
                    }
                    updateRegistration(1, viewModelMViewModels);
                }
        }
        // Worked example: refreshComplete.set(true) sets 0x4. Because 0x4 & 0x7d is non-zero, this
        // call runs with fresh values. Because 0x4 & 0x62 and 0x4 & 0x40 are both zero, the
        // RecyclerView is not touched.
        if ((dirtyFlags & 0x7dL) != 0) {
            ViewAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, viewModelOnRefreshCommand, viewModelOnLoadMoreCommand, viewModelEnableLoadmoreGet, true, viewModelRefreshCompleteGet, viewModelLoadmoreCompleteGet, viewModelHasNoMoreDataGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.rvContent, LayoutManagers.grid(2));
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Passes no custom adapter, item-id provider or view-holder factory; the item binding
            // and the list are null when the view model is null.
            BindingRecyclerViewAdapters.setAdapter(this.rvContent, viewModelItemBinding, viewModelMViewModels, (BindingRecyclerViewAdapter)null, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Connects an AlbumDetailActivityViewModel to the album detail views: cover image, description,
 * listen count, title and update time texts, the refresh layout's load-more command and flags, and
 * the recycler list. The constructor collects the views, clears their tags and schedules a full
 * bind. setViewModel and change callbacks from nine observable fields set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits, re-reads and re-registers
 * only the fields whose bit or the view-model bit is set, and pushes the values into the matching
 * views.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;

public class ActivityAlbumDetailBindingImpl extends ActivityAlbumDetailBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to slots 8 to 11 of the bindings
        // array; slots 0 to 7 are found through the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sdv_cover, 8);
        sViewsWithIds.put(R.id.rl_tltle, 9);
        sViewsWithIds.put(R.id.iv_back, 10);
        sViewsWithIds.put(R.id.tv_center_title, 11);
    }
    /**
     * View in slot 0, kept only so its binding tag can be cleared; no public field exposes it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Description TextView in slot 2, which receives viewModel.desc and has no public field.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityAlbumDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 12-entry array, slots 0 to 11,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of watched observables and matches onFieldChange cases 0 to 8 and the
        // updateRegistration ids. The slot-to-field casts must match the view types in the layout,
        // or a ClassCastException follows.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tags on every view taken from tagged slots; the id-mapped views in
        // slots 8 to 11 are not cleared here.
        this.ivCoverSmall.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.refreshLayout.setTag(null);
        this.rvContent.setTag(null);
        this.tvListennum.setTag(null);
        this.tvName.setTag(null);
        this.tvUpdate.setTag(null);
        // Tags the root with this binding so it can be looked up again from the root view.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with only 0x400. That bit is part of
        // every block mask, so the first pass still reads every field and also sets the layout
        // manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so earlier pending bits are dropped. That is
                // harmless because 0x400 alone makes every block in executeBindings run.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child bindings exist, so a non-zero flag word is the only sign of a pending
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than BR.viewModel, so the caller can tell that
        // this layout has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.bang.ui.radio.AlbumDetailActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.bang.ui.radio.AlbumDetailActivityViewModel ViewModel) {
        // The field is written outside the lock; only the dirty bit is set under it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is in every mask except the layout-manager one. A new view model therefore
            // re-reads all nine fields and moves every listener to the new model's observables.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding's @Bindable viewModel property that it changed, before
        // the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, and the casts
        // rely on that pairing; for example, id 3 is always the viewModels ObservableList.
        // Returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCover((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelHasNoMoreData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelViewModels((androidx.databinding.ObservableList<com.evdanix.bang.ui.radio.itemViewModel.AlbumDetailItemViewModel>) object, fieldId);
            case 4 :
                return onChangeViewModelListenNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLoadMoreComplete((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelEnableLoadMore((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Ids outside 0 to 8 are not registered here, so they report no change.
        return false;
    }
    private boolean onChangeViewModelCover(androidx.databinding.ObservableField<java.lang.String> ViewModelCover, int fieldId) {
        // Only a BR._all notification marks the cover bit. Any other field id returns false,
        // leaves the flags alone and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasNoMoreData(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasNoMoreData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewModels(androidx.databinding.ObservableList<com.evdanix.bang.ui.radio.itemViewModel.AlbumDetailItemViewModel> ViewModelViewModels, int fieldId) {
        // A change to the list marks bit 0x8, which reruns only the adapter block (mask 0x608) and
        // leaves the other views untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListenNum(androidx.databinding.ObservableField<java.lang.String> ViewModelListenNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadMoreComplete(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoadMoreComplete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableLoadMore(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnableLoadMore, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and resets them in one locked step, so a change arriving while the views
        // are updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelCoverGet = null;
        java.lang.String ViewModelListenNumGet = null;
        // Reads mViewModel once, so every block in this pass uses the same instance even if
        // setViewModel is called meanwhile.
        com.evdanix.bang.ui.radio.AlbumDetailActivityViewModel viewModel = mViewModel;
        java.lang.Boolean ViewModelEnableLoadMoreGet = null;
        java.lang.String ViewModelTitleGet = null;
        java.lang.Boolean ViewModelHasNoMoreDataGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoadMoreComplete = null;
        unnamed.ConditionalAction ViewModelOnLoadMoreCommand = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelListenNum = null;
        boolean ViewModelHasNoMoreDataGetInt0 = false;
        androidx.databinding.ObservableList ViewModelViewModels = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelCover = null;
        java.lang.String ViewModelTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTitle = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding ViewModelMItemBinding = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasNoMoreData = null;
        java.lang.String ViewModelDescGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnableLoadMore = null;
        boolean ViewModelEnableLoadMoreGetInt2 = false;
        java.lang.Boolean ViewModelLoadMoreCompleteGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelDesc = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTime = null;
        boolean ViewModelLoadMoreCompleteGetInt0 = false;

        // 0x7ff covers bits 0 to 10, so any set bit enters the read phase.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // 0x601 is cover (0x1) plus view model (0x200) plus full invalidate (0x400). A
                // cover change alone, flags 0x1, runs this block but fails 0x722, 0x604 and the
                // rest.
                if ((dirtyFlags & 0x601L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.cover
                            ViewModelCover = viewModel.cover;
                        }
                        // Points listener slot 0 at the current cover field. When the view model
                        // is null, null is passed, so no cover field is watched.
                        updateRegistration(0, ViewModelCover);


                        if (ViewModelCover != null) {
                            // read viewModel.cover.get()
                            ViewModelCoverGet = ViewModelCover.get();
                        }
                }
                // 0x722 joins hasNoMoreData (0x2), loadMoreComplete (0x20) and enableLoadMore
                // (0x100) with 0x600, because all three feed one adapter call. A change to any one
                // of them re-reads all three.
                if ((dirtyFlags & 0x722L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.hasNoMoreData
                            ViewModelHasNoMoreData = viewModel.hasNoMoreData;
                            // read viewModel.onLoadMoreCommand
                            ViewModelOnLoadMoreCommand = viewModel.onLoadMoreCommand;
                            // read viewModel.loadMoreComplete
                            ViewModelLoadMoreComplete = viewModel.loadMoreComplete;
                            // read viewModel.enableLoadMore
                            ViewModelEnableLoadMore = viewModel.enableLoadMore;
                        }
                        // Ids 1, 5 and 8 must match onFieldChange cases 1, 5 and 8.
                        updateRegistration(1, ViewModelHasNoMoreData);
                        updateRegistration(5, ViewModelLoadMoreComplete);
                        updateRegistration(8, ViewModelEnableLoadMore);


                        if (ViewModelHasNoMoreData != null) {
                            // read viewModel.hasNoMoreData.get()
                            ViewModelHasNoMoreDataGet = ViewModelHasNoMoreData.get();
                        }
                        if (ViewModelLoadMoreComplete != null) {
                            // read viewModel.loadMoreComplete.get()
                            ViewModelLoadMoreCompleteGet = ViewModelLoadMoreComplete.get();
                        }
                        if (ViewModelEnableLoadMore != null) {
                            // read viewModel.enableLoadMore.get()
                            ViewModelEnableLoadMoreGet = ViewModelEnableLoadMore.get();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasNoMoreData.get())
                        ViewModelHasNoMoreDataGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelHasNoMoreDataGet);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loadMoreComplete.get())
                        ViewModelLoadMoreCompleteGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadMoreCompleteGet);
                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableLoadMore.get())
                        ViewModelEnableLoadMoreGetInt2 = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelEnableLoadMoreGet);
                }
                // 0x604 adds the time bit 0x4 to the view-model and invalidate bits.
                if ((dirtyFlags & 0x604L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.time
                            ViewModelTime = viewModel.time;
                        }
                        updateRegistration(2, ViewModelTime);


                        if (ViewModelTime != null) {
                            // read viewModel.time.get()
                            ViewModelTimeGet = ViewModelTime.get();
                        }
                }
                // mItemBinding and onLoadMoreCommand have no listener of their own, so they are
                // re-read only when the view model is set, on invalidate, or when a sibling
                // observable in the same block changes.
                if ((dirtyFlags & 0x608L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.viewModels
                            ViewModelViewModels = viewModel.viewModels;
                            // read viewModel.mItemBinding
                            ViewModelMItemBinding = viewModel.mItemBinding;
                        }
                        // Only the list is registered; replacing mItemBinding on the same view
                        // model is not noticed until the next setViewModel or invalidateAll.
                        updateRegistration(3, ViewModelViewModels);
                }
                if ((dirtyFlags & 0x610L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.listenNum
                            ViewModelListenNum = viewModel.listenNum;
                        }
                        updateRegistration(4, ViewModelListenNum);


                        if (ViewModelListenNum != null) {
                            // read viewModel.listenNum.get()
                            ViewModelListenNumGet = ViewModelListenNum.get();
                        }
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.title
                            ViewModelTitle = viewModel.title;
                        }
                        updateRegistration(6, ViewModelTitle);


                        if (ViewModelTitle != null) {
                            // read viewModel.title.get()
                            ViewModelTitleGet = ViewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.desc
                            ViewModelDesc = viewModel.desc;
                        }
                        updateRegistration(7, ViewModelDesc);


                        if (ViewModelDesc != null) {
                            // read viewModel.desc.get()
                            ViewModelDescGet = ViewModelDesc.get();
                        }
                }
        }
        // The write phase uses the same masks as the read phase, so a view is touched only when
        // one of its inputs may have changed; skipped values stay null.
        if ((dirtyFlags & 0x601L) != 0) {

            // Receives null when the cover field, its value or the view model is null.
            com.evdanix.bang.binding.simpleDraweeView.ViewAdapter.setImageUrl(this.ivCoverSmall, ViewModelCoverGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ViewModelDescGet);
        }
        if ((dirtyFlags & 0x722L) != 0) {

            // Passes a null refresh command and two false flags, then the load-more command and
            // three flags. safeUnbox has already turned any null Boolean into false, so a missing
            // view model disables load more.
            com.evdanix.bang.binding.smartrefresh.ViewAdapter.onRefreshAndLoadMoreCommand(this.refreshLayout, (unnamed.ConditionalAction)null, ViewModelOnLoadMoreCommand, ViewModelEnableLoadMoreGetInt2, false, false, ViewModelLoadMoreCompleteGetInt0, ViewModelHasNoMoreDataGetInt0);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // Runs only under bit 0x400, so the linear layout manager is set on the first bind and
            // on invalidateAll, never on a mere view model change.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvContent, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // Hands the item binding and the list to the adapter setter, with null for the
            // adapter, the item ids and the view holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvContent, ViewModelMItemBinding, ViewModelViewModels, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvListennum, ViewModelListenNumGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, ViewModelTitleGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // Shows viewModel.time, or null when the field or the view model is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdate, ViewModelTimeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cover
        flag 1 (0x2L): viewModel.hasNoMoreData
        flag 2 (0x4L): viewModel.time
        flag 3 (0x8L): viewModel.viewModels
        flag 4 (0x10L): viewModel.listenNum
        flag 5 (0x20L): viewModel.loadMoreComplete
        flag 6 (0x40L): viewModel.title
        flag 7 (0x80L): viewModel.desc
        flag 8 (0x100L): viewModel.enableLoadMore
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}

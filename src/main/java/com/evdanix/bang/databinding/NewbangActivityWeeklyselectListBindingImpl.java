/*
 * Implements the list-screen binding. The constructor maps the inflated tree into a four-slot
 * array, stores the views and marks the binding dirty. mDirtyFlags is the shared state, and every
 * access to it synchronizes on this. invalidateAll and setViewModel set bits and request a rebind;
 * executeBindings later takes and clears those bits, reads refresh and loadMore from the view
 * model, and hands them to the smart-refresh ViewAdapter. No field of the view model is observed,
 * so only a new setViewModel or invalidateAll re-applies the commands.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;

public class NewbangActivityWeeklyselectListBindingImpl extends NewbangActivityWeeklyselectListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: title to 2 and the recycler to 3. Slots 0
        // and 1, the root LinearLayout and the SmartRefreshLayout, are not listed here and are
        // located through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.weeklyselect_recycler, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewbangActivityWeeklyselectListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, covering indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewbangActivityWeeklyselectListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type stored in that slot. A layout change that moves or
        // retypes one of these views breaks the cast.
        super(bindingComponent, root, 0
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the two tag-located views once they have been stored.
        this.mboundView0.setTag(null);
        this.smartRefresh.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit. This call narrows them to 0x2 and
        // schedules the first binding pass, so the refresh commands are applied even if no view
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites the bits instead of ORing them, so a pending 0x1 is
                // dropped. 0x2 alone still passes the 0x3 test in executeBindings, so mViewModel
                // is read anyway.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.bang.ui.weeklyselection.WeeklySelectionListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.bang.ui.weeklyselection.WeeklySelectionListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, right after construction the flags are 0x2; this makes them 0x3, and
            // the next pass binds the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evdanix.bang.ui.weeklyselection.WeeklySelectionListViewModel viewModel = mViewModel;
        unnamed.ConditionalAction viewModelRefresh = null;
        unnamed.ConditionalAction viewModelLoadMore = null;

        // Both bits lead to the same work, so either one is enough to re-read the view model.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the view model is null, both commands stay null and are passed to the
                // adapter as null.
                if (viewModel != null) {
                    // read viewModel.refresh
                    viewModelRefresh = viewModel.refresh;
                    // read viewModel.loadMore
                    viewModelLoadMore = viewModel.loadMore;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This runs under the same condition as the read above. The five boolean arguments are
            // fixed for this layout.
            com.evdanix.bang.binding.smartrefresh.ViewAdapter.onRefreshAndLoadMoreCommand(this.smartRefresh, viewModelRefresh, viewModelLoadMore, true, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds the new-event screen's views to a NewsEventActivityViewModel. The constructor maps the
 * inflated tree into an indexed array, hands those views to the base class, then marks the binding
 * dirty so the first pass runs. setViewModel and invalidateAll set bits in mDirtyFlags and
 * schedule a rebind. executeBindings takes and clears those bits under the same lock, then passes
 * the model's searchTopic to the search view's click handler.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;

public class NewbangActivityNeweventBindingImpl extends NewbangActivityNeweventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by resource id, each paired with its slot in the bindings array. Slots 0 and
        // 1 are missing here because those views are reached through binding tags in the layout
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dynamic_pager_indicator, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.sv_error_layout, 4);
        sViewsWithIds.put(R.id.sv_error_retry, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewbangActivityNeweventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one more than the highest index read below (5), so every view the constructor
        // casts has a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NewbangActivityNeweventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.flyco.tablayout.SlidingTabLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used leaves the views' tags free for other code.
        this.mboundView0.setTag(null);
        this.newbangSearchView.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with 0x2, so the first pass runs
        // even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the viewModel id is accepted. A value of another type fails the cast with
        // ClassCastException, and any other id returns false without touching state.
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.bang.ui.newevent.NewsEventActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.bang.ui.newevent.NewsEventActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in the model bit. Right after construction, for example, the flags go from 0x2
            // to 0x3, and executeBindings handles both values the same way.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setViewModel made during a pass sets a
            // fresh bit and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdanix.bang.ui.newevent.NewsEventActivityViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model, null is passed instead of dereferencing the model.
            unnamed.ClickCommandAdapter.onClickCommand(this.newbangSearchView, viewModel != null ? viewModel.searchTopic : null, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

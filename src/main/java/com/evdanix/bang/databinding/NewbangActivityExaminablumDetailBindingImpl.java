/*
 * Connects an ExaminalbumDetailViewModel to the exam album detail screen. Of the nineteen view
 * slots, only tvBack and smartRefresh are bound: executeBindings gives tvBack the view model's
 * bindingCommand and gives smartRefresh its refresh and loadMore commands. The other sixteen views
 * are found by id through sViewsWithIds and only exposed. No observable fields are watched, so
 * only setViewModel (flag 0x1) or invalidateAll (flag 0x2) causes a rebind.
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

public class NewbangActivityExaminablumDetailBindingImpl extends NewbangActivityExaminablumDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array. Slots 0 to 2 are absent
        // because the root, tvBack and smartRefresh are found through binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraint, 3);
        sViewsWithIds.put(R.id.pic_header, 4);
        sViewsWithIds.put(R.id.header_shadow, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.zhaiyao, 7);
        sViewsWithIds.put(R.id.line_view, 8);
        sViewsWithIds.put(R.id.sv_empty_icon, 9);
        sViewsWithIds.put(R.id.sv_empty_title, 10);
        sViewsWithIds.put(R.id.iv_loading, 11);
        sViewsWithIds.put(R.id.iv_loading_title, 12);
        sViewsWithIds.put(R.id.maskView, 13);
        sViewsWithIds.put(R.id.jingxuan, 14);
        sViewsWithIds.put(R.id.nestedScrollView, 15);
        sViewsWithIds.put(R.id.weeklyselect_detail_recycler, 16);
        sViewsWithIds.put(R.id.sv_error_layout, 17);
        sViewsWithIds.put(R.id.sv_error_retry, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NewbangActivityExaminablumDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root, two tagged views and the sixteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private NewbangActivityExaminablumDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views that carried binding tags need clearing; the id-mapped ones have none.
        this.smartRefresh.setTag(null);
        this.tvBack.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1. executeBindings tests 0x3, so a full invalidation re-sends the
                // commands even when the view model is unchanged or null.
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
        // Only BR.viewModel is accepted; any other id returns false and stores nothing, and a
        // model of the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.bang.ui.examinalbum.ExaminalbumDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.bang.ui.examinalbum.ExaminalbumDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners observing BR.viewModel are told of the new model, and requestRebind then
        // schedules executeBindings.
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
            // Copying and clearing under the lock means a setViewModel that lands during binding
            // sets the flag again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdanix.bang.ui.examinalbum.ExaminalbumDetailViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
        }
        // Example: after setViewModel on an already-bound screen the flags are 0x1, and 0x1 & 0x3
        // is non-zero, so the current commands, or nulls for a null model, are handed to tvBack
        // here and to smartRefresh below.
        if ((dirtyFlags & 0x3L) != 0) {
            unnamed.ClickCommandAdapter.onClickCommand(this.tvBack, viewModel != null ? viewModel.bindingCommand : null, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.evdanix.bang.binding.smartrefresh.ViewAdapter.onRefreshAndLoadMoreCommand(this.smartRefresh, viewModel != null ? viewModel.refresh : null, viewModel != null ? viewModel.loadMore : null, true, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Implements the detail-screen binding. The constructor maps the inflated tree into a 22-slot
 * array, passes the slots to the base class in that class's parameter order, and marks the binding
 * dirty. mDirtyFlags, guarded by synchronizing on this, is the state shared by invalidateAll,
 * setViewModel and executeBindings. Each binding pass clears the bits, reads refresh, loadMore and
 * backItok from the view model, and applies them: the first two go to the SmartRefreshLayout
 * through the smart-refresh ViewAdapter, and the third goes to tvBack as a click command. No
 * view-model field is observed, so only a new model or invalidateAll re-applies them.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;

public class NewbangActivityWeeklyselectioDetailBindingImpl extends NewbangActivityWeeklyselectioDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots 3 through 21. Slots 0, 1 and 2 (the root RelativeLayout, tvBack
        // and smartRefresh) are not listed here and are located through their binding tags.
        sViewsWithIds.put(R.id.constraint, 3);
        sViewsWithIds.put(R.id.pic_header, 4);
        sViewsWithIds.put(R.id.header_shadow, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.date, 7);
        sViewsWithIds.put(R.id.zhaiyao, 8);
        sViewsWithIds.put(R.id.line_view, 9);
        sViewsWithIds.put(R.id.sv_empty_icon, 10);
        sViewsWithIds.put(R.id.sv_empty_title, 11);
        sViewsWithIds.put(R.id.iv_loading, 12);
        sViewsWithIds.put(R.id.iv_loading_title, 13);
        sViewsWithIds.put(R.id.maskView, 14);
        sViewsWithIds.put(R.id.jingxuan, 15);
        sViewsWithIds.put(R.id.nestedScrollView, 16);
        sViewsWithIds.put(R.id.weeklyselect_detail_recycler, 17);
        sViewsWithIds.put(R.id.sv_error_layout, 18);
        sViewsWithIds.put(R.id.sv_error_icon, 19);
        sViewsWithIds.put(R.id.sv_error_tip, 20);
        sViewsWithIds.put(R.id.sv_error_retry, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NewbangActivityWeeklyselectioDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count, covering indexes 0 to 21, which is one more than the highest id
        // slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private NewbangActivityWeeklyselectioDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type stored in that slot, and the argument order must
        // match the base constructor. For example, bindings[1] is cast to SimpleDraweeView and
        // lands in tvBack.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[16]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags on the three tag-located views once they have been stored.
        this.mboundView0.setTag(null);
        this.smartRefresh.setTag(null);
        this.tvBack.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit. This call narrows them to 0x2 and
        // schedules the first pass, so the commands are applied, null if no model is set yet,
        // before any view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites the bits instead of ORing them. 0x2 alone still
                // passes the 0x3 test in executeBindings, so mViewModel is read anyway.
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
            setViewModel((com.evdanix.bang.ui.weeklyselection.WeeklySelectionDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.bang.ui.weeklyselection.WeeklySelectionDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // For example, after construction the flags are 0x2; this makes them 0x3, and the next
            // pass rebinds all three commands from the new model.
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
            // The bits are copied and cleared under the lock, so a change made during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evdanix.bang.ui.weeklyselection.WeeklySelectionDetailViewModel viewModel = mViewModel;
        unnamed.ConditionalAction viewModelRefresh = null;
        unnamed.ConditionalAction viewModelLoadMore = null;
        unnamed.ConditionalAction viewModelBackItok = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When the view model is null, all three commands stay null and are passed on as
                // null.
                if (viewModel != null) {
                    // read viewModel.refresh
                    viewModelRefresh = viewModel.refresh;
                    // read viewModel.loadMore
                    viewModelLoadMore = viewModel.loadMore;
                    // read viewModel.backItok
                    viewModelBackItok = viewModel.backItok;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The second boolean is false here, whereas the list and fragment bindings pass true
            // in that position. The arguments are fixed for this layout.
            com.evdanix.bang.binding.smartrefresh.ViewAdapter.onRefreshAndLoadMoreCommand(this.smartRefresh, viewModelRefresh, viewModelLoadMore, true, false, false, false, false);
            // The back command is bound in the same block as the refresh commands, so both always
            // change together.
            unnamed.ClickCommandAdapter.onClickCommand(this.tvBack, viewModelBackItok, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

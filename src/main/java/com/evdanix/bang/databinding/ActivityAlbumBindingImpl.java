/*
 * Maps the inflated activity_album tree into the parent's view fields and pushes the view model's
 * refresh and load-more commands into the SmartRefreshLayout. setViewModel and invalidateAll each
 * set a bit in mDirtyFlags under the instance lock and request a rebind. executeBindings then
 * takes those bits, clears them and re-runs the adapter call. No observables are registered, so a
 * change inside the view model does not trigger a rebind by itself.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.binding.smartrefresh.ViewAdapter;
import com.evdanix.bang.ui.alblum.AlbumActivityViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ConditionalAction;

public class ActivityAlbumBindingImpl extends ActivityAlbumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Lists slots 2 to 18 of the 19-slot bindings array. Slot 0, the root CoordinatorLayout,
        // and slot 1, smartRefresh, are absent because they are located by their tags, which the
        // constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar_layout, 3);
        sViewsWithIds.put(R.id.constraint, 4);
        sViewsWithIds.put(R.id.pic_header, 5);
        sViewsWithIds.put(R.id.header_shadow, 6);
        sViewsWithIds.put(R.id.tv_back, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.date, 9);
        sViewsWithIds.put(R.id.zhaiyao, 10);
        sViewsWithIds.put(R.id.line_view, 11);
        sViewsWithIds.put(R.id.sv_empty_icon, 12);
        sViewsWithIds.put(R.id.sv_empty_title, 13);
        sViewsWithIds.put(R.id.iv_loading, 14);
        sViewsWithIds.put(R.id.iv_loading_title, 15);
        sViewsWithIds.put(R.id.maskView, 16);
        sViewsWithIds.put(R.id.jingxuan, 17);
        sViewsWithIds.put(R.id.weeklyselect_detail_recycler, 18);
    }
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order follows the parent's parameter list, not the slot order; for example,
     * smartRefresh is the eleventh view argument but comes from slot 1.
     */
    private ActivityAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[9]
            , (SimpleDraweeView) bindings[6]
            , (ImageView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[17]
            , (View) bindings[11]
            , (View) bindings[16]
            , (SimpleDraweeView) bindings[5]
            , (SmartRefreshLayout) bindings[1]
            , (ImageView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[8]
            , (CollapsingToolbarLayout) bindings[3]
            , (SimpleDraweeView) bindings[7]
            , (RecyclerView) bindings[18]
            , (TextView) bindings[10]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.smartRefresh.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces that with
        // 0x2, so the first bind uses whatever view model has been set by then.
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
        // Only BR.viewModel is recognised; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((AlbumActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AlbumActivityViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several calls
        // in a row collapse into one bind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so changes that arrive during
            // binding set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        ConditionalAction viewModelLoadMore = null;
        ConditionalAction viewModelRefresh = null;
        AlbumActivityViewModel viewModel = mViewModel;

        // The mask 0x3 covers 0x1, set by setViewModel, and 0x2, set by invalidateAll. With a null
        // view model both commands stay null and are passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelLoadMore = viewModel.loadMore;
                    viewModelRefresh = viewModel.refresh;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The other arguments are constants, so only a new view model or invalidateAll changes
            // what the layout receives. For example, after setViewModel(vm) the flags are 0x1, 0x1
            // & 0x3 is non-zero, and vm.refresh and vm.loadMore are bound.
            ViewAdapter.onRefreshAndLoadMoreCommand(this.smartRefresh, viewModelRefresh, viewModelLoadMore, true, false, false, false, false);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

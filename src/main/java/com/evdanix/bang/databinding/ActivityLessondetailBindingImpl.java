/*
 * Wires the activity_lessondetail views into the typed binding and keeps dirty-flag bookkeeping
 * for it. setViewModel only stores the model; no observables are registered and executeBindings
 * just clears the flags, so after construction the views are filled only by code that uses the
 * public fields.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.radio.LessonDetailActivityViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityLessondetailBindingImpl extends ActivityLessondetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot of the bindings array; slots 0 and 1 hold the root
        // ConstraintLayout and contentLinear, which are not listed here.
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_num, 4);
        sViewsWithIds.put(R.id.ll_loading, 5);
        sViewsWithIds.put(R.id.iv_index, 6);
        sViewsWithIds.put(R.id.tv_index, 7);
        sViewsWithIds.put(R.id.main_view, 8);
    }
    // views
    private final ConstraintLayout rootConstraint;
    private final LinearLayout contentLinear;

    public ActivityLessondetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the array size, covering slots 0 to 8 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLessondetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange is never given a local field to handle.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[2]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (SuperButton) bindings[4]
            );
        this.rootConstraint = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find each untitled view, leaving the view's tag
        // empty.
        this.rootConstraint.setTag(null);
        this.contentLinear = (LinearLayout) bindings[1];
        this.contentLinear.setTag(null);
        setRootTag(root);
        // Runs after all views are assigned so the first pass starts from a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2), leaving hasPendingBindings true until the next
                // executeBindings clears it.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((LessonDetailActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LessonDetailActivityViewModel ViewModel) {
        // Only stores the reference: no flag is set and no rebind is requested, and
        // executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock and updates no views, which turns
        // hasPendingBindings false again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

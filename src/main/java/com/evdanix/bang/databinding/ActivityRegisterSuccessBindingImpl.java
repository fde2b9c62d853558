/*
 * Creates the typed binding for activity_register_success by mapping its four views into the base
 * class fields. There is no model, no observable and nothing to bind, so the dirty flag only
 * tracks whether an empty pass is still pending.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityRegisterSuccessBindingImpl extends ActivityRegisterSuccessBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are found by id; slot 0 is the root, which needs no entry here.
        sViewsWithIds.put(R.id.sdv_bg, 1);
        sViewsWithIds.put(R.id.tv_next, 2);
        sViewsWithIds.put(R.id.tv_attention, 3);
    }

    public ActivityRegisterSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the array size, covering slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: tvAttention is read from slot 3 and tvNext from
        // slot 2, as the id table assigns.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the tag mapBindings used to find the root, leaving the view's tag empty.
        this.rlTltle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only bit; setting it makes hasPendingBindings true until the next
                // pass.
                mDirtyFlags = 0x1L;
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
        // Returns true for every variableId and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because the constructor registered 0 observable slots.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; no view is updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

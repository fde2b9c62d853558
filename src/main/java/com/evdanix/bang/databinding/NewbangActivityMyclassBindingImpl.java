/*
 * Concrete binding for the my-class screen. It finds the root LinearLayout by its binding tag and
 * flContent through sViewsWithIds, and stores any BaseViewModel given to setViewModel while
 * raising BR.viewModel. It tracks dirty flags (0x1 view model, 0x2 full invalidation) that
 * executeBindings only clears, because no view here takes a value from the model.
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

public class NewbangActivityMyclassBindingImpl extends NewbangActivityMyclassBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // flContent sits in slot 1; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.fl_content, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewbangActivityMyclassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and flContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NewbangActivityMyclassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange always returns false and never causes a rebind.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first pass.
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
        if (BR.viewModel == variableId) {
            // A model that does not derive from BaseViewModel fails this cast with
            // ClassCastException; any id other than BR.viewModel returns false and stores nothing.
            setViewModel((com.evdanix.bangcore.base.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.bangcore.base.BaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flags here is what makes hasPendingBindings report false after a pass.
            mDirtyFlags = 0;
        }
        com.evdanix.bangcore.base.BaseViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Keeps the views of one album-collection row in step with an AlbumCollectionItemViewModel.
 * Calling setViewModel, or changing one of the model's three observable strings, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under a lock
 * and rereads only the values whose bits are set. It moves its listeners onto the current
 * observable fields and writes the cover image, the two texts and the root's click command. The
 * bit meanings are listed in the comment at the end of the class.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.BR;

import unnamed.ClickCommandAdapter;
import unnamed.ConditionalAction;

public class ItemAlbumcollectionBindingImpl extends ItemAlbumcollectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView2;

    public ItemAlbumcollectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 4 tagged views by index: 0 is the root ConstraintLayout, 1 the
        // cover image, 2 the text fed by viewModel.tvname and 3 tvNum. The casts in the private
        // constructor depend on these positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAlbumcollectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding can watch, matching local ids 0 to
        // 2 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 3
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view's tag is cleared once mapBindings has located the view through it.
        this.ivCover.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvNum.setTag(null);
        setRootTag(root);
        // Forces a complete first bind; see the bit arithmetic in invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, but it lies inside every mask tested in executeBindings
                // (0x18, 0x19, 0x1a, 0x1c), so the next pass writes all four targets even with no
                // model. For example, 0x10 & 0x19 = 0x10, which is non-zero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass has not yet consumed some change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, so a caller setting variables
        // generically can tell that this layout lacks that variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.evdanix.bang.ui.radio.itemViewModel.AlbumCollectionItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.bang.ui.radio.itemViewModel.AlbumCollectionItemViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the pass that requestRebind
        // schedules reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask in executeBindings, so a new model, or null, rereads all
            // its fields and re-registers listeners on them.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding's viewModel property are told first; requestRebind then
        // schedules executeBindings rather than running it here.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is tvnum, 1 is coverurl and 2 is
        // tvname. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTvnum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCoverurl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTvname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTvnum(androidx.databinding.ObservableField<java.lang.String> ViewModelTvnum, int fieldId) {
        // Only a whole-value notification marks the text dirty; BR._all is the id that
        // ObservableField.set sends. Returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 appears only in mask 0x19, so a tvnum change rewrites tvNum and
                    // nothing else.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCoverurl(androidx.databinding.ObservableField<java.lang.String> ViewModelCoverurl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 appears only in mask 0x1a, so only the cover image is reloaded.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTvname(androidx.databinding.ObservableField<java.lang.String> ViewModelTvname, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 appears only in mask 0x1c, so only mboundView2's text is reset.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits in one locked step means a change that lands during this
        // pass sets fresh bits and gets its own rebind, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTvnumGet = null;
        java.lang.String viewModelCoverurlGet = null;
        java.lang.String viewModelTvnameGet = null;
        ConditionalAction viewModelBindingCommand = null;
        // The model is read once into a local, so the whole pass works on a single instance.
        com.evdanix.bang.ui.radio.itemViewModel.AlbumCollectionItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTvnum = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCoverurl = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTvname = null;

        // 0x1f covers all five bits, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // bindingCommand is read as a plain field with no listener, so only a new model (0x8)
            // or a full invalidate (0x10) refreshes it.
            if ((dirtyFlags & 0x18L) != 0) {
                    // read viewModel.bindingCommand
                    viewModelBindingCommand = ((viewModel != null) ? viewModel.bindingCommand : null);
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvnum
                        viewModelTvnum = viewModel.tvnum;
                    }
                    // Registering slot 0 with the current field moves the listener off any earlier
                    // tvnum field. With a null model the field is null and the slot is left
                    // unregistered.
                    updateRegistration(0, viewModelTvnum);

                    if (viewModelTvnum != null) {
                        // read viewModel.tvnum.get()
                        viewModelTvnumGet = viewModelTvnum.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.coverurl
                        viewModelCoverurl = viewModel.coverurl;
                    }
                    updateRegistration(1, viewModelCoverurl);

                    if (viewModelCoverurl != null) {
                        // read viewModel.coverurl.get()
                        viewModelCoverurlGet = viewModelCoverurl.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tvname
                        viewModelTvname = viewModel.tvname;
                    }
                    updateRegistration(2, viewModelTvname);

                    if (viewModelTvname != null) {
                        // read viewModel.tvname.get()
                        viewModelTvnameGet = viewModelTvname.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // With no model or no coverurl field, viewModelCoverurlGet stays null and the adapter
            // receives a null URL.
            com.evdanix.bang.binding.simpleDraweeView.ViewAdapter.setImageUrl(this.ivCover, viewModelCoverurlGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The command is attached to the root layout, so the whole row is the click target.
            ClickCommandAdapter.onClickCommand(this.mboundView0, viewModelBindingCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTvnameGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, viewModelTvnumGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.tvnum
        flag 1 (0x2L): viewModel.coverurl
        flag 2 (0x4L): viewModel.tvname
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

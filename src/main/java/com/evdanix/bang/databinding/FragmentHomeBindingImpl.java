/*
 * Binds HomeFragmentViewModel to the home screen's click targets. Three SimpleDraweeViews get
 * ConditionalAction commands through ClickCommandAdapter, and a TextView gets a listener that
 * calls the model's toLogin. No observable fields are watched, so only setViewModel or
 * invalidateAll trigger work, by setting bits in mDirtyFlags and requesting a rebind.
 * executeBindings then reads the model once and reapplies all four click handlers.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.HomeFragmentViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;

import unnamed.ClickCommandAdapter;
import unnamed.ConditionalAction;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views reached only by id, placed at bindings slots 5 to 10 after the five tagged
     * views at 0 to 4; mapBindings uses it to fill the 11-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_tltle, 5);
        sViewsWithIds.put(R.id.sdv_reddot_xn, 6);
        sViewsWithIds.put(R.id.slidingtab, 7);
        sViewsWithIds.put(R.id.homefragment_vg, 8);
        sViewsWithIds.put(R.id.home_rl_login, 9);
        sViewsWithIds.put(R.id.home_tip_login_tv, 10);
    }
    // views
    private final LinearLayout mboundView0;
    private final TextView mboundView4;
    // listeners
    private OnClickListenerImpl mViewModelToLoginAndroidViewViewOnClickListener;

    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing in this layout is watched for field changes, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[10]
            , (ViewPager) bindings[8]
            , (SimpleDraweeView) bindings[1]
            , (Toolbar) bindings[5]
            , (SimpleDraweeView) bindings[6]
            , (SlidingTabLayout) bindings[7]
            , (SimpleDraweeView) bindings[2]
            , (SimpleDraweeView) bindings[3]
            );
        // Clears the tags mapBindings matched on for the tagged views.
        this.ivSkuchange.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvIfMessage.setTag(null);
        this.tvIfWx.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies the 0x3 mask in executeBindings, so the first pass applies
                // all click handlers even before a model is set.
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
        if (BR.viewModel == variableId) {
            setViewModel((HomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(HomeFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 also falls in the 0x3 mask, so each new model reapplies every handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no observables are ever registered (the local field count is 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock, so a setViewModel arriving mid-pass
            // leaves a bit for the next pass.
            mDirtyFlags = 0;
        }
        ConditionalAction viewModelLiveMessageClick = null;
        FragmentHomeBindingImpl.OnClickListenerImpl viewModelToLoginAndroidViewViewOnClickListener = null;
        ConditionalAction viewModelWeChartClick = null;
        com.evdanix.bang.ui.home.HomeFragmentViewModel viewModel = mViewModel;
        ConditionalAction viewModelLeftDrawerClick = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every handler stays null, so the views are bound with null
                // commands and a null listener rather than keeping the old ones.
                if (viewModel != null) {
                    // read viewModel.leftDrawerClick
                    viewModelLeftDrawerClick = viewModel.leftDrawerClick;
                    // read viewModel.liveMessageClick
                    viewModelLiveMessageClick = viewModel.liveMessageClick;
                        if (mViewModelToLoginAndroidViewViewOnClickListener == null) {
                            mViewModelToLoginAndroidViewViewOnClickListener = new FragmentHomeBindingImpl.OnClickListenerImpl();
                        }
                        // setValue returns null for a null model, so the TextView then gets no
                        // listener and onClick cannot run against a null target.
                        viewModelToLoginAndroidViewViewOnClickListener = mViewModelToLoginAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel.weChartClick
                    viewModelWeChartClick = viewModel.weChartClick;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same false third argument is passed for all three command views.
            ClickCommandAdapter.onClickCommand(this.ivSkuchange, viewModelLeftDrawerClick, false);
            this.mboundView4.setOnClickListener(viewModelToLoginAndroidViewViewOnClickListener);
            ClickCommandAdapter.onClickCommand(this.tvIfMessage, viewModelLiveMessageClick, false);
            ClickCommandAdapter.onClickCommand(this.tvIfWx, viewModelWeChartClick, false);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model a click is forwarded to; each setValue replaces it, so clicks go to the
         * model of the most recent bind.
         */
        private com.evdanix.bang.ui.home.HomeFragmentViewModel value;
        public OnClickListenerImpl setValue(com.evdanix.bang.ui.home.HomeFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to toLogin on whichever model setValue last stored.
            this.value.toLogin(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

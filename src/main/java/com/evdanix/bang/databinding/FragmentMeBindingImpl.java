/*
 * Concrete binding for fragment_me: a static table assigns each id'd view a slot in the array that
 * mapBindings fills from the root, and the constructor casts each slot into the typed fields of
 * FragmentMeBinding. Dirty flags, read and written under the object's lock, decide whether a
 * binding pass is pending. The view model is only stored, and executeBindings clears the flags
 * without setting anything on a view, so this binding's work is resolving view references.
 */
package com.evdanix.bang.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.me.MeViewModel;

public class FragmentMeBindingImpl extends FragmentMeBinding {

  /**
   * No included layouts are mapped, so mapBindings is given null here.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps a view id to its slot in the bindings array; slot 0 is reserved for the root, so the
   * values start at 1.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.me_massage, 1);
    sViewsWithIds.put(R.id.me_head, 2);
    sViewsWithIds.put(R.id.me_name, 3);
    sViewsWithIds.put(R.id.me_medal, 4);
    sViewsWithIds.put(R.id.me_jifen_image, 5);
    sViewsWithIds.put(R.id.me_jifen, 6);
    sViewsWithIds.put(R.id.me_exchange, 7);
    sViewsWithIds.put(R.id.me_fragment_post_rl, 8);
    sViewsWithIds.put(R.id.tv_me_post, 9);
    sViewsWithIds.put(R.id.me_fragment_collect_rl, 10);
    sViewsWithIds.put(R.id.tv_me_collect, 11);
    sViewsWithIds.put(R.id.me_fragment_exercise_rl, 12);
    sViewsWithIds.put(R.id.tv_me_exercise, 13);
    sViewsWithIds.put(R.id.me_fragment_down_rl, 14);
    sViewsWithIds.put(R.id.tv_me_down, 15);
    sViewsWithIds.put(R.id.cl_five_coupon, 16);
    sViewsWithIds.put(R.id.cl_five_coupon_bottom, 17);
    sViewsWithIds.put(R.id.ssx_tv_five, 18);
    sViewsWithIds.put(R.id.ssx_tv_five_flag, 19);
    sViewsWithIds.put(R.id.ssx_tv_five_des, 20);
    sViewsWithIds.put(R.id.ssx_tv_five_date, 21);
    sViewsWithIds.put(R.id.ssx_tv_five_use, 22);
    sViewsWithIds.put(R.id.ssx_coupon_new, 23);
    sViewsWithIds.put(R.id.me_adv, 24);
    sViewsWithIds.put(R.id.me_fragment_wallet, 25);
    sViewsWithIds.put(R.id.me_fragment_order_rl, 26);
    sViewsWithIds.put(R.id.me_fragment_recruit_rl, 27);
    sViewsWithIds.put(R.id.me_resume_vaule, 28);
    sViewsWithIds.put(R.id.me_resume_right, 29);
    sViewsWithIds.put(R.id.me_fragment_notice_rl, 30);
    sViewsWithIds.put(R.id.me_notice_red, 31);
    sViewsWithIds.put(R.id.me_notice_inter, 32);
    sViewsWithIds.put(R.id.me_fragment_coupon_rl, 33);
    sViewsWithIds.put(R.id.me_fragment_set_rl, 34);
    sViewsWithIds.put(R.id.sdv_bottom_attention, 35);
  }
  // views
  private final ScrollView mboundView0;

  public FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 36 slots: the root in slot 0 plus the 35 ids put in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }
  private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Every cast must match the view type in that slot, or construction throws ClassCastException;
    // for example me_fragment_collect_rl was put in slot 10, so bindings[10] is passed fifth to
    // land in meFragmentCollectRl.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[24]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[33]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.widget.RelativeLayout) bindings[26]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[27]
        , (android.widget.RelativeLayout) bindings[34]
        , (android.widget.RelativeLayout) bindings[25]
        , (com.evdanix.bang.view.CircleImageView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[32]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[31]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[29]
        , (android.widget.TextView) bindings[28]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[35]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[9]
        );
    // The layout root sits in slot 0 and must be a ScrollView for this cast to succeed.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the tag the root carried while mapBindings located it.
    this.mboundView0.setTag(null);
    // Links the root view back to this binding so a later lookup from the view finds it.
    setRootTag(root);
    // Schedules the first binding pass right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 (flag 1) replaces the all-ones starting value with a single
        // full-invalidate flag.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set flag means a pass is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns false for any variable id other than BR.viewModel; a value of the wrong type throws
   * ClassCastException on the cast.
   */
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((MeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the reference: no dirty flag is set and no rebind is requested, since
   * executeBindings applies nothing from the view model.
   */
  public void setViewModel(MeViewModel ViewModel) {
      this.mViewModel = ViewModel;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking a snapshot and clearing it under the lock means a change arriving during a pass
        // sets fresh flags for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so no field change is ever
    // reported.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}

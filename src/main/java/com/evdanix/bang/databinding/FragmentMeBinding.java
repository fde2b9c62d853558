/*
 * Declares typed references to the views of R.layout.fragment_me plus a bindable MeViewModel slot,
 * and static factories that produce a binding for that layout. The inflate overloads inflate the
 * layout and return its binding, and the bind overloads attach a binding to a view that is already
 * inflated. Each path goes through ViewDataBinding with R.layout.fragment_me, and the concrete
 * FragmentMeBindingImpl supplies the views to the constructor and implements setViewModel.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.me.MeViewModel;
import com.evdanix.bang.view.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Each public view field is final and set once in the constructor, so a reference taken from a
 * binding stays the same for that binding's lifetime.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  public final ConstraintLayout clFiveCoupon;

  public final ConstraintLayout clFiveCouponBottom;

  public final SimpleDraweeView meAdv;

  public final TextView meExchange;

  public final RelativeLayout meFragmentCollectRl;

  public final RelativeLayout meFragmentCouponRl;

  public final RelativeLayout meFragmentDownRl;

  public final RelativeLayout meFragmentExerciseRl;

  public final RelativeLayout meFragmentNoticeRl;

  public final RelativeLayout meFragmentOrderRl;

  public final RelativeLayout meFragmentPostRl;

  public final RelativeLayout meFragmentRecruitRl;

  public final RelativeLayout meFragmentSetRl;

  public final RelativeLayout meFragmentWallet;

  public final CircleImageView meHead;

  public final TextView meJifen;

  public final SimpleDraweeView meJifenImage;

  public final SimpleDraweeView meMassage;

  public final SimpleDraweeView meMedal;

  public final TextView meName;

  public final SimpleDraweeView meNoticeInter;

  public final SimpleDraweeView meNoticeRed;

  public final SimpleDraweeView meResumeRight;

  public final TextView meResumeVaule;

  public final SimpleDraweeView sdvBottomAttention;

  public final ImageView ssxCouponNew;

  public final TextView ssxTvFive;

  public final TextView ssxTvFiveDate;

  public final TextView ssxTvFiveDes;

  public final TextView ssxTvFiveFlag;

  public final TextView ssxTvFiveUse;

  public final TextView tvMeCollect;

  public final TextView tvMeDown;

  public final TextView tvMeExercise;

  public final TextView tvMePost;

  @Bindable
  protected MeViewModel mViewModel;

  /**
   * The parameter order must match the order in which FragmentMeBindingImpl passes its cast slots
   * of the mapped view array, since the views are bound by position and not by name; that subclass
   * passes 0 for _localFieldCount because it observes no fields.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clFiveCoupon, ConstraintLayout clFiveCouponBottom, SimpleDraweeView meAdv,
      TextView meExchange, RelativeLayout meFragmentCollectRl, RelativeLayout meFragmentCouponRl,
      RelativeLayout meFragmentDownRl, RelativeLayout meFragmentExerciseRl,
      RelativeLayout meFragmentNoticeRl, RelativeLayout meFragmentOrderRl,
      RelativeLayout meFragmentPostRl, RelativeLayout meFragmentRecruitRl,
      RelativeLayout meFragmentSetRl, RelativeLayout meFragmentWallet, CircleImageView meHead,
      TextView meJifen, SimpleDraweeView meJifenImage, SimpleDraweeView meMassage,
      SimpleDraweeView meMedal, TextView meName, SimpleDraweeView meNoticeInter,
      SimpleDraweeView meNoticeRed, SimpleDraweeView meResumeRight, TextView meResumeVaule,
      SimpleDraweeView sdvBottomAttention, ImageView ssxCouponNew, TextView ssxTvFive,
      TextView ssxTvFiveDate, TextView ssxTvFiveDes, TextView ssxTvFiveFlag, TextView ssxTvFiveUse,
      TextView tvMeCollect, TextView tvMeDown, TextView tvMeExercise, TextView tvMePost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFiveCoupon = clFiveCoupon;
    this.clFiveCouponBottom = clFiveCouponBottom;
    this.meAdv = meAdv;
    this.meExchange = meExchange;
    this.meFragmentCollectRl = meFragmentCollectRl;
    this.meFragmentCouponRl = meFragmentCouponRl;
    this.meFragmentDownRl = meFragmentDownRl;
    this.meFragmentExerciseRl = meFragmentExerciseRl;
    this.meFragmentNoticeRl = meFragmentNoticeRl;
    this.meFragmentOrderRl = meFragmentOrderRl;
    this.meFragmentPostRl = meFragmentPostRl;
    this.meFragmentRecruitRl = meFragmentRecruitRl;
    this.meFragmentSetRl = meFragmentSetRl;
    this.meFragmentWallet = meFragmentWallet;
    this.meHead = meHead;
    this.meJifen = meJifen;
    this.meJifenImage = meJifenImage;
    this.meMassage = meMassage;
    this.meMedal = meMedal;
    this.meName = meName;
    this.meNoticeInter = meNoticeInter;
    this.meNoticeRed = meNoticeRed;
    this.meResumeRight = meResumeRight;
    this.meResumeVaule = meResumeVaule;
    this.sdvBottomAttention = sdvBottomAttention;
    this.ssxCouponNew = ssxCouponNew;
    this.ssxTvFive = ssxTvFive;
    this.ssxTvFiveDate = ssxTvFiveDate;
    this.ssxTvFiveDes = ssxTvFiveDes;
    this.ssxTvFiveFlag = ssxTvFiveFlag;
    this.ssxTvFiveUse = ssxTvFiveUse;
    this.tvMeCollect = tvMeCollect;
    this.tvMeDown = tvMeDown;
    this.tvMeExercise = tvMeExercise;
    this.tvMePost = tvMePost;
  }

  /**
   * Left abstract so the concrete binding decides whether storing a view model also schedules a
   * rebind.
   */
  public abstract void setViewModel(MeViewModel viewModel);

  /**
   * Returns null until setViewModel has been called with a non-null model.
   */
  public MeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; root supplies layout params for the inflated view, and
   * attachToRoot true also adds the view to root.
   */
  public static FragmentMeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the component; inflateInternal inflates fragment_me and returns the
   * binding created for it.
   */
  @Deprecated
  public static FragmentMeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  public static FragmentMeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_me, using the default component.
   */
  public static FragmentMeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(View view, Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding; the layout id
    // is passed so the right binding class is chosen for the view.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}

/*
 * Holds typed references to the twenty-one named views in
 * R.layout.newbang_activity_weeklyselectio_detail: header images, text fields, status icons and
 * texts, a NestedScrollView, a SmartRefreshLayout and a RecyclerView. It also holds the
 * WeeklySelectionDetailViewModel bound to that layout. The inflate methods inflate the layout, and
 * bind attaches to an existing tree; both return the subclass the data-binding library maps to
 * this layout, cast to this type. After that, setViewModel in the subclass stores the model in
 * mViewModel and schedules a binding pass, which is the only route by which the model reaches the
 * views.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.weeklyselection.WeeklySelectionDetailViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class NewbangActivityWeeklyselectioDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final TextView date;

  @NonNull
  public final SimpleDraweeView headerShadow;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView ivLoadingTitle;

  @NonNull
  public final TextView jingxuan;

  @NonNull
  public final View lineView;

  @NonNull
  public final View maskView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SimpleDraweeView picHeader;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ImageView svEmptyIcon;

  @NonNull
  public final TextView svEmptyTitle;

  @NonNull
  public final ImageView svErrorIcon;

  @NonNull
  public final RelativeLayout svErrorLayout;

  @NonNull
  public final TextView svErrorRetry;

  @NonNull
  public final TextView svErrorTip;

  @NonNull
  public final TextView title;

  /**
   * Unlike most of these fields, this view and smartRefresh are also bound to view-model commands
   * in the subclass.
   */
  @NonNull
  public final SimpleDraweeView tvBack;

  @NonNull
  public final RecyclerView weeklyselectDetailRecycler;

  @NonNull
  public final TextView zhaiyao;

  @Bindable
  protected WeeklySelectionDetailViewModel mViewModel;

  /**
   * The parameters follow the alphabetical order of the field names, not the order of the slots in
   * the subclass's bindings array. For example, tvBack is slot 1 but the 19th view argument, so
   * any added view must be inserted at its alphabetical position in both this list and the
   * subclass's super call.
   */
  protected NewbangActivityWeeklyselectioDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraint, TextView date,
      SimpleDraweeView headerShadow, ImageView ivLoading, TextView ivLoadingTitle,
      TextView jingxuan, View lineView, View maskView, NestedScrollView nestedScrollView,
      SimpleDraweeView picHeader, SmartRefreshLayout smartRefresh, ImageView svEmptyIcon,
      TextView svEmptyTitle, ImageView svErrorIcon, RelativeLayout svErrorLayout,
      TextView svErrorRetry, TextView svErrorTip, TextView title, SimpleDraweeView tvBack,
      RecyclerView weeklyselectDetailRecycler, TextView zhaiyao) {
    // _localFieldCount is passed unchanged to ViewDataBinding. The subclass passes 0, so no
    // observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraint = constraint;
    this.date = date;
    this.headerShadow = headerShadow;
    this.ivLoading = ivLoading;
    this.ivLoadingTitle = ivLoadingTitle;
    this.jingxuan = jingxuan;
    this.lineView = lineView;
    this.maskView = maskView;
    this.nestedScrollView = nestedScrollView;
    this.picHeader = picHeader;
    this.smartRefresh = smartRefresh;
    this.svEmptyIcon = svEmptyIcon;
    this.svEmptyTitle = svEmptyTitle;
    this.svErrorIcon = svErrorIcon;
    this.svErrorLayout = svErrorLayout;
    this.svErrorRetry = svErrorRetry;
    this.svErrorTip = svErrorTip;
    this.title = title;
    this.tvBack = tvBack;
    this.weeklyselectDetailRecycler = weeklyselectDetailRecycler;
    this.zhaiyao = zhaiyao;
  }

  /**
   * The subclass implements this and also marks the binding dirty, so both the refresh and the
   * back-click commands are re-applied on the next pass. Null is accepted.
   */
  public abstract void setViewModel(@Nullable WeeklySelectionDetailViewModel viewModel);

  @Nullable
  public WeeklySelectionDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewbangActivityWeeklyselectioDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewbangActivityWeeklyselectioDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding mapped to that layout.
    return ViewDataBinding.<NewbangActivityWeeklyselectioDetailBinding>inflateInternal(inflater, R.layout.newbang_activity_weeklyselectio_detail, root, attachToRoot, component);
  }

  @NonNull
  public static NewbangActivityWeeklyselectioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewbangActivityWeeklyselectioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Here root is null and attachToRoot is false, matching the single-argument overload above.
    return ViewDataBinding.<NewbangActivityWeeklyselectioDetailBinding>inflateInternal(inflater, R.layout.newbang_activity_weeklyselectio_detail, null, false, component);
  }

  public static NewbangActivityWeeklyselectioDetailBinding bind(@NonNull View view) {
    // view must be the root of a tree inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewbangActivityWeeklyselectioDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout's id, and the result is cast to this type, so view must
    // come from this same layout.
    return (NewbangActivityWeeklyselectioDetailBinding)bind(component, view, R.layout.newbang_activity_weeklyselectio_detail);
  }
}

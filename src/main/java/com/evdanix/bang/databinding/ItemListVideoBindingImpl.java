/*
 * Keeps one course-video row in step with a VideoItemViewModel. setViewModel and changes to the
 * five observed fields set bits in mDirtyFlags and request a rebind. executeBindings then swaps
 * the flags out, re-registers the fields on the current view model and writes their values to the
 * views. It re-applies the title and click command only when the view model was replaced or
 * everything was invalidated.
 */
package com.evdanix.bang.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.evdanix.bang.BR;
import com.evdanix.bang.ui.learn.itemviewmodel.VideoItemViewModel;

import unnamed.ClickCommandAdapter;

/**
 * Binds a VideoItemViewModel to one course video: cover, title, chapter sum, learner count, and either the
 * "start" label or the learned-to text, as isLearned says. Local fields 0-4 are img, sumInfo, learnInfo,
 * videoHistory and isLearned; flag 0x20 is a new view model.
 */
public class ItemListVideoBindingImpl extends ItemListVideoBinding {

  // views
  private final android.widget.LinearLayout mboundView0;

  public ItemListVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
  }
  private ItemListVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 5
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.sdvCover.setTag(null);
    this.tvSum.setTag(null);
    this.tvLearnNum.setTag(null);
    this.tvStatusStart.setTag(null);
    this.tvStatusLearning.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x40 alone is enough, since it falls inside the 0x60 mask that
        // also re-applies the title and click command.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    if (BR.viewModel == variableId) {
      setViewModel((VideoItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(VideoItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object notifications count, and ObservableField.set sends BR._all. A change to
    // isLearned (local id 4) sets 1L << 4 = 0x10 and returns true, which makes ViewDataBinding
    // request a rebind; any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Copying and zeroing under the lock means a change that lands while views are being set
        // raises a fresh flag and another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if (dirtyFlags == 0) {
      return;
    }
    VideoItemViewModel viewModel = mViewModel;
    ObservableField<String> img = viewModel != null ? viewModel.img : null;
    ObservableField<String> sumInfo = viewModel != null ? viewModel.sumInfo : null;
    ObservableField<String> learnInfo = viewModel != null ? viewModel.learnInfo : null;
    ObservableField<String> videoHistory = viewModel != null ? viewModel.videoHistory : null;
    ObservableField<Boolean> isLearned = viewModel != null ? viewModel.isLearned : null;
    // Re-registering on every pass moves the observers to the current view model's fields; with a
    // null view model the registrations are dropped and every view below receives null.
    updateRegistration(0, img);
    updateRegistration(1, sumInfo);
    updateRegistration(2, learnInfo);
    updateRegistration(3, videoHistory);
    updateRegistration(4, isLearned);
    // A missing field, or a null or false value, counts as not learned: the start label shows and
    // the learned-to text is hidden.
    boolean learned = isLearned != null && Boolean.TRUE.equals(isLearned.get());
    com.evdanix.bang.binding.simpleDraweeView.ViewAdapter.setImageUrl(this.sdvCover, img != null ? img.get() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSum, sumInfo != null ? sumInfo.get() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLearnNum, learnInfo != null ? learnInfo.get() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatusLearning, videoHistory != null ? videoHistory.get() : null);
    this.tvStatusLearning.setVisibility(learned ? View.VISIBLE : View.GONE);
    this.tvStatusStart.setVisibility(learned ? View.GONE : View.VISIBLE);
    // 0x60 is the new-view-model bit 0x20 or the invalidate bit 0x40. A field-only change such as
    // 0x10 skips this block, because the title and click come from the view model object, not from
    // an observed field.
    if ((dirtyFlags & 0x60L) != 0) {
      ClickCommandAdapter.onClickCommand(this.mboundView0, viewModel != null ? viewModel.itemClick : null, false);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle,
          viewModel != null && viewModel.studyVideo != null ? viewModel.studyVideo.getTitle() : null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

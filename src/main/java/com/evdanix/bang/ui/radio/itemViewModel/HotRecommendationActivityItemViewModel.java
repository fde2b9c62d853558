package com.evdanix.bang.ui.radio.itemViewModel;

import androidx.databinding.ObservableField;

import com.evdanix.bang.entity.resentity.PostRadioBean;
import com.evdanix.bang.ui.radio.HotRecommendationActivityViewModel;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.TimeUtils;
import com.evdanix.bangcore.base.ShareCallback;

import unnamed.NoArgCallback;
import unnamed.ConditionalAction;

/**
 * Item view model for one radio post in the hot recommendation list. The constructor fills the
 * duration, cover URL, title and author for data binding. The click command hands the post to the
 * parent view model's startVoicePlay.
 */
public class HotRecommendationActivityItemViewModel extends ShareCallback<HotRecommendationActivityViewModel> {
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> coverUrl = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> author = new ObservableField<>();
    private PostRadioBean postRadioBean;
    public ConditionalAction itemClick = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            viewModel.startVoicePlay(postRadioBean);
        }
    });


    public HotRecommendationActivityItemViewModel(HotRecommendationActivityViewModel viewModel, PostRadioBean postRadioBean) {
        super(viewModel);
        this.postRadioBean = postRadioBean;
        // The file size is taken as seconds and multiplied by 1000 to give milliseconds for
        // formatting, e.g. 90 becomes 90000.
        time.set(TimeUtils.getBangTime(postRadioBean.getFileSize() * 1000));
        coverUrl.set(AppUtils.getImageUrl() + postRadioBean.getCoverUrl());
        name.set(postRadioBean.getTitle());
        // The author is set only when both the user and its username are present; otherwise the
        // field stays unset.
        if (postRadioBean.getUser() != null && postRadioBean.getUser().getUsername() != null) {
            author.set(postRadioBean.getUser().getUsername());
        }
    }


}

/*
 * Item view model for one track in an album's detail list. The constructor fills the title, cover
 * URL, listen count and formatted duration for data binding. The click command hands the bean to
 * the parent view model's startVoicePlay.
 */
package com.evdanix.bang.ui.radio.itemViewModel;

import androidx.databinding.ObservableField;

import com.evdanix.bang.entity.resentity.ResRadioAlbumDetailBean;
import com.evdanix.bang.ui.radio.AlbumDetailActivityViewModel;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.TimeUtils;
import com.evdanix.bangcore.base.ShareCallback;

import unnamed.NoArgCallback;
import unnamed.ConditionalAction;

public class AlbumDetailItemViewModel extends ShareCallback<AlbumDetailActivityViewModel> {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> cover = new ObservableField<>();
    public ObservableField<String> listennum = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();

    public ResRadioAlbumDetailBean resRadioAlbumDetailBean;
    /**
     * Tapping the row passes this item's bean, not an index, to the parent view model.
     */
    public ConditionalAction itemClick = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            viewModel.startVoicePlay(resRadioAlbumDetailBean);
        }
    });

    public AlbumDetailItemViewModel(AlbumDetailActivityViewModel viewModel, ResRadioAlbumDetailBean resRadioAlbumDetailBean) {
        super(viewModel);
        this.resRadioAlbumDetailBean = resRadioAlbumDetailBean;
        title.set(resRadioAlbumDetailBean.getTitle());
        cover.set(AppUtils.getImageUrl() + resRadioAlbumDetailBean.getTopicImg());
        listennum.set(resRadioAlbumDetailBean.getListenNumStr());
        // getFileSize is treated as seconds and turned into milliseconds; the long literal keeps
        // the product from wrapping in int, e.g. 90 becomes 90000 ms.
        time.set(TimeUtils.getFormatTime24(resRadioAlbumDetailBean.getFileSize() * 1000L));
    }
}

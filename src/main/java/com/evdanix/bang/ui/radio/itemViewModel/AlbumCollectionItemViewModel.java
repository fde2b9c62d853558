/*
 * Item view model for one compilation in the album collection list. The constructor copies the
 * bean's cover, title and listener count into observable fields for data binding. The click
 * command opens AlbumDetailActivity from the current activity and passes the bean along.
 */
package com.evdanix.bang.ui.radio.itemViewModel;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.ui.radio.AlbumCollectionActivityViewModel;
import com.evdanix.bang.ui.radio.AlbumDetailActivity;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.AppManagerHolder;
import com.evdanix.bangcore.base.ShareCallback;

import unnamed.NoArgCallback;
import unnamed.ConditionalAction;

public class AlbumCollectionItemViewModel extends ShareCallback<AlbumCollectionActivityViewModel> {


    public ObservableField<String> coverurl = new ObservableField<>();
    public ObservableField<String> tvname = new ObservableField<>();
    public ObservableField<String> tvnum = new ObservableField<>();
    public CompilationBean compilationBean;
    public ConditionalAction bindingCommand = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            // The current activity serves both as the intent's context and as the one that starts
            // the screen; compilationBean is read at click time.
            Intent intent = new Intent(AppManagerHolder.getAppManager().currentActivity(), AlbumDetailActivity.class);
            Bundle bundle = new Bundle();
            // putSerializable accepts the bean only as a Serializable, under this fixed key.
            bundle.putSerializable("EXTRA_PARCELABLE_DATA", compilationBean);
            intent.putExtras(bundle);
            AppManagerHolder.getAppManager().currentActivity().startActivity(intent);
        }
    });


    public AlbumCollectionItemViewModel(AlbumCollectionActivityViewModel viewModel, CompilationBean compilationBean) {
        super(viewModel);
        this.compilationBean = compilationBean;
        // The cover URL is the image base URL followed by the bean's list image path.
        coverurl.set(AppUtils.getImageUrl() + compilationBean.getListImgUrl());
        tvname.set(compilationBean.getTitle());
        // The listen count string gets a fixed text suffix.
        tvnum.set(compilationBean.getListenNumStr() + "人听过");

    }

    public void getCompilationsDetails(int id) {
    }

}

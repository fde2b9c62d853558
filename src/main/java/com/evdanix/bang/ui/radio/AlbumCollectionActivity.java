/*
 * Shows album collections in a two-column grid backed by AlbumCollectionActivityViewModel. On
 * start it requests the first page with the loading dialog. The error view's retry button repeats
 * that request only when the network is available; otherwise it shows a toast.
 */
package com.evdanix.bang.ui.radio;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.ActivityAlbumCollectionBinding;
import com.evdanix.bang.ui.radio.itemDecoration.AlbumDetailItemDecoration;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkUtils;
import com.evdanix.bangcore.widget.statumanager.StatusViewConvertListener;
import com.evdanix.bangcore.widget.statumanager.ViewHolder;

import com.blankj.utilcode.util.ToastUtils;

public class AlbumCollectionActivity extends BaseActivity<ActivityAlbumCollectionBinding, AlbumCollectionActivityViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_album_collection;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int getLoadingPostionId() {
        return R.id.refresh_layout;
    }

    @Override
    public void initData() {
        super.initData();
        // Both the spacing decoration and the two-column GridLayoutManager are set before the
        // first load fills the list.
        binding.rvContent.addItemDecoration(new AlbumDetailItemDecoration());
        binding.rvContent.setLayoutManager(new GridLayoutManager(this, 2));
        // isInit true makes the view model show its loading dialog for this first request.
        viewModel.loadDataByPage(true);
        // The retry handler is attached through the status view's convert callback, which is where
        // the error view's holder is handed over.
        statusView.setOnErrorViewConvertListener(new StatusViewConvertListener() {
            @Override
            public void onConvert(ViewHolder holder) {
                holder.setOnClickListener(R.id.sv_error_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When offline, retry only shows a toast, and the error view stays in
                        // place.
                        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                            ToastUtils.showShort(getResources().getString(R.string.new_net_error));
                            return;
                        }
                        viewModel.loadDataByPage(true);
                    }
                });
            }
        });
    }
    @Override
    public AlbumCollectionActivityViewModel initViewModel() {
        // The factory supplies the view model's constructor arguments, including the repository.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(AlbumCollectionActivityViewModel.class);
    }
}

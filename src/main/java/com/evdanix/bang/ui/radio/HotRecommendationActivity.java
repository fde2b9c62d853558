/*
 * Hosts the hot recommendation screen. It binds activity_hotrecommendation to a
 * HotRecommendationActivityViewModel obtained through AppViewModelFactory and starts the first
 * load in initData. It also wires the status view's error retry button to load again. The list is
 * a two-column grid with its own vertical scrolling turned off.
 */
package com.evdanix.bang.ui.radio;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.ActivityHotrecommendationBinding;
import com.evdanix.bang.ui.radio.itemDecoration.AlbumDetailItemDecoration;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkUtils;
import com.evdanix.bangcore.widget.statumanager.StatusViewConvertListener;
import com.evdanix.bangcore.widget.statumanager.ViewHolder;

import com.blankj.utilcode.util.ToastUtils;

public class HotRecommendationActivity extends BaseActivity<ActivityHotrecommendationBinding, HotRecommendationActivityViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_hotrecommendation;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public HotRecommendationActivityViewModel initViewModel() {
        // The factory supplies the view model with its repository. ViewModelProviders returns the
        // same instance for this activity scope.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(HotRecommendationActivityViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // true makes the first request show the blocking loading dialog.
        viewModel.loadByPage(true);

        //支持错误界面点击
        statusView.setOnErrorViewConvertListener(new StatusViewConvertListener() {
            @Override
            public void onConvert(ViewHolder holder) {
                holder.setOnClickListener(R.id.sv_error_retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When still offline, a retry only shows a toast, leaving the error view
                        // in place.
                        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                            ToastUtils.showShort(getResources().getString(R.string.new_net_error));
                            return;
                        }
                        // Retries with firstLoad true so the dialog shows again. The current
                        // lastTopicId cursor is kept as it is.
                        viewModel.loadByPage(true);
                    }
                });
            }
        });
        binding.rvContent.addItemDecoration(new AlbumDetailItemDecoration());
        // Two columns per row. Overriding canScrollVertically to false stops the RecyclerView from
        // scrolling vertically by itself.
        binding.rvContent.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    public int getLoadingPostionId() {
        return R.id.ll_loading;
    }
}

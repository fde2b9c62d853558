/*
 * Screen that lists study videos for the current SKU. It delegates loading to
 * VideoListActivityViewModel, sets up network-aware retry on the error view, and refreshes watch
 * history and the title each time the screen resumes.
 */
package com.evdanix.bang.ui.learn;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.ActivityVideolistBinding;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkUtil;
import com.evdanix.frame.SkuInfoHelper;

import unnamed.AppContext2;
import unnamed.ToastUtil;

public class VideoListActivity extends BaseActivity<ActivityVideolistBinding,VideoListActivityViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_videolist;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // The first load uses the non-refresh path, so the view model shows its blocking dialog.
        viewModel.loadDataByPage(false);
        statusView.setOnErrorViewConvertListener(holder -> {
                    holder.setOnClickListener(R.id.sv_error_retry,v -> {
                        // Retry is refused while offline: the user gets a toast and no request is
                        // made.
                        if (!NetworkUtil.isNetworkAvailable(getApplication())) {
                            ToastUtil.showShort(getResources().getString(R.string.new_net_error));
                            return;
                        }
                        //加载数据

                        viewModel.loadDataByPage(false);
                    });
                }
        );
    }

    @Override
    public VideoListActivityViewModel initViewModel() {

        // The view model comes from the app factory, which supplies the repository constructor.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(VideoListActivityViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a video updates each item's history.
        viewModel.updateHistory();
        this.setTitle();
    }
    private void setTitle(){
        // The title is looked up again from the current SKU id each time the screen resumes.
        String title = AppUtils.getTitleforVideoListBySkuId((int) SkuInfoHelper.getSkuId(AppContext2.getContext()));
        TextView viewById = findViewById(R.id.tv_center_title);
        viewById.setText(title);
    }

    @Override
    public int getLoadingPostionId() {
        // The view id passed to the base class as the loading position.
        return R.id.smart_refresh;
    }
}

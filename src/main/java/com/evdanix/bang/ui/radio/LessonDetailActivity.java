/*
 * Shows a course's chapters and lessons as an expandable list. initParam reads the ResLessonBean
 * passed with the intent. initData sets up the RecyclerView with an adapter over the shared datas
 * list, fills the header, and asks the view model to load by the bean's id. When the view model's
 * dataload event fires, datas is refilled in place, the adapter is notified and the first chapter
 * group is expanded. The error view's retry button reloads with the same id.
 */
package com.evdanix.bang.ui.radio;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.ActivityLessondetailBinding;
import com.evdanix.bang.entity.resentity.ResLessonBean;
import com.evdanix.bang.ui.radio.adapter.itemAdapter.LessonDetailItemAdapter;
import com.evdanix.bang.ui.radio.itemDecoration.LessonItemDecoration;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkUtils;
import com.evdanix.bangcore.widget.statumanager.StatusViewConvertListener;
import com.evdanix.bangcore.widget.statumanager.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.ToastUtils;

public class LessonDetailActivity extends BaseActivity<ActivityLessondetailBinding, LessonDetailActivityViewModel> {
    /**
     * Handed to the adapter's constructor; updates clear and refill this same instance rather than
     * replacing it.
     */
    private List<MultiItemEntity> datas = new ArrayList<>();
    private LessonDetailItemAdapter mLessonDetailItemAdapter;
    private ResLessonBean mResLessonBean;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lessondetail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Null when the intent carries no such extra; initData then skips the header and the load.
        mResLessonBean = getIntent().getParcelableExtra("EXTRA_PARCELABLE_DATA");
    }

    @Override
    public void initData() {
        super.initData();
        binding.mainView.setLayoutManager(new LinearLayoutManager(this));
        mLessonDetailItemAdapter  = new LessonDetailItemAdapter(datas);
        binding.mainView.setAdapter(mLessonDetailItemAdapter);
        binding.mainView.addItemDecoration(new LessonItemDecoration());
        binding.mainView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Without a bean there is no header and no initial request.
        if (mResLessonBean != null) {
            bindHeaderView();
            viewModel.loadData(mResLessonBean.getId());
        }
        // The retry listener is wired only when the base activity provides a status view.
        if (statusView != null){
            //支持错误界面点击
            statusView.setOnErrorViewConvertListener(new StatusViewConvertListener() {
                @Override
                public void onConvert(ViewHolder holder) {
                    holder.setOnClickListener(R.id.sv_error_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When offline, retry only shows a toast and the error view stays.
                            if (!NetworkUtils.isNetworkAvailable(LessonDetailActivity.this.getApplication())) {
                                ToastUtils.showShort(getResources().getString(R.string.new_net_error));
                                return;
                            }
                            // Reloads with the same lesson id used for the first request.
                            viewModel.loadData(mResLessonBean.getId());
                        }
                    });
                }
            });
        }

    }

    public void bindHeaderView() {
        binding.ivCover.setImageURI(AppUtils.getImageUrl() + mResLessonBean.getDetailUrl());
        binding.tvName.setText(mResLessonBean.getTitle());
        // Header text combines the chapter count and the total lesson count with fixed wording.
        binding.tvNum.setText("共" + mResLessonBean.getChapterNum() + "章"
                + mResLessonBean.getSectionTotalNum() + "节课");
    }
    @Override
    public LessonDetailActivityViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.getApplication())).get(LessonDetailActivityViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // dataload is a SingleLiveEvent, so each list the view model publishes reaches this
        // observer once.
        viewModel.mUIChangeData.dataload.observe(this, new Observer<List<MultiItemEntity>>() {
            @Override
            public void onChanged(@Nullable List<MultiItemEntity> multiItemEntities) {
                // Clearing and re-adding into the list the adapter holds, then notifying, keeps
                // the adapter and data in step.
                datas.clear();
                datas.addAll(multiItemEntities);
                mLessonDetailItemAdapter.notifyDataSetChanged();
                // Position 0 is the first chapter group, because the view model adds only group
                // objects to the list. It is expanded without animation.
                mLessonDetailItemAdapter.expand(0,false);

            }
        });


    }

    @Override
    public int getLoadingPostionId() {
        return R.id.ll_loading;
    }
}

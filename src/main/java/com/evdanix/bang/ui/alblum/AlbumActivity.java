/*
 * Shows one compilation: a header image with title, description and date range above a vertically
 * scrolling topic list with pull-to-refresh and load-more. initData makes the window draw under
 * the status bar, sets up the list, and asks the view model for the compilation detail and the
 * first page of topics. initViewObservable turns the view model's LiveData and single events into
 * loading, empty, refresh-finished and list states. The event field is shared state: it starts as
 * "normal", is overwritten from getDataComplete, and is handed to the adapter with every new list.
 */
package com.evdanix.bang.ui.alblum;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.ActivityAlbumBinding;
import com.evdanix.bang.ui.weeklyselection.adapter.WeeklySelectionTopicAdapter;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;

import java.text.SimpleDateFormat;

import com.blankj.utilcode.util.SizeUtils;

public class AlbumActivity extends BaseActivity<ActivityAlbumBinding, AlbumActivityViewModel> {

    private AppBarLayout mAppBarLayout = null;
    private WeeklySelectionTopicAdapter mAdapter = null;
    /**
     * Kind of the latest completed request, one of "normal", "refresh" or "loadMore". It is also
     * passed to the first topic request in initData, where it still holds "normal".
     */
    private String event = "normal";
    /**
     * Assigned only when the loading indicator is shown, and stopped again in the showEmpty
     * observer.
     */
    private AnimationDrawable mLoadingAim = null;
    /**
     * Formats a date as a two-digit month followed by a two-digit day, and is used for both ends
     * of the date range in the header.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MMdd");

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_album;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public AlbumActivityViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(AlbumActivityViewModel.class);
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        //内容延伸到状态栏下，状态栏透明
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = 67108864 | localLayoutParams.flags;
        }
        mAdapter = new WeeklySelectionTopicAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.weeklyselectDetailRecycler.setLayoutManager(linearLayoutManager);
        //添加recyclerview间距
        binding.weeklyselectDetailRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The count is read from the adapter on each call, so the last-item gap follows
                // the current list size after setList.
                int itemCount = parent.getAdapter().getItemCount();

                // 第一个条目增加头部间距
                if (position == 0) {
                    //后面那个是单位dp
                    rect.top = SizeUtils.dp2px(20.0F);
                }
                //每个条目都需要设置一个底部间距
                rect.bottom = SizeUtils.dp2px(25.0F);
                // 最后一条则另外处理
                if (position == itemCount - 1) {
                    rect.bottom = SizeUtils.dp2px(20.0F);
                }
            }
        });
        binding.weeklyselectDetailRecycler.setAdapter(mAdapter);

        // Both requests use the same compilation id. The topic request also stores it in the view
        // model, where the refresh and loadMore actions reuse it.
        viewModel.getWeeklySelectionEtcDetail(49L);//合辑id
        viewModel.getWeeklySelectionTopicList(49L, event);//合辑id
    }


    @Override
    public void initViewObservable() {
        viewModel.startLoading.observe(this, loading -> {
            if (loading) {
                binding.ivLoading.setVisibility(View.VISIBLE);
                // The drawable is fetched and restarted from its first frame each time loading
                // turns on; false values are ignored here.
                mLoadingAim = (AnimationDrawable) binding.ivLoading.getDrawable();
                mLoadingAim.setVisible(true, true);
                mLoadingAim.start();
                binding.ivLoadingTitle.setVisibility(View.VISIBLE);
            }
        });
        viewModel.showEmpty.observe(this, o -> {
            // mLoadingAim is only assigned by the startLoading observer, so this stop relies on
            // the indicator having been made visible there.
            if (binding.ivLoading.getVisibility() == View.VISIBLE) {
                mLoadingAim.stop();
                mLoadingAim.setVisible(false, false);
                binding.ivLoading.setVisibility(View.GONE);
                binding.ivLoadingTitle.setVisibility(View.GONE);
            }
            binding.svEmptyIcon.setVisibility(View.VISIBLE);
            binding.svEmptyTitle.setVisibility(View.VISIBLE);
        });
        viewModel.getDataComplete.observe(this, event -> {
            // The stored kind is passed to the adapter together with the next list that arrives.
            this.event = event;
            if (event.equals("refresh")) {
                binding.smartRefresh.finishRefresh();//结束刷新
                binding.smartRefresh.setNoMoreData(false);//noData和loadMore是互斥的，所以一般调用noMoreData的时候先把loadMore还原
            } else if (event.equals("loadMore")) binding.smartRefresh.finishLoadMore();//结束刷新
        });
        viewModel.getDataCompleteWithNoData.observe(this, o -> binding.smartRefresh.finishLoadMoreWithNoMoreData());
        viewModel.mWeeklySelectionEtcDetail.observe(this, detail -> {//显示合辑详情
            if (detail != null) {
                binding.picHeader.setImageURI(AppUtils.resolvImageUrl(detail.getDetailImgUrl()));//设置头图
                binding.zhaiyao.setText(detail.getDescription());
                binding.title.setText(detail.getTitle());
                // Both dates go through the shared formatter, giving two four-digit month-day
                // values joined by " - ".
                binding.date.setText(formatter.format(detail.getBeginDate()) + " - " + formatter.format(detail.getEndDate()));
            }
        });
        viewModel.mWeeklySelectionTopicList.observe(this, mWeeklySelectionTopicList -> {//设置话题列表
            // A null or empty list leaves the adapter unchanged; empty pages are signalled through
            // showEmpty, getDataComplete or getDataCompleteWithNoData instead.
            if (mWeeklySelectionTopicList == null || mWeeklySelectionTopicList.size() == 0) return;
            mAdapter.setList(mWeeklySelectionTopicList, event);
        });
    }

}

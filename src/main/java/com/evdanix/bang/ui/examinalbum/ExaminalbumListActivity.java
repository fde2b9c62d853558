/*
 * Shows a two-column grid of compilations that the view model loads page by page, with
 * pull-to-refresh and load-more handled by the smartRefresh view. initData builds the adapter and
 * grid, starts the first load and wires the error view's retry button. initViewObservable ends the
 * refresh or load-more indicators when the view model reports a finished load, and hands each
 * received page to the adapter. The `event` field is state shared by both: it is overwritten on
 * every finished load, and the adapter reads it to decide whether a page replaces the list or is
 * appended to it.
 */
package com.evdanix.bang.ui.examinalbum;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.NewbangActivityExaminalbumListBinding;
import com.evdanix.bang.ui.examinalbum.adapter.ExaminalbumListAdapter;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 功能：考证专辑列表Activity
 */
public class ExaminalbumListActivity extends BaseActivity<NewbangActivityExaminalbumListBinding, ExaminalbumListViewModel> {

    /**
     * ExaminalbumListAdapter
     */
    private ExaminalbumListAdapter mExaminalbumListAdapter = null;
    /**
     * normal-首页加载；refresh-刷新；loadMore-加载更多；
     */
    private String event = "normal";


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.newbang_activity_examinalbum_list;
    }


    @Override
    public int initVariableId() {
        return com.evdanix.bang.BR.viewModel;
    }


    @Override
    public ExaminalbumListViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        ExaminalbumListViewModel examinalbumListViewModel = ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ExaminalbumListViewModel.class);
        return examinalbumListViewModel;
    }


    @Override
    public void initData() {
        mExaminalbumListAdapter = new ExaminalbumListAdapter(this);
        // Two spans per row, scrolling vertically, so adapter position 2n sits in the left column
        // and 2n+1 in the right.
        binding.examinalbumlistRecycler.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        binding.examinalbumlistRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // This can be RecyclerView.NO_POSITION (-1) for a view that is being removed. In
                // Java -1 % 2 is -1, so neither column branch matches and such a view only gets
                // the bottom offset.
                int position = parent.getChildAdapterPosition(view);
                // Positions 0 and 1 form the first row, so only that row gets the 20dp gap from
                // the top edge.
                if (position == 0 || position == 1) {
                    outRect.top = SizeUtils.dp2px(20);
                }
                // Left-column items get no horizontal inset. Right-column items, for example
                // position 3 (3 % 2 == 1), get a 15dp left inset that forms the gutter between the
                // columns.
                if (position % 2 == 0) {
                    outRect.left = SizeUtils.dp2px(0);
                    outRect.right = SizeUtils.dp2px(0);
                }
                if (position % 2 == 1) {
                    outRect.left = SizeUtils.dp2px(15);
                    outRect.right = SizeUtils.dp2px(0);
                }
                // Every item gets a 25dp bottom offset, which spaces the rows apart, including the
                // last row.
                outRect.bottom = SizeUtils.dp2px(25);
            }
        });
        binding.examinalbumlistRecycler.setAdapter(mExaminalbumListAdapter);
        // The first load uses the event "normal", which shows the full loading view. A retry with
        // no load-more or refresh pending reuses whichever event last completed.
        viewModel.getExaminAlbumList(event);

        // Retry checks the network first and shows a toast when it is unavailable. Otherwise it
        // repeats the load that failed: a pending load-more or refresh, else the last completed event.
        statusView.setOnErrorViewConvertListener(holder -> {
            holder.setOnClickListener(R.id.sv_error_retry, (view -> {
                if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                    ToastUtils.showShort(getResources().getString(R.string.new_net_error));
                } else {
                    viewModel.getExaminAlbumList(binding.smartRefresh.isLoading() ? "loadMore"
                            : binding.smartRefresh.isRefreshing() ? "refresh" : event);
                }
            }));
        });
    }


    @Override
    public void initViewObservable() {
        //根据刷新、无数据、有数据处理相应界面显示
        viewModel.getDataComplete.observe(this, event -> {
            // A refresh that finishes, empty or not, stops the pull indicator and clears any
            // no-more-data state that an earlier empty load-more set.
            if (event.equals("refresh")) {
                binding.smartRefresh.finishRefresh();//刷新完毕
                binding.smartRefresh.setNoMoreData(false);//置位没有更多数据后恢复刷新状态
            } else if (event.equals("loadMore")) {
                binding.smartRefresh.finishLoadMore();
            }
            // The view model emits this value before it posts the page, so the list observer below
            // already sees the event of the same load. Failed loads also pass through here, so a
            // failed loadMore is remembered as well.
            this.event = event;
        });
        // This fires only when a load-more returns an empty page. It stops the footer and marks
        // the list as ended, and it does not change `event`.
        viewModel.getDataCompleteWithNoData.observe(this, v -> {
            binding.smartRefresh.finishLoadMoreWithNoMoreData();
        });
        viewModel.mCompilationList.observe(this, mCompilationList -> {
            // The view model posts only non-empty pages, so this check just guards against null.
            if (mCompilationList != null && mCompilationList.size() != 0) {
                // The adapter clears its items only for "refresh"; for every other event it
                // appends the page.
                mExaminalbumListAdapter.setList(mCompilationList, event);
            }
        });
    }


    @Override
    public int getLoadingPostionId() {
        return R.id.smart_refresh;
    }


    @Override
    public boolean immersionBarEnabled() {
        return true;
    }


    @Override
    public boolean statuBarWhite() {
        return true;
    }


}

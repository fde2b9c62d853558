/*
 * Shows weekly selection compilations in a two-column grid fed by WeeklySelectionListViewModel.
 * initData builds the grid, its spacing and the adapter, then starts the first load.
 * initViewObservable stops the smart_refresh indicators when the view model reports completion and
 * hands each non-empty page to the adapter. The event field is shared between these steps: it is
 * set from getDataComplete before the page arrives, tells the adapter whether to replace or
 * append, and is reused by the error-view retry.
 */
package com.evdanix.bang.ui.weeklyselection;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.NewbangActivityWeeklyselectListBinding;
import com.evdanix.bang.ui.weeklyselection.adapter.WeeklySelectionListAdapter;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

/*
 *周期精选列表
 * */
public class WeeklySelectionListActivity
    extends BaseActivity<NewbangActivityWeeklyselectListBinding, WeeklySelectionListViewModel> {
  private WeeklySelectionListAdapter mWeeklySelectionListAdapter = null;
  /**
   * Last event reported by getDataComplete; it starts as "normal" so the first request shows the
   * loading dialog.
   */
  private String event = "normal";

  @Override
  public int initContentView(Bundle savedInstanceState) {
    return R.layout.newbang_activity_weeklyselect_list;
  }

  @Override
  public int initVariableId() {
    return BR.viewModel;
  }

  @Override
  public WeeklySelectionListViewModel initViewModel() {
    AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
    // Obtained through the provider so the same instance survives configuration changes.
    return ViewModelProviders.of(this, factory).get(WeeklySelectionListViewModel.class);
  }

  @Override
  public int getLoadingPostionId() {
    return R.id.smart_refresh;
  }

  @Override
  public void initData() {
    mWeeklySelectionListAdapter = new WeeklySelectionListAdapter(this);
    binding.weeklyselectRecycler.setLayoutManager(
        new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
    binding.weeklyselectRecycler.addItemDecoration(
        new RecyclerView.ItemDecoration() {
          @Override
          public void getItemOffsets(
              Rect outRect,
              View view,
              RecyclerView parent,
              RecyclerView.State state) {
            // Spacing per cell: the first row (positions 0 and 1) gets 20dp on top, the left
            // column (even positions) gets no side offset, the right column (odd positions) gets
            // 15dp on the left, and every cell gets 25dp below; position 3, for example, gets only
            // left 15dp and bottom 25dp.
            int mPosition = parent.getChildAdapterPosition(view);
            if (mPosition == 0 || mPosition == 1) {
              outRect.top = SizeUtils.dp2px(20.0F);
            }
            if (mPosition % 2 == 0) {
              outRect.left = SizeUtils.dp2px(0.0F);
              outRect.right = SizeUtils.dp2px(0.0F);
            }
            if (mPosition % 2 == 1) {
              outRect.left = SizeUtils.dp2px(15.0F);
              outRect.right = SizeUtils.dp2px(0.0F);
            }
            outRect.bottom = SizeUtils.dp2px(25.0F);
          }
        });
    binding.weeklyselectRecycler.setAdapter(mWeeklySelectionListAdapter);
    viewModel.getWeeklySelectionList(event);
    statusView.setOnErrorViewConvertListener(
        holder ->
            holder.setOnClickListener(
                R.id.sv_error_retry,
                v -> {
                  // While offline, retry only shows a toast; otherwise it repeats the request with
                  // the last completed event.
                  if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                    ToastUtils.showShort(getResources().getString(R.string.new_net_error));
                    return;
                  }
                  viewModel.getWeeklySelectionList(event);
                }));
  }

  @Override
  public void initViewObservable() {
    viewModel.getDataComplete.observe(
        this,
        event -> {
          if (event.equals("refresh")) {
            binding.smartRefresh.finishRefresh();
            // Clears any earlier no-more-data state so load-more works again after a refresh.
            binding.smartRefresh.setNoMoreData(false);
          } else if (event.equals("loadMore")) {
            binding.smartRefresh.finishLoadMore();
          }
          this.event = event;
        });
    viewModel.getDataCompleteWithNoData.observe(
        this, o -> binding.smartRefresh.finishLoadMoreWithNoMoreData());
    viewModel.mCompilationList.observe(
        this,
        list -> {
          if (list == null || list.size() == 0) {
            return;
          }
          // Reads the event field, which the getDataComplete observer has already updated because
          // the view model fires that first; "refresh" makes the adapter replace its items, and
          // other events append.
          mWeeklySelectionListAdapter.setList(list, event);
        });
  }

  @Override
  public boolean statuBarWhite() {
    return true;
  }

  @Override
  public boolean immersionBarEnabled() {
    return true;
  }
}

/*
 * Shows one weekly compilation: a header image with title, date range and summary, and below it a
 * bottom sheet holding a paged topic list. initData checks the network first and either shows a
 * retry layout or calls initView. initView sets up the list, asks the view model for the detail
 * and the first page, and starts a 15-second timeout. The observers in initViewObservable fill the
 * header and feed pages to the adapter. While event is still "normal", they also measure views and
 * set up the sheet. The sheet and list are revealed through showRecylerView only once both the
 * data and the measurements are ready.
 */
package com.evdanix.bang.ui.weeklyselection;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.NewbangActivityWeeklyselectioDetailBinding;
import com.evdanix.bang.ui.weeklyselection.adapter.WeeklySelectionTopicAdapter;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

public class WeeklySelectionDetailActivity extends BaseActivity<NewbangActivityWeeklyselectioDetailBinding, WeeklySelectionDetailViewModel> {

    /**
     * Full display height in pixels, filled by initSystem; the peek and resized sheet heights are
     * computed from it.
     */
    int heightPixels = 0;
    private int marginTop = 0;
    /**
     * Bottom edge of jingxuan, read after layout; it sets where the resized sheet starts when its
     * state changes.
     */
    int marginTop2 = 0;
    /**
     * Bottom edge of tvBack, read after layout; half its gap to marginTop2 is taken off the
     * resized sheet height.
     */
    int marginBackTop = 0;
    /**
     * Bottom edge of lineView, read after layout; the sheet's collapsed peek height is
     * heightPixels minus this, less a bar height when one shows.
     */
    private int lineViewTop = 0;
    int offsetDistance = 0;

    private WeeklySelectionTopicAdapter mAdapter = null;
    /**
     * Formats begin and end dates as two-digit month then day, so March 5 becomes 0305.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MMdd");
    /**
     * Kind of the last completed load: it starts as "normal", and getDataComplete replaces it with
     * the view model's event, such as "refresh" or "loadMore"; header measurement and sheet setup
     * run only while it is "normal".
     */
    private String event = "normal";
    private AnimationDrawable mLoadingAim = null ;
    /**
     * mGetDataSuccess, mMeasureSuccess and mShowRecylerView gate showRecylerView: data has
     * arrived, the sheet is measured, and the reveal has not yet run.
     */
    private boolean mGetDataSuccess = false;
    private boolean mMeasureSuccess = false;
    private boolean mShowRecylerView = true;
    /**
     * mNavigationBarHeight stays 0 when AppUtils reports no navigation bar; the smaller of it and
     * mVirtualBarHeight is subtracted from sheet heights.
     */
    int mNavigationBarHeight = 0;
    int mVirtualBarHeight = 0;
    /**
     * Timer and task for the load timeout; onDestroy cancels and clears both, and the showEmpty
     * observer cancels the task.
     */
    private Timer mTimer = null ;
    private GetDataTimerTask mGetDataTimerTask = null ;
    /**
     * Returns false; the status bar is set up in initData and initView with system UI flags and
     * window colours.
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.newbang_activity_weeklyselectio_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public WeeklySelectionDetailViewModel initViewModel() {
        //使用自定义的Factory
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // ViewModelProviders.of with this factory scopes the view model to this activity, so it
        // survives configuration changes.
        ViewModelProvider modelProvider = ViewModelProviders.of(this, factory);
        return modelProvider.get(WeeklySelectionDetailViewModel.class);
    }

    /**
     * Checks the network before anything loads. With no connection it hides the header views,
     * shows the error layout with a black status bar and returns before initView; otherwise it
     * goes straight to initView.
     */
    @Override
    public void initData() {

        // Retry checks the network again; when a connection is found it restores the header views
        // hidden below and reruns initView, which builds a new adapter and resends both requests.
        binding.svErrorRetry.setOnClickListener(v -> {
            if (!NetworkUtil.isNetworkAvailable(WeeklySelectionDetailActivity.this.getApplication())) {
                ToastUtils.showShort(WeeklySelectionDetailActivity.this.getResources().getString(R.string.new_net_error));
            }else {
                binding.picHeader.setVisibility(View.VISIBLE);
                binding.headerShadow.setVisibility(View.VISIBLE);
                binding.title.setVisibility(View.VISIBLE);
                binding.date.setVisibility(View.VISIBLE);
                binding.zhaiyao.setVisibility(View.VISIBLE);
                binding.lineView.setVisibility(View.VISIBLE);
                binding.jingxuan.setVisibility(View.VISIBLE);
                binding.svErrorLayout.setVisibility(View.GONE);
                initView();
            }
        });

        if (!NetworkUtil.isNetworkAvailable(WeeklySelectionDetailActivity.this.getApplication())) {

            binding.picHeader.setVisibility(View.GONE);
            binding.headerShadow.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
            binding.date.setVisibility(View.GONE);
            binding.zhaiyao.setVisibility(View.GONE);
            binding.lineView.setVisibility(View.GONE);
            binding.jingxuan.setVisibility(View.GONE);
            binding.svErrorLayout.setVisibility(View.VISIBLE);

            // On Lollipop and up the layout extends under the status bar; on KitKat the
            // translucent-status flag is set on the window attributes instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                getWindow().setStatusBarColor(Color.BLACK);
            }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }

            // Returning here leaves the list, timer and requests unset until a retry finds a
            // connection.
            return;
        }
        initView();
    }

    /**
     * Makes the status bar transparent and records the bar heights. It then sets up the list,
     * requests the detail and topics for the compilationId extra (0 if absent), and starts the
     * timeout.
     */
    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // mNavigationBarHeight is set only when a navigation bar is reported; mVirtualBarHeight is
        // read in every case.
        if (AppUtils.checkHasNavigationBar(WeeklySelectionDetailActivity.this)){
            mNavigationBarHeight = AppUtils.getNavigationBarHeight(WeeklySelectionDetailActivity.this);
        }
        mVirtualBarHeight = AppUtils.getVirtualBarHeight(WeeklySelectionDetailActivity.this);
        mAdapter = new WeeklySelectionTopicAdapter(WeeklySelectionDetailActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(WeeklySelectionDetailActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.weeklyselectDetailRecycler.setLayoutManager(manager);
        // Spacing is 20dp above the first item and 25dp below each item, except 20dp below the
        // last; a single item gets 20dp above and below.
        binding.weeklyselectDetailRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                if (position == 0) {
                    outRect.top = SizeUtils.dp2px(20);
                }
                outRect.bottom = SizeUtils.dp2px(25);
                if (position == count  - 1){
                    outRect.bottom = SizeUtils.dp2px(20);
                }
            }
        });
        binding.weeklyselectDetailRecycler.setAdapter(mAdapter);
        viewModel.getWeeklySelectionEtcDetail(getIntent().getLongExtra("compilationId", 0));
        // On the first call event is "normal", so the view model also emits startLoading.
        viewModel.getWeeklySelectionTopicList(getIntent().getLongExtra("compilationId", 0), event);

        //设置定时器，15秒加载超时
        if (mGetDataTimerTask == null) {
            // An existing task or timer is reused rather than replaced.
            mGetDataTimerTask = new GetDataTimerTask();
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Fires once after 15000 ms; GetDataTimerTask acts only if no topic page has arrived by
        // then.
        mTimer.schedule(mGetDataTimerTask , 15000);
    }


    @Override
    public void initViewObservable() {
        // Only true is acted on; it starts ivLoading's drawable animation, and the drawable must
        // be an AnimationDrawable for the cast to succeed.
        viewModel.startLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                binding.ivLoading.setVisibility(View.VISIBLE);
                mLoadingAim = (AnimationDrawable) binding.ivLoading.getDrawable();
                mLoadingAim.setVisible(true,true);
                mLoadingAim.start();
                binding.ivLoadingTitle.setVisibility(View.VISIBLE);
            }
        });
        // An empty first load cancels the timeout task so its error toast cannot follow, stops the
        // loading animation if it is showing, and shows the empty state.
        viewModel.showEmpty.observe(this, o -> {
            if (mGetDataTimerTask != null) {
                mGetDataTimerTask.cancel();
                mGetDataTimerTask = null ;
            }
            if (binding.ivLoading.getVisibility() == View.VISIBLE) {
                mLoadingAim.stop();
                mLoadingAim.setVisible(false,false);
                binding.ivLoading.setVisibility(View.GONE);
                binding.ivLoadingTitle.setVisibility(View.GONE);
            }
            binding.svEmptyIcon.setVisibility(View.VISIBLE);
            binding.svEmptyTitle.setVisibility(View.VISIBLE);
        });
        // Stores the event so later detail and list updates know which load caused them; a refresh
        // also re-enables load-more after an earlier no-more-data.
        viewModel.getDataComplete.observe(this, event -> {
            WeeklySelectionDetailActivity.this.event = event;
            if (event.equals("refresh")){
                binding.smartRefresh.finishRefresh();
                binding.smartRefresh.setNoMoreData(false);
            }else if (event.equals("loadMore")){
                binding.smartRefresh.finishLoadMore();
            }
        });
        // Emitted when a loadMore page comes back empty.
        viewModel.getDataCompleteWithNoData.observe(this, o -> {
            binding.smartRefresh.finishLoadMoreWithNoMoreData();
        });

        // Fills the header; only while event is "normal" does it measure views and set up the
        // bottom sheet.
        viewModel.mWeeklySelectionEtcDetail.observe(this , weeklySelectionEtcDetailOb ->{
            if (weeklySelectionEtcDetailOb != null) {
                binding.picHeader.setImageURI(AppUtils.resolvImageUrl(weeklySelectionEtcDetailOb.getDetailImgUrl()));
                binding.zhaiyao.setText(weeklySelectionEtcDetailOb.getDescription());
                binding.title.setText(weeklySelectionEtcDetailOb.getTitle());
                // Example: dates March 1 and March 7 give "0301 - 0307".
                binding.date.setText(formatter.format(weeklySelectionEtcDetailOb.getBeginDate()) + " - " + formatter.format(weeklySelectionEtcDetailOb.getEndDate()));
                if(event.equals("normal")) {
                    initSystem();
                    initBehavior();
                }
            }
        });

        // Null or empty lists are ignored here, because the view model signals those through other
        // events. A non-empty page marks the data ready, tries the reveal, then passes the list
        // with its event to the adapter.
        viewModel.mWeeklySelectionTopicList.observe(this , weeklySelectionTopicBeans -> {
            if (weeklySelectionTopicBeans != null && weeklySelectionTopicBeans.size() != 0) {
                mGetDataSuccess = true;
                showRecylerView();
                mAdapter.setList(weeklySelectionTopicBeans, event);
            }
        });
    }

    /**
     * Waits 1000 ms, giving the measurements posted in initSystem time to land, then makes
     * nestedScrollView a non-hideable bottom sheet, marks measurement done and tries the reveal.
     */
    private void initBehavior() {
        new Handler().postDelayed(() -> WeeklySelectionDetailActivity.this.runOnUiThread(() -> {
            Log.e("mira","lineViewTop = " + lineViewTop + ", marginTop2 = " + marginTop2);
            Log.e("mira","checkHasNavigationBar = " + AppUtils.checkHasNavigationBar(WeeklySelectionDetailActivity.this) + ", NavigationBar = " + AppUtils.checkDeviceHasNavigationBar(WeeklySelectionDetailActivity.this) + ", BarHeigh2 = " + mNavigationBarHeight + ", mVirtualBarHeight = " + mVirtualBarHeight);
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(binding.nestedScrollView);
            bottomSheetBehavior.setHideable(false);
            // Peek height is the screen height below lineView, less the smaller bar height when a
            // navigation bar shows. Example: heightPixels 2340, lineViewTop 900 and bar heights
            // 126 and 0 give 2340 - 900 - 0 = 1440.
            if(has_Bottom_Navigation_Bar) {
                bottomSheetBehavior.setPeekHeight(heightPixels - lineViewTop - (mNavigationBarHeight > mVirtualBarHeight ? mVirtualBarHeight : mNavigationBarHeight));
            }else {
                bottomSheetBehavior.setPeekHeight(heightPixels - lineViewTop);
            }

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // On every state change the sheet is resized to start below jingxuan, minus half the
            // gap between the jingxuan and tvBack bottoms, and minus the smaller bar height if a
            // bar shows. Example: with no bar, 2340 - 700 - (700 - 200) / 2 = 1390.
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                    if (has_Bottom_Navigation_Bar){
                        layoutParams.height = heightPixels - marginTop2 - (mNavigationBarHeight > mVirtualBarHeight ? mVirtualBarHeight : mNavigationBarHeight) - (marginTop2 - marginBackTop) / 2;
                    }else {
                        layoutParams.height = heightPixels - marginTop2 - (marginTop2 - marginBackTop) / 2;
                    }
                    bottomSheet.setLayoutParams(layoutParams);
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    Log.d("ty", "slideOffset = " + slideOffset);
                    // Mask opacity follows the slide: 0 when collapsed and 1 when fully expanded.
                    binding.maskView.setAlpha(slideOffset);
                    int offset = offsetDistance;
                }
            });
            mMeasureSuccess = true;
            showRecylerView();
        }), 1000);
    }
    /**
     * Updated on every window focus change; initBehavior and the sheet callback read whatever
     * value it holds when they run.
     */
    boolean has_Bottom_Navigation_Bar = false ;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (AppUtils.isNavigationBarExist(WeeklySelectionDetailActivity.this)){
            has_Bottom_Navigation_Bar = true;
            Log.d("mira","isNavigationBarExist is true");
        }else {
            has_Bottom_Navigation_Bar = false;
            Log.d("mira","isNavigationBarExist is false");
        }
    }

    /**
     * Reads the display height, which includes system bars on API 17 and up via getRealMetrics. It
     * also posts reads of view bottoms so they run after layout, and the results land in fields
     * used by initBehavior.
     */
    private void initSystem() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
            heightPixels = displayMetrics.heightPixels;
        } else {
            heightPixels = getResources().getDisplayMetrics().heightPixels;
        }
        binding.lineView.post(() -> {
            lineViewTop = binding.lineView.getBottom();
        });
        binding.jingxuan.post(()->{
            marginTop2 = binding.jingxuan.getBottom();
        });
        binding.tvBack.post(()->{
            marginBackTop = binding.tvBack.getBottom();
        });

        // marginTop is tvBack's height plus its top margin, half its bottom margin and the system
        // status_bar_height dimension (0 if that resource is missing). Example: 60 + 30 + 20 / 2 +
        // 72 = 172.
        binding.tvBack.post(() -> {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvBack.getLayoutParams();
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            marginTop = binding.tvBack.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin / 2 + statusBarHeight;
            offsetDistance = layoutParams.topMargin;
        });


    }

    /**
     * Reveals the sheet and list only when data has arrived, the views are measured and the reveal
     * has not yet run. Both paths call it, so whichever finishes second performs the reveal;
     * clearing mShowRecylerView makes later pages skip it.
     */
    private void showRecylerView() {
        if (mShowRecylerView && mGetDataSuccess && mMeasureSuccess) {
            if (binding.ivLoading.getVisibility() == View.VISIBLE) {
                mLoadingAim.stop();
                mLoadingAim.setVisible(false, false);
                binding.ivLoading.setVisibility(View.GONE);
                binding.ivLoadingTitle.setVisibility(View.GONE);
            }
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            binding.weeklyselectDetailRecycler.setVisibility(View.VISIBLE);
            mShowRecylerView = false;
        }
    }

    /**
     * Runs on the Timer's own thread, so it posts to the UI thread; if no topic page has arrived
     * it stops the loading animation and shows a network error toast.
     */
    private class GetDataTimerTask extends TimerTask {
        @Override
        public void run() {
            WeeklySelectionDetailActivity.this.runOnUiThread(() -> {
                if (!mGetDataSuccess) {
                    if (binding.ivLoading.getVisibility() == View.VISIBLE) {
                        mLoadingAim.stop();
                        mLoadingAim.setVisible(false, false);
                        binding.ivLoading.setVisibility(View.GONE);
                        binding.ivLoadingTitle.setVisibility(View.GONE);
                    }
                    ToastUtils.showShort(WeeklySelectionDetailActivity.this.getResources().getString(R.string.status_net_error));
                }
            });
        }
    }

    /**
     * Cancels the task and the timer before teardown so the timeout cannot post UI work to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mGetDataTimerTask != null) {
            mGetDataTimerTask.cancel();
            mGetDataTimerTask = null ;
        }
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null ;
        }
        super.onDestroy();
    }
}

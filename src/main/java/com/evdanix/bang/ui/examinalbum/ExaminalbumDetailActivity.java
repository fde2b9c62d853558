/*
 * Shows one exam album: a header with an image, title and summary from one request, and a paged
 * topic list from another, both keyed by the exam_compilationId intent extra. initData checks the
 * network first. With no network it shows the error layout and waits for the retry button;
 * otherwise initSystem measures the screen and header views, and initView sets up the list, starts
 * both requests and arms a 15-second timeout. ViewModel LiveData drives the rest: the first header
 * or non-empty list calls initBehavior, which a second later turns nestedScrollView into a bottom
 * sheet sized from those measurements. The list is revealed only once data has arrived and the
 * sheet is set up.
 */
package com.evdanix.bang.ui.examinalbum;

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
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.NewbangActivityExaminablumDetailBinding;
import com.evdanix.bang.ui.examinalbum.adapter.ExaminalbumTopicAdapter;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Timer;
import java.util.TimerTask;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

public class ExaminalbumDetailActivity extends BaseActivity<NewbangActivityExaminablumDetailBinding, ExaminalbumDetailViewModel> {

    /**
     * Full display height in pixels, filled by initSystem; it is the base for both the sheet's
     * peek height and its expanded height.
     */
    int heightPixels = 0;   // 屏幕高度
    /**
     * Set after layout in initSystem from tvBack's height, its margins and the status bar height.
     */
    private int marginTop = 0;
    /**
     * Bottom edge of jingxuan in pixels, read after layout; used for the expanded sheet height.
     */
    int marginTop2 = 0;
    /**
     * Bottom edge of tvBack in pixels, read after layout; half the gap between it and marginTop2
     * is taken off the expanded sheet height.
     */
    int marginBackTop = 0;
    /**
     * Holds the bottom edge of lineView, read after layout; the collapsed sheet peeks up to this
     * line.
     */
    private int lineViewTop = 0;
    /**
     * tvBack's top margin in pixels, set after layout in initSystem.
     */
    int offsetDistance = 0;
    private ExaminalbumTopicAdapter mAdapter = null;
    /**
     * Kind of the last completed list load: "normal" until getDataComplete reports "refresh" or
     * "loadMore". It is passed to the adapter with each list.
     */
    private String event = "normal";
    /**
     * Taken from ivLoading's drawable when startLoading fires; it is stopped wherever the loading
     * view is hidden.
     */
    private AnimationDrawable mLoadingAim = null;
    /**
     * mGetDataSuccess is set by the first non-empty list, mMeasureSuccess once the sheet is
     * configured, mShowRecylerView is cleared after the first reveal, and mBehaviorInit makes
     * initBehavior run once.
     */
    private boolean mGetDataSuccess = false;
    private boolean mMeasureSuccess = false;
    private boolean mShowRecylerView = true;
    private boolean mBehaviorInit = false;
    int mNavigationBarHeight = 0;               //导航虚拟按键的高度
    int mVirtualBarHeight = 0;                  //虚拟按键的高度

    /**
     * Created in initView for a single delayed check and cancelled in onDestroy.
     */
    private Timer mTimer = null;
    private GetDataTimerTask mGetDataTimerTask = null;
    /**
     * Updated on every window focus change and read when the sheet's heights are computed.
     */
    boolean has_Bottom_Navigation_Bar = false;   //是否有虚拟导航键

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.newbang_activity_examinablum_detail;
    }

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ExaminalbumDetailViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // The ViewModel is scoped to this activity and built by the app factory, so it outlives
        // configuration changes.
        return ViewModelProviders.of(this, factory).get(ExaminalbumDetailViewModel.class);
    }

    @Override
    public void initData() {

        // With the network back, the retry button re-shows the header views hidden below and runs
        // the same setup as the online path. Without a network it only shows a toast.
        binding.svErrorRetry.setOnClickListener(v -> {  //无网络重新加载考试结束数据
            if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                ToastUtils.showShort(getResources().getString(R.string.new_net_error));
            } else {
                binding.picHeader.setVisibility(View.VISIBLE);
                binding.headerShadow.setVisibility(View.VISIBLE);
                binding.title.setVisibility(View.VISIBLE);
                binding.zhaiyao.setVisibility(View.VISIBLE);
                binding.lineView.setVisibility(View.VISIBLE);
                binding.jingxuan.setVisibility(View.VISIBLE);
                binding.svErrorLayout.setVisibility(View.GONE);

                initSystem();
                initView();
            }
        });
        // Offline path: it hides the header views, shows the error layout and uses a black status
        // bar. It returns before initSystem and initView, so no request or timer is started.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {  //无网络不加载列表页数据
            binding.picHeader.setVisibility(View.GONE);
            binding.headerShadow.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
            binding.zhaiyao.setVisibility(View.GONE);
            binding.lineView.setVisibility(View.GONE);
            binding.jingxuan.setVisibility(View.GONE);

            binding.svErrorLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {     //设置状态栏颜色
                Window window = getWindow();
                // These flags let content draw under the status bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.BLACK);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setStatusBarColor needs API 21, so on KitKat the status bar is made translucent
                // instead.
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            return;
        } else {
            // initSystem runs first so its post-layout measurements are queued before the requests
            // start.
            initSystem();
            initView();
        }

    }

    private void initView() {

        // 5.0以上，使状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        // Both heights are kept because the sheet sizing subtracts the smaller of the two when a
        // navigation bar is present.
        mNavigationBarHeight = AppUtils.getNavigationBarHeight(this);
        mVirtualBarHeight = AppUtils.getVirtualBarHeight(this);


        mAdapter = new ExaminalbumTopicAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.weeklyselectDetailRecycler.setLayoutManager(linearLayoutManager);
        // Gives the first item 20dp on top and every item 25dp below it, except the last, which
        // gets 20dp. A single item gets 20dp on top and 20dp below.
        binding.weeklyselectDetailRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);   //获取item的Position
                int itemCount = parent.getAdapter().getItemCount();
                if (pos == 0) {  //第一项item
                    outRect.top = SizeUtils.dp2px(20f);  //第一项item距离上边有距离
                }
                outRect.bottom = SizeUtils.dp2px(25f);
                if (pos == itemCount - 1) {  //最后一项item
                    outRect.bottom = SizeUtils.dp2px(20f);  //最后一项item距离底部有距离
                }

            }
        });
        binding.weeklyselectDetailRecycler.setAdapter(mAdapter);

        // Both requests use the same extra, which defaults to 0 when it is missing. event is still
        // "normal" here, so the ViewModel shows loading and asks for page mDataIndex.
        viewModel.getExaminalbumEtcDetail(getIntent().getLongExtra("exam_compilationId", 0L));
        viewModel.getExaminalbumTopicList(getIntent().getLongExtra("exam_compilationId", 0L), event);

        // If no list has arrived within 15 seconds, the task hides the loading view and shows a
        // network-error toast. It does not cancel the requests, so a late list is still shown.
        if (mGetDataTimerTask == null) {
            mGetDataTimerTask = new GetDataTimerTask();
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(mGetDataTimerTask, 15 * 1000);
    }

    /**
     * Runs on the Timer's background thread, so the check and all view changes are posted to the
     * UI thread.
     */
    private class GetDataTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(() -> {
                if (!mGetDataSuccess) {
                    // The animation is stopped only while the loading view is still showing; it
                    // may already be gone if the empty state was shown.
                    if (binding.ivLoading.getVisibility() == View.VISIBLE) {
                        mLoadingAim.stop();
                        mLoadingAim.setVisible(false, false);
                        binding.ivLoading.setVisibility(View.GONE);
                        binding.ivLoadingTitle.setVisibility(View.GONE);
                    }
                    ToastUtils.showShort(getResources().getString(R.string.status_net_error));
                }
            });
        }
    }

    @Override
    public void initViewObservable() {
        // The ViewModel sends this only for the first, "normal", load.
        viewModel.startLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                binding.ivLoading.setVisibility(View.VISIBLE);
                mLoadingAim = (AnimationDrawable) binding.ivLoading.getDrawable();
                mLoadingAim.setVisible(true, true);
                mLoadingAim.start();
                binding.ivLoadingTitle.setVisibility(View.VISIBLE);
            }
        });

        // The first load returned no items. The loading view is replaced by the empty state, and
        // the list stays hidden because mGetDataSuccess remains false.
        viewModel.showEmpty.observe(this, aVoid -> {
            if (binding.ivLoading.getVisibility() == View.VISIBLE) {
                mLoadingAim.stop();
                mLoadingAim.setVisible(false, false);
                binding.ivLoading.setVisibility(View.GONE);
                binding.ivLoadingTitle.setVisibility(View.GONE);
            }

            binding.svEmptyIcon.setVisibility(View.VISIBLE);
            binding.svEmptyTitle.setVisibility(View.VISIBLE);
        });

        viewModel.mExaminalbumEtcDetail.observe(this, examinalbumEtcDetail -> {
            if (examinalbumEtcDetail != null) {
                binding.picHeader.setImageURI(AppUtils.resolvImageUrl(examinalbumEtcDetail.getDetailImgUrl()));
                binding.zhaiyao.setText(examinalbumEtcDetail.getDescription());
                binding.title.setText(examinalbumEtcDetail.getTitle());
                // The sheet is set up from the header only before any refresh or loadMore has
                // completed; initBehavior's own flag keeps it to one run.
                if (event.equals("normal")) {   //第一次加载时初始化BottomSheet
                    initBehavior();
                }
            }
        });

        // The ViewModel sets getDataComplete just before a non-empty list, so event already holds
        // that list's kind when setList runs below. A "normal" value finishes nothing and only
        // records the kind.
        viewModel.getDataComplete.observe(this, s -> {
            if (s.equals("refresh")) {
                binding.smartRefresh.finishRefresh();
                // Re-enables load-more after a refresh, since an empty loadMore page may have
                // switched it off.
                binding.smartRefresh.setNoMoreData(false);
            } else if (s.equals("loadMore")) {
                binding.smartRefresh.finishLoadMore();
            }

            event = s;
        });

        // An empty loadMore page ends paging in the refresh layout.
        viewModel.getDataCompleteWithNoData.observe(this, o -> binding.smartRefresh.finishLoadMoreWithNoMoreData());

        viewModel.mExaminalbumTopicList.observe(this, examinalbumTopicBeans -> {
            // Empty lists are skipped here; the first-load empty case arrives through showEmpty
            // instead.
            if (examinalbumTopicBeans != null && examinalbumTopicBeans.size() != 0) {
                // A list can also set up the sheet, which covers the case where the header detail
                // never arrives.
                initBehavior();
                mGetDataSuccess = true;
                showRecylerView();
                mAdapter.setList(examinalbumTopicBeans, event);
            }
        });

    }

    private void initBehavior() {
        if (mBehaviorInit) {
            return;
        }
        mBehaviorInit = true;
        // The 1-second delay gives initSystem's posted measurements time to land. If lineViewTop
        // were still 0, the peek height would be the whole screen.
        Handler handler = new Handler();
        Runnable r = () -> runOnUiThread(() -> {
            Log.e("robin", "lineViewTop = " + lineViewTop + ", marginTop2 = " + marginTop2);
            Log.e("robin", "checkHasNavigationBar = " + AppUtils.checkHasNavigationBar(this) + ", NavigationBar = " + AppUtils.checkDeviceHasNavigationBar(this) +
                    ", BarHeigh2 = " + mNavigationBarHeight + ", mVirtualBarHeight = " + mVirtualBarHeight);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.nestedScrollView);
            behavior.setHideable(false);//不允许隐藏
            if (has_Bottom_Navigation_Bar) {
                // Example: heightPixels 2340, lineViewTop 900, nav 126, virtual 130 takes min 126,
                // so the peek height is 2340 − 900 − 126 = 1314.
                behavior.setPeekHeight(heightPixels - lineViewTop - (mNavigationBarHeight > mVirtualBarHeight ? mVirtualBarHeight : mNavigationBarHeight));
            } else {
                behavior.setPeekHeight(heightPixels - lineViewTop);
            }
            // The sheet starts collapsed at the peek height.
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // The sheet height is recomputed on every state change. Example: 2340 −
                    // marginTop2 700 − 126 − (700 − marginBackTop 200) / 2 = 250 gives 1264.
                    ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                    if (has_Bottom_Navigation_Bar) {
                        layoutParams.height = heightPixels - marginTop2 - (mNavigationBarHeight > mVirtualBarHeight ? mVirtualBarHeight : mNavigationBarHeight) - (marginTop2 - marginBackTop) / 2;  //展开后的高度
                    } else {
                        layoutParams.height = heightPixels - marginTop2 - (marginTop2 - marginBackTop) / 2;  //展开后的高度
                    }
                    bottomSheet.setLayoutParams(layoutParams);
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // The mask fades in as the sheet rises: slideOffset goes from 0 when collapsed
                    // to 1 when expanded.
                    binding.maskView.setAlpha(slideOffset);
                    int offset = offsetDistance;
                }
            });
            // Marks the layout as ready, then tries to reveal the list if data has already
            // arrived.
            mMeasureSuccess = true;
            showRecylerView();
        });
        handler.postDelayed(r, 1000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-checks the navigation bar on each focus change, so the sheet sizing uses the current
        // state.
        super.onWindowFocusChanged(hasFocus);
            //判断虚拟按键是否存在
            if (AppUtils.isNavigationBarExist(this)) {
                has_Bottom_Navigation_Bar = true;
                Log.d("robin", "isNavigationBarExist is true");
            } else {
                has_Bottom_Navigation_Bar = false;
                Log.d("robin", "isNavigationBarExist is false");
            }
    }

    private void initSystem() {
        // getRealMetrics (API 17+) measures the whole display, system bars included. Older devices
        // fall back to the app's display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //通过WindowManager获取
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            heightPixels = dm.heightPixels;
        } else {
            heightPixels = getResources().getDisplayMetrics().heightPixels;
        }

        // Posted runnables run after layout, so getBottom holds the laid-out edge in pixels rather
        // than 0.
        binding.lineView.post(() -> lineViewTop = binding.lineView.getBottom());
        binding.jingxuan.post(new Runnable() {
            @Override
            public void run() {
                marginTop2 = binding.jingxuan.getBottom();
            }
        });
        binding.tvBack.post(new Runnable() {
            @Override
            public void run() {
                marginBackTop = binding.tvBack.getBottom();
            }
        });
        binding.tvBack.post(() -> {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvBack.getLayoutParams();
            int statusBarHeight = 0;
            // Looks up the framework's status_bar_height dimension; if it is not found, the height
            // stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // Example: tvBack height 60, top margin 40, bottom margin 20 (halved to 10) and status
            // bar 72 give 182.
            marginTop =  binding.tvBack.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin/2 + statusBarHeight;   //获取上方的高度
            offsetDistance = layoutParams.topMargin;
        });
    }

    private void showRecylerView() {
        // Needs both the data and the sheet to be ready; whichever of the two finishes second
        // performs the reveal.
        if (mShowRecylerView && mGetDataSuccess && mMeasureSuccess) {
            if (binding.ivLoading.getVisibility() == View.VISIBLE) {
                mLoadingAim.stop();
                mLoadingAim.setVisible(false, false);
                binding.ivLoading.setVisibility(View.GONE);
                binding.ivLoadingTitle.setVisibility(View.GONE);
            }
            binding.nestedScrollView.setVisibility(View.VISIBLE);
            binding.weeklyselectDetailRecycler.setVisibility(View.VISIBLE);
            // Later pages call this again, but the reveal happens only once.
            mShowRecylerView = false;
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        // The status bar is styled by this class's own code in initData and initView.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops the pending 15-second check from touching views after
        // destroy.
        if (mGetDataTimerTask != null) {
            mGetDataTimerTask.cancel();
            mGetDataTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}

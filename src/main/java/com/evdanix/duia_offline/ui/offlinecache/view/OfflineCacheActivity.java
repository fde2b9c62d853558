/*
 * Hosts two tabs, titled from offline_cache_finish and offline_cache_caching in that order, and
 * drives their shared edit mode from a title button and a bottom bar. It never calls the tab
 * fragments directly: each action posts a FinishDownloadEventBean when tab 0 is showing or a
 * DownloadingEventBean otherwise, carrying a code (1 from toNormalState, 2 from toModifyState, 3
 * from selectAll, 4 from delCache). The title's right button only shows on tab 0, and only after a
 * ChangeFlag event has set changed to true. While editing, swiping and tab clicks are locked, so
 * the tab that receives the events cannot change under the user.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.FinishDownloadEventBean;
import com.evdanix.duia_offline.ui.offlinecache.adapter.OfflineTabPagerAdapter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.NoScrollViewPager;
import com.evdanix.tool_core.view.TitleView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChangeFlag;

public class OfflineCacheActivity extends DActivity {
    private FixedIndicatorView indicatorView;
    private NoScrollViewPager viewPager;
    private TitleView titleView;
    private LinearLayout bottomLayout;
    private TextView selectAllTv;
    private TextView deleteTv;
    private OfflineTabPagerAdapter adapter;
    /**
     * Label for the title's right button; toModifyState and toNormalState switch it between the
     * cancel and modify strings, and it is reused whenever the button is reshown on tab 0.
     */
    private String modifyText = "编辑";
    /**
     * Set only from ChangeFlag events; while false the right button is blank, and a blank label
     * matches neither branch of its click handler, so clicks do nothing.
     */
    private boolean changed;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_banji_offline_cache;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        indicatorView = FBIA(R.id.view_indicator);
        viewPager = FBIA(R.id.viewPager);
        titleView = FBIA(R.id.title_view);
        bottomLayout = FBIA(R.id.ll_bottom_layout);
        selectAllTv = FBIA(R.id.tv_select_all);
        deleteTv = FBIA(R.id.tv_delete);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv(getString(R.string.offline_cache_title), R.color.cl_333333)
                .setLeftImageView(R.drawable.offline_title_back, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        OfflineCacheActivity.this.finish();
                    }
                })
                .setRightTv(changed ? getString(R.string.offline_cache_modify) : "", R.color.cl_47c88a, 14, 16
                        , new TitleView.ClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The current label decides the action: cancel leaves edit mode,
                                // modify enters it, and any other text, such as blank, is ignored.
                                if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
                                    toNormalState();
                                } else if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_modify))) {
                                    toModifyState();
                                }
                            }
                        });

        int selectColor = ToolUtils.getColor(R.color.cl_333333);
        int unSelectColor = ToolUtils.getColor(R.color.cl_999999);

        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));

        // Underline indicator 2dp tall and 40.5dp wide in the accent colour, attached by
        // setScrollBar below.
        ColorBar colorBar = new ColorBar(getApplicationContext(), ToolUtils.getColor(R.color.cl_47c88a), ToolUtils.dip2px(2));
        colorBar.setWidth(ToolUtils.dip2px(40.5f));

        // Keeps pages up to two away from the current one alive, so with two tabs neither is torn
        // down while the other is shown.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only tab 0 offers the button; switching to tab 1 blanks it, so edit mode cannot
                // be started from the title there.
                if (i == 0) {
                    titleView.setRightTvStr(changed ? modifyText : "");
                } else {
                    titleView.setRightTvStr("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        indicatorView.setScrollBar(colorBar);

        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);

        // Tab order follows this array, which is what the currentItem == 0 checks below rely on.
        adapter = new OfflineTabPagerAdapter(getSupportFragmentManager(), new String[]{ToolUtils.getString(R.string.offline_cache_finish)
                , ToolUtils.getString(R.string.offline_cache_caching)});

        indicatorViewPager.setAdapter(adapter);

        indicatorView.setItemClickable(true);

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(selectAllTv, this);
        BindingClickHelper.setOnClickListener(deleteTv, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_all) {
            selectAll();
        } else if (v.getId() == R.id.tv_delete) {
            delCache();
        }
    }

    @Override
    public void initDataAfterView() {

    }

    /**
     * Posts code 4 on the visible tab's event type; which rows are removed is decided by that
     * tab's subscriber.
     */
    public void delCache() {
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new FinishDownloadEventBean(4));
        } else {
            EventBusHelper.post(new DownloadingEventBean(4));
        }
    }

    public void selectAll() {
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new FinishDownloadEventBean(3));
        } else {
            EventBusHelper.post(new DownloadingEventBean(3));
        }
    }

    /**
     * Enters edit mode: it relabels the button as cancel, resets the select-all label, shows the
     * bottom bar, locks paging and tab clicks, then posts code 2.
     */
    public void toModifyState() {
        modifyText = getString(R.string.offline_cache_cancel);
        titleView.setRightTvStr(modifyText);
        selectAllTv.setText("全选");
        bottomLayout.setVisibility(View.VISIBLE);
        viewPager.setScroll(false);
        indicatorView.setItemClickable(false);
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new FinishDownloadEventBean(2));
        } else {
            EventBusHelper.post(new DownloadingEventBean(2));
        }
    }

    /**
     * Undoes toModifyState and posts code 1; the button reappears only if changed is true, so a
     * false changed leaves it blank.
     */
    public void toNormalState() {
        modifyText = getString(R.string.offline_cache_modify);
        titleView.setRightTvStr(changed ? modifyText : "");
        bottomLayout.setVisibility(View.GONE);
        viewPager.setScroll(true);
        indicatorView.setItemClickable(true);
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new FinishDownloadEventBean(1));
        } else {
            EventBusHelper.post(new DownloadingEventBean(1));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; the activity closes only when the button isn't showing
        // cancel.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            toNormalState();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Takes whether every row is checked, and is ignored outside edit mode so the hidden bar's
     * label is left alone; for example, isAll true shows 取消全选 (deselect all) and false shows 全选
     * (select all).
     */
    public void changeCheckControl(boolean isAll) {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            String s = isAll ? "取消全选" : "全选";
            selectAllTv.setText(s);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownChangeTypeEvent(ChangeFlag changeFlag) {
        changed = changeFlag.isChange();
        if (viewPager.getCurrentItem() == 0) {
            titleView.setRightTvStr(changed ? modifyText : "");
            if (!changed) {
                toNormalState();
            }
        }
    }
}

/*
 * Hosts the offline-cache download tabs in a ViewPager and drives their shared edit mode over
 * EventBus. Intent flags choose one of two layouts: a single tab (mock-exam courseware, e-textbook
 * or question-bank), or the default set of recorded video, courseware, optional textbook and
 * wrong-question tabs. source tracks the selected page counting from 1 and is attached to each
 * DownloadingEventBean. The title's right-hand text ("modify" or "cancel") is what the title click
 * and back handling read to tell whether edit mode is on. Select-all, delete and mode changes
 * become events for the tab fragments, and events 6 and 7 coming back update the select-all label.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadingFragment;
import com.evdanix.duia_offline.ui.offlinecache.adapter.TabPagerAdapter;
import com.evdanix.offline.frame.OfflineManager;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TextDownManager;
import unnamed.DownloadRefreshEvent;

public class MyClassCacheDownloadingActivity extends DActivity {

    private TitleView titleView;
    private LinearLayout bottomLayout;
    private TextView selectAllView;
    private TextView deleteView;
    private FixedIndicatorView indicatorView;
    private NoScrollViewPager viewPager;
    private int source=1;//当前页面位置,从1开始
    private boolean isMockCWare=false;
    private boolean isExchangePdf = false;
    private boolean isTkPdf=false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_banji_myclass_cache;
    }

    @Override
    public void initDataBeforeView() {
        // Read before the views are built, because initView uses them to pick the title and the
        // tabs.
        isMockCWare=getIntent().getBooleanExtra("isMockCWare",false);
        isExchangePdf = getIntent().getBooleanExtra("isExchangePdf", false);
        isTkPdf=getIntent().getBooleanExtra("isTkPdf",false);

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        bottomLayout = (LinearLayout) FBIA(R.id.ll_bottom_layout);
        selectAllView = (TextView) FBIA(R.id.tv_select_all);
        deleteView = (TextView) FBIA(R.id.tv_delete);
        indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        viewPager = (NoScrollViewPager) FBIA(R.id.viewPager);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        String title;
        // The default title and tab strip are used only when no flag is set.
        if(!isMockCWare&&!isExchangePdf&&!isTkPdf) {
             title = getString(R.string.offline_my_class_cache_title);
        }else {
             // The first true flag wins. For example, isMockCWare and isExchangePdf both true
             // gives the mock-exam title.
             title=isMockCWare?"模考大赛缓存":isExchangePdf?"电子教材缓存": isTkPdf?"题库错题缓存":"";
            // With a single tab, the indicator strip and its divider lines are hidden.
            FBIA(R.id.top_line).setVisibility(View.INVISIBLE);
            FBIA(R.id.top_replace).setVisibility(View.GONE);
            FBIA(R.id.top_line_bottom).setVisibility(View.INVISIBLE);
             indicatorView.setVisibility(View.GONE);
        }
        titleView.setBgColor(R.color.white)
                .setMiddleTv(title, R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightTv(getString(R.string.offline_cache_modify), R.color.cl_47c88a, 14, 16, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right-hand text toggles edit mode: "cancel" leaves it and "modify"
                        // enters it.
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
        ColorBar colorBar = new ColorBar(getApplicationContext(), ToolUtils.getColor(R.color.cl_47c88a), ToolUtils.dip2px(2));
        colorBar.setWidth(ToolUtils.dip2px(40.5f));
        indicatorView.setScrollBar(colorBar);
        // Links the tab strip to the pager, so tapping a tab and swiping stay in step.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        List<Pair<String, Fragment>> fragments = new ArrayList<>();

        // Every tab fragment is built here, but only those added to fragments below are shown.
        DownloadingFragment videoFragment = new DownloadingFragment();
        DownloadingCwareFragment cwareFragment=new DownloadingCwareFragment();
        Bundle videoBundle=new Bundle();
        videoBundle.putBoolean("isMockCWare",isMockCWare);
        cwareFragment.setArguments(videoBundle);
        DownloadingTbookFragment fragment = new DownloadingTbookFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExchangePdf", isExchangePdf);
        fragment.setArguments(bundle);
        // This instance gets only isTkPdf. It is added only when isTkPdf is true, so it then loads
        // download type 4.
        DownloadingTbookFragment ftmSKey=new DownloadingTbookFragment();
        Bundle bundleKey=new Bundle();
        bundleKey.putBoolean("isTkPdf",isTkPdf);
        ftmSKey.setArguments(bundleKey);

        // Always loads download type 5 (wrong questions).
        DownloadingTbookFragment fragment2 = new DownloadingTbookFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isWQestion",true);
        fragment2.setArguments(bundle2);
        // In the default layout, source is 1 for video and 2 for courseware. Source 3 is the
        // textbook tab when isShowBook is true, otherwise the wrong-question tab, and source 4
        // exists only in the first case.
        if (isMockCWare){
            fragments.add(new Pair<String, Fragment>("课件",cwareFragment));
        }else if (isExchangePdf){
            fragments.add(new Pair<String, Fragment>("教材",fragment));
        }else if (isTkPdf){
            fragments.add(new Pair<String, Fragment>("教材", ftmSKey));
        }else {
            fragments.add(new Pair<String, Fragment>("录播", videoFragment));
            fragments.add(new Pair<String, Fragment>("课件", cwareFragment));
            if (OfflineManager.getInstance().getCallBack().isShowBook()) {
                fragments.add(new Pair<String, Fragment>("教材", fragment));
            }
            fragments.add(new Pair<String, Fragment>("错题", fragment2));
        }

        indicatorViewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), fragments));
        // A limit of 5 covers all four possible tabs, so no tab fragment is destroyed while
        // swiping.
        indicatorViewPager.setPageOffscreenLimit(5);//设置预加载几个页面
        indicatorView.setItemClickable(true);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(selectAllView, this);
        BindingClickHelper.setOnClickListener(deleteView, this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0, while source starts at 1.
                source = position+1;
                // Every page change restarts courseware downloading and posts DownloadRefreshEvent
                // so fragments that subscribe to it redraw.
                TextDownManager.coursewareManager.startDown();
                EventBus.getDefault().post(new DownloadRefreshEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_select_all) {
            selectAll();

        } else if (i == R.id.tv_delete) {
            delCache();

        }
    }

    /**
     * Maps the current tab to a delete code. The video page sends 4, courseware sends 8, and
     * textbook or wrong-question pages send 9, which DownloadingTbookFragment handles. Single-tab
     * modes use 8 for mock courseware and 9 for the PDF modes.
     */
    public void delCache(){
        DownloadingEventBean event=null;
        if (isMockCWare){
           event=new DownloadingEventBean(8);
        }else if (isExchangePdf||isTkPdf){
            event=new DownloadingEventBean(9);
        }else
        if (source==1){
         event = new DownloadingEventBean(4);
        }else if (source==2){
            event=new DownloadingEventBean(8);
        }else if (source==3||source==4){
            event=new DownloadingEventBean(9);
        }
        event.setSource(source);
        EventBusHelper.post(event);
    }
    public void selectAll(){
        // The label tracks the toggle. "全选" (select all) posts state 3 and switches to "取消全选"
        // (deselect all); any other text posts 11 and switches back.
        if (selectAllView.getText().toString().equals("全选")) {
            selectAllView.setText("取消全选");
            DownloadingEventBean event=new DownloadingEventBean(3);
            event.setSource(source);
            EventBusHelper.post(event);

        } else {
            selectAllView.setText("全选");
            DownloadingEventBean event1=new DownloadingEventBean(11);
            event1.setSource(source);
            EventBusHelper.post(event1);

        }
    }

    public void toModifyState() {
        // Entering edit mode always resets the bottom label to select-all.
        titleView.setRightTvStr(getString(R.string.offline_cache_cancel));
        selectAllView.setText("全选");
        bottomLayout.setVisibility(View.VISIBLE);
        // Swiping and tab clicks are locked so source cannot change while rows are being selected.
        viewPager.setScroll(false);
        indicatorView.setItemClickable(false);
        DownloadingEventBean event=new DownloadingEventBean(2);
        event.setSource(source);
        EventBusHelper.post(event);
    }

    public void toNormalState() {
        // Unlocks paging and hides the bottom bar. Fragments receive state 1, which clears their
        // selection.
        viewPager.setScroll(true);
        indicatorView.setItemClickable(true);
        titleView.setRightTvStr(getString(R.string.offline_cache_modify));
        bottomLayout.setVisibility(View.GONE);
        DownloadingEventBean event=new DownloadingEventBean(1);
        event.setSource(source);
        EventBusHelper.post(event);
    }


    @Override
    public void onBackPressed() {//按返回键时
        // Back in edit mode leaves edit mode instead of closing the screen.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            toNormalState();
        } else {
            super.onBackPressed();
        }
    }

    public void changeCheckControl(boolean selectedAll) {
        // Updates the label only in edit mode and only for the first (video) page.
        if (bottomLayout.getVisibility() == View.VISIBLE && source ==1) {
            String controlString = selectedAll ? "取消全选" : "全选";
            selectAllView.setText(controlString);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the courseware manager's listeners before the activity is torn down.
        TextDownManager.coursewareManager.removeAllListerner();
        super.onDestroy();
    }

    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean event){
        // State 6 resets the label to select-all and state 7 to deselect-all. Other states,
        // including those this activity sends, are ignored here.
        switch (event.getState()) {
            case 6:
                selectAllView.setText("全选");
                break;
            case 7:
                selectAllView.setText("取消全选");
                break;
            default:
                break;
        }
    }
}

/*
 * Shows one class's offline cache as tabbed fragments in a view pager, with the tab set chosen
 * from intent extras: one tab each for the mock-exam and exchanged-textbook modes, otherwise
 * recordings, courseware, an optional textbook tab and wrong questions. The right title text holds
 * the screen's mode: tapping it switches edit mode on or off, which shows the bottom bar, locks
 * paging and tab clicks, and posts a MyClassRecordEventBean state so the fragments follow. The
 * select-all and delete buttons post further states, with the delete code picked from the current
 * tab's title. Back leaves edit mode before closing, and incoming states 7 and 6 keep the
 * select-all label in step with the fragments.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.offlinecache.adapter.TabPagerAdapter;
import com.evdanix.duia_offline.ui.offlinecache.view.MyCwareFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.MyTBookFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.TkPdfFragment;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 缓存（属于单个班级）
 */

public class MyClassCacheActivity extends DActivity {
    private TitleView titleView;
    private FixedIndicatorView indicatorView;
    private NoScrollViewPager viewPager;
    private LinearLayout bottomLayout;
    private TextView selectAllText;
    private TextView deleteText;

    private String classId;
    private String classImg;
    private int classType;
    /**
     * Title and fragment pairs in pager order; delCache looks up the current pager index here and
     * matches the title against fixed strings, so tab titles must stay identical to those checks.
     */
    List<Pair<String, Fragment>> tabs = new ArrayList<>();
    /**
     * When both this and exchangePdf are set, mockCWare wins everywhere it is tested: the title,
     * the single tab and delCache.
     */
    private boolean mockCWare = false;//是否查看模考大赛缓存
    private boolean exchangePdf = false;//是否查看电子书换教材缓存

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_banji_offline_cache;
    }

    /**
     * Reads the class and mode extras; a classId that ToolUtils.checkString rejects becomes "0",
     * so the later Integer.parseInt calls in initView see "0" instead of that value.
     */
    @Override
    public void initDataBeforeView() {
        Intent intent=getIntent();
        classId = intent.getStringExtra("classId");
        classType = intent.getIntExtra("classType",0);
        classImg = intent.getStringExtra("classImg");
        mockCWare = intent.getBooleanExtra("isMockCWare", false);
        exchangePdf = intent.getBooleanExtra("isExchangePdf", false);
        if (!ToolUtils.checkString(classId)) {
            classId = "0";
        }
    }

    @Override
    public void findView(View view, Bundle bundle) {
        indicatorView = FBIA(R.id.view_indicator);
        viewPager = FBIA(R.id.viewPager);
        titleView = FBIA(R.id.title_view);
        bottomLayout = FBIA(R.id.ll_bottom_layout);
        selectAllText = FBIA(R.id.tv_select_all);
        deleteText = FBIA(R.id.tv_delete);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        String titlstr = "";
        // Either single-tab mode hides the indicator and its separator views, since there is only
        // one page to choose.
        if (mockCWare||exchangePdf) {
            titlstr = mockCWare ? "模考大赛缓存" : "电子书教材缓存";
            indicatorView.setVisibility(View.GONE);
            FBIA(R.id.v_offline_replace).setVisibility(View.INVISIBLE);
            FBIA(R.id.second_line).setVisibility(View.INVISIBLE);
            FBIA(R.id.v_offline_replace2).setVisibility(View.INVISIBLE);
        } else {
            titlstr = getString(R.string.offline_my_class_cache_title);
        }
        titleView.setBgColor(R.color.white)
                .setMiddleTv(titlstr, R.color.cl_333333)
                .setLeftImageView(R.drawable.offline_title_back, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightTv(getString(R.string.offline_cache_modify),
                        R.color.cl_47c88a, 14, 16, new TitleView.ClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The right text itself is the mode flag: the cancel text means
                                // edit mode is on and a tap leaves it, while the modify text means
                                // a tap enters it.
                                if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
                                    toNormalState();
                                } else if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_modify))) {
                                    toModifyState();
                                }
                            }
                        });
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().
                setColor(ToolUtils.getColor(R.color.cl_333333), ToolUtils.getColor(R.color.cl_999999)));
        ColorBar scrollBar = new ColorBar(getApplicationContext(), ToolUtils.getColor(R.color.cl_47c88a),
                ToolUtils.dip2px(2));
        scrollBar.setWidth(ToolUtils.dip2px(40.5f));
        // At most four tabs are built below, so a limit of four keeps every tab's fragment
        // attached while paging.
        viewPager.setOffscreenPageLimit(4);
        indicatorView.setScrollBar(scrollBar);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        tabs.clear();
        // All four fragments are built with their arguments even when a mode adds only one of
        // them; the wrong-question fragment gets the class id as only_id with only_type 5.
        MyClassRecordFragment classRecordFragment = new MyClassRecordFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("classId", Integer.parseInt(classId));
        bundle2.putString("classImg", classImg);
        classRecordFragment.setArguments(bundle2);
        MyCwareFragment cwareCacheViewPagerFragment = new MyCwareFragment();
        bundle2 = new Bundle();
        if (ToolUtils.checkString(classId)) {
            bundle2.putInt("classId", Integer.parseInt(classId));
        }
        bundle2.putBoolean("isMockCWare", mockCWare);
        cwareCacheViewPagerFragment.setArguments(bundle2);
        MyTBookFragment tBookFragment = new MyTBookFragment();
        bundle2 = new Bundle();
        bundle2.putInt("classId", Integer.parseInt(classId));
        bundle2.putInt("classType", classType);
        bundle2.putBoolean("isExchangePdf",exchangePdf);
        tBookFragment.setArguments(bundle2);
        TkPdfFragment tkPdfFragment = new TkPdfFragment();
        bundle2 = new Bundle();
        bundle2.putInt("only_id", Integer.parseInt(classId));
        bundle2.putInt("only_type",5);
        tkPdfFragment.setArguments(bundle2);
        // Mock mode shows only courseware and exchange mode only the textbook; otherwise the
        // textbook tab appears only when the callback's isShowBook allows it, so tab indexes are
        // not fixed.
        if(mockCWare){
            tabs.add(new Pair<String, Fragment>("课件", cwareCacheViewPagerFragment));
        }else if(exchangePdf){
            tabs.add(new Pair<String, Fragment>("教材", tBookFragment));
        }else{
            tabs.add(new Pair<String, Fragment>("录播", classRecordFragment));
            tabs.add(new Pair<String, Fragment>("课件", cwareCacheViewPagerFragment));
            if(OfflineManager.getInstance().getCallBack().isShowBook()) {
                tabs.add(new Pair<String, Fragment>("教材", tBookFragment));
            }
            tabs.add(new Pair<String, Fragment>("错题", tkPdfFragment));
        }
        indicatorViewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), tabs));
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(selectAllText,this);
        BindingClickHelper.setOnClickListener(deleteText,this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            selectAll();
        } else if (id == R.id.tv_delete) {
            delCache();
        }
    }

    /**
     * Posts the delete state for the visible page: 9 or 10 directly in the single-tab modes,
     * otherwise by tab title, 录播 to 8, 课件 to 9, 教材 to 10 and 错题 to 11. Example: with the textbook
     * tab hidden, index 2 is 错题 and posts 11.
     */
    public void delCache() {
        if(mockCWare){
            EventBusHelper.post(new MyClassRecordEventBean(9));
            return;
        }else if(exchangePdf){
            EventBusHelper.post(new MyClassRecordEventBean(10));
            return;
        }
        // Guards against an empty tab list before indexing; tabs.get would throw on an index past
        // the list.
        if(viewPager==null||tabs==null||tabs.size()<=0){
            return;
        }
        int index=viewPager.getCurrentItem();
        Pair<String, Fragment> cacheTitle = tabs.get(index);
        String title=cacheTitle.first;
        if(!ToolUtils.checkString(title)){
            return;
        }
        if("录播".equals(title)){
            EventBusHelper.post(new MyClassRecordEventBean(8));
        }else if("课件".equals(title)){
            EventBusHelper.post(new MyClassRecordEventBean(9));
        }else if("教材".equals(title)){
            EventBusHelper.post(new MyClassRecordEventBean(10));
        }else if("错题".equals(title)){
            EventBusHelper.post(new MyClassRecordEventBean(11));
        }
    }

    /**
     * The label doubles as the selection state: while it reads 全选 a tap posts 3 and flips it to
     * 取消全选, otherwise it posts 5 and flips back.
     */
    public void selectAll() {
        if (selectAllText.getText().toString().equals("全选")) {
            EventBusHelper.post(new MyClassRecordEventBean(3));
            selectAllText.setText("取消全选");
        } else {
            EventBusHelper.post(new MyClassRecordEventBean(5));
            selectAllText.setText("全选");
        }
    }

    /**
     * Enters edit mode: swiping and tab clicks are disabled so the page being edited stays in
     * view, then state 2 is posted to the fragments.
     */
    public void toModifyState() {
        titleView.setRightTvStr(getString(R.string.offline_cache_cancel));
        bottomLayout.setVisibility(View.VISIBLE);
        viewPager.setScroll(false);
        indicatorView.setItemClickable(false);
        EventBusHelper.post(new MyClassRecordEventBean(2));
    }

    /**
     * Leaves edit mode and also resets the select-all label, so a later edit session starts from
     * 全选; posts state 1.
     */
    public void toNormalState() {
        selectAllText.setText("全选");
        titleView.setRightTvStr(getString(R.string.offline_cache_modify));
        bottomLayout.setVisibility(View.GONE);
        viewPager.setScroll(true);
        indicatorView.setItemClickable(true);
        EventBusHelper.post(new MyClassRecordEventBean(1));
    }

    @Override
    public void onBackPressed() {
        // While edit mode is on, back only leaves it; a second back closes the activity.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            toNormalState();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Updates the select-all label only while the bottom bar is visible, that is in edit mode:
     * 取消全选 when everything is checked, 全选 otherwise.
     */
    public void changeCheckControl(boolean isAllCheck) {
        String title = null;
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            title = "全选";
            if (isAllCheck) {
                title = "取消全选";
            }
            selectAllText.setText(title);
        }
    }

    /**
     * Only states 7 and 6 change the label here; the states this activity posts itself fall to
     * default and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,priority =100)
    public void receiveEvent(MyClassRecordEventBean event) {
        switch (event.getState()) {
            case 7:
                selectAllText.setText("取消全选");
                break;
            case 6:
                selectAllText.setText("全选");
                break;
            default:
                break;
        }
    }
    @Override
    public void initDataAfterView() {

    }
}

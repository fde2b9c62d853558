/*
 * Shows the four record tabs over a ViewPager and keeps the tab row and the page in step. findView
 * collects the four tab TextViews in page order. initDataAfterView attaches the adapter and
 * highlights the first tab. initListener wires both directions: a tab click moves the pager, and a
 * page change recolors the tabs.
 */
package com.evdanix.ai_class.ui.learningrecord;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.learningrecord.view.LearnRecordFragment;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.view.TitleView;

/**
 * 学习记录: the class home's record icon opens it. Four tabs, each a LearnRecordFragment chosen by its
 * "intent_int_index" argument: 0 lessons, 1 videos, 2 papers, 3 posts.
 */
public class LearningRecordActivity extends DActivity {
    private TitleView titleView;
    private ViewPager pager;
    private TextView[] tabs;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_learning_record;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        pager = FBIA(R.id.vp_learning_record);
        tabs = new TextView[]{FBIA(R.id.tv_record_tab_course), FBIA(R.id.tv_record_tab_video),
                FBIA(R.id.tv_record_tab_paper), FBIA(R.id.tv_record_tab_post)};
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv(getString(R.string.ai_learning_record_title), 18, R.color.cl_333333);
    }

    @Override
    public void initDataAfterView() {
        // A limit equal to the tab count keeps every page's fragment alive while swiping, so a tab
        // is not rebuilt each time it comes back.
        pager.setOffscreenPageLimit(tabs.length);
        // With this behavior only the visible fragment is resumed; the others stop at started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                LearnRecordFragment fragment = new LearnRecordFragment();
                Bundle args = new Bundle();
                args.putInt("intent_int_index", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        // The page-change listener does not fire for the page shown at start, so the first tab is
        // highlighted here.
        selectTab(0);
    }

    @Override
    public void initListener() {
        for (TextView tab : tabs) {
            BindingClickHelper.clicks(tab, this);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Exactly one tab is selected and gets the highlight color while the rest get the
            // plain color; for example, position 2 highlights the paper tab.
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.cl_cb982a : R.color.cl_333333));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // A tab's array index is its page index, so the click moves the pager and
            // onPageSelected then updates the tabs.
            if (tabs[i] == v) {
                pager.setCurrentItem(i);
            }
        }
    }
}

/*
 * Shows one class's learning report. The progress texts are filled at once from the report handed
 * in with the intent, and the tab pager is built for the class. The presenter then loads the
 * report and the student's rank, and answers through updateStudyProgress and updateRank. classBean
 * is read before the views and is shared by the tab adapter and both presenter calls.
 */
package com.evdanix.ai_class.ui_new.report.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.report.adapter.ReportTabAdapter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import unnamed.LearnReportPresenter;

/**
 * 学习报告 of one class (the course screen's progress card opens it with "classBean" and the report it already
 * has, "learnReportBean"): the student's progress against the class's, the student's rank, and the records
 * by kind in four tabs (ReportTabAdapter: lessons, homework, videos, question bank).
 */
public class LearnReportActivity extends DActivity implements StudyReportView {
    /**
     * Never null after initDataBeforeView: an empty ClassListBean is used when the intent carries
     * none, so classBean.getClassId() in initDataAfterView can always be called.
     */
    private ClassListBean classBean;
    private LearnReportPresenter presenter;
    private TitleView titleView;
    private TextView myRateText;
    private TextView classAvgText;
    private TextView rankText;
    private MyScrollIndicatorView indicatorView;
    private ViewPager viewPager;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_learn_report;
    }

    @Override
    public void initDataBeforeView() {
        classBean = getIntent().getParcelableExtra("classBean");
        if (classBean == null) {
            classBean = new ClassListBean();
        }
        presenter = new LearnReportPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        myRateText = FBIA(R.id.tv_report_my_rate);
        classAvgText = FBIA(R.id.tv_report_class_avg);
        rankText = FBIA(R.id.tv_report_rank);
        indicatorView = FBIA(R.id.report_indicator);
        viewPager = FBIA(R.id.report_view_pager);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv(getString(R.string.ai_learn_report_title), 18, R.color.cl_333333);
    }

    @Override
    public void initDataAfterView() {
        // The report passed in shows at once, before the presenter's request returns. With no such
        // extra, the rate texts keep the layout's contents until updateStudyProgress is called.
        ClassLearnReportBean report = (ClassLearnReportBean) getIntent().getSerializableExtra("learnReportBean");
        if (report != null) {
            updateStudyProgress(report);
        }
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        ReportTabAdapter adapter = new ReportTabAdapter(getSupportFragmentManager(), classBean);
        // Keeps as many pages offscreen as there are tabs. With four tabs, every tab page stays
        // alive while the user swipes instead of being rebuilt.
        indicatorViewPager.setPageOffscreenLimit(adapter.getCount());
        indicatorViewPager.setAdapter(adapter);
        presenter.getLearnReportData(classBean);
        presenter.getUserStaryRankNum(classBean.getClassId());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void updateStudyProgress(ClassLearnReportBean data) {
        // Both values are formatted into string resources. data must not be null;
        // initDataAfterView checks this before its own call.
        myRateText.setText(getString(R.string.ai_learn_report_my_rate, data.getMyRateOfLearn()));
        classAvgText.setText(getString(R.string.ai_learn_report_class_avg, data.getClassAvg()));
    }

    @Override
    public void updateRank(long num) {
        rankText.setText(getString(R.string.ai_learn_report_rank, num));
    }
}

/*
 * Course-list fragment, in class mode 1, whose collapsible header shows teacher, class and
 * personal progress values. showTopView asks the presenter for learn-report data, which arrives
 * through setProgressView and is kept for the report screen. Tapping the progress block opens that
 * screen. scrollPercent recolors the header view and fades its progress block and tip icon as the
 * list scrolls, using an ExpectAnim built on first use.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.ai_class.ui_new.report.view.LearnReportActivity;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.github.florent37.expectanim.ExpectAnim;

import unnamed.AnimHelper;
import unnamed.ClassCoursePresenter;

public class CourseFragment extends ClassBaseFragment implements CourseProgressView {

    /**
     * Root of the inflated header. scrollPercent does nothing until this is set.
     */
    private RelativeLayout topContentLayout;
    private TextView teacherProgressView;
    private TextView mineProgressView;
    private TextView classProgressView;
    private LinearLayout studyProgressLayout;
    /**
     * Latest report from setProgressView, possibly null. It is passed to LearnReportActivity as it
     * stands.
     */
    private ClassLearnReportBean learnReportBean;
    private ExpectAnim expectAnim;
    /**
     * Receives this fragment at construction in initDataBeforeView.
     */
    private ClassCoursePresenter presenter;

    @Override
    protected void applyScrollPercent(float s) {

    }

    @Override
    protected int getClassMode() {
        return 1;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        presenter = new ClassCoursePresenter(this);
    }

    @Override
    protected View getTopView() {
        // Inflated without a parent, so root layout params from the XML are not applied.
        View topView  = activity.getLayoutInflater().inflate(R.layout.ai_view_course_progress_layout, null);
        initCourseProgressView(topView);
        return topView;
    }

    private void initExpectAnim() {
        expectAnim = new ExpectAnim()
                .expect(studyProgressLayout).toBe(AnimHelper.alpha(1), AnimHelper.alpha(0))
                .toAnimation();
    }

    @Override
    protected int getScrollRange() {
        // 100dp in pixels, for example 300 px at density 3.
        return ToolUtils.dip2px(100);
    }

    private void initCourseProgressView(View topView) {
        topContentLayout = topView.findViewById(R.id.rl_top_content);
        // Loaded once per header inflation and shared by the three numeric views. createFromAsset
        // throws if the font file is missing.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Regular.otf");
        teacherProgressView = topView.findViewById(R.id.tv_teacher_progress);
        classProgressView = topView.findViewById(R.id.tv_class_progress);
        mineProgressView = topView.findViewById(R.id.tv_mine_progress);
        studyProgressLayout = topView.findViewById(R.id.ll_study_progress);
        teacherProgressView.setTypeface(typeface);
        classProgressView.setTypeface(typeface);
        mineProgressView.setTypeface(typeface);

        BindingClickHelper.clicks(studyProgressLayout, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                jumpToLearnReport();
            }
        });
    }

    @Override
    public void jumpToLearnReport() {
        Intent intent = new Intent(activity, LearnReportActivity.class);
        // learnReportBean is still null until the first report arrives, and is sent that way.
        intent.putExtra("classBean", classBean);
        intent.putExtra("learnReportBean", learnReportBean);
        startActivity(intent);
    }

    @Override
    public void showTopView() {
        super.showTopView();

        if (presenter != null && classBean != null) {
            // The report request needs the class, SKU, base schedule and schedule ids. The
            // schedule id is boxed into a Long for the call.
            presenter.getLearnReportData(classBean.getClassId(), classBean.getSkuId(), classBean.getBaseScheduleUuid(), new Long(classBean.getClassScheduleId()));
        }
    }

    @Override
    public void setProgressView(ClassLearnReportBean learnReportBean) {
        // Stored before the null check, so a null report clears what the report screen will
        // receive.
        this.learnReportBean = learnReportBean;
        if (learnReportBean != null) {
            // Teacher progress comes from classBean, not from the report, so classBean must
            // already be set.
            teacherProgressView.setText(classBean.getProcess() + "");
            classProgressView.setText(learnReportBean.getClassAvg() + "");
            mineProgressView.setText(learnReportBean.getMyRateOfLearn() + "");
        }
    }

    @Override
    public void scrollPercent(float percent, View view) {
        if (view != null && topContentLayout != null) {
            // Background blends from selectedTextColor at 0 to lightTextColor at 1.
            view.setBackgroundColor(((Integer) new ArgbEvaluator().evaluate(percent, selectedTextColor, lightTextColor)).intValue());

            if (view.findViewById(R.id.ll_study_progress) != null) {
                // Built once, on the first call whose view contains ll_study_progress, and bound
                // to that view's children. Later calls only move its percent.
                if (expectAnim == null) {
                    expectAnim = new ExpectAnim()
                            .expect(view.findViewById(R.id.ll_study_progress)).toBe(AnimHelper.alpha(1), AnimHelper.alpha(0))
                            .expect(view.findViewById(R.id.iv_right_tip)).toBe(AnimHelper.alpha(1), AnimHelper.alpha(0))
                            .toAnimation();
                }
                expectAnim.setPercent(percent);
            }
        }
    }

}

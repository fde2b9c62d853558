/*
 * Screen with two tabs, course and homework, for a class reached through another class entry.
 * initDataBeforeView reads classId and an OtherClassBean from the launching intent, builds a
 * LearnParamBean from them and stores it back in the intent. findView then sets up the title icons
 * and the tab pager. When FragmentIsVisible runs, the presenter saves an audit record and requests
 * the course list from cache. setCourseListData forwards that list to both tab fragments through
 * the adapter. The download icon is hidden for course type 11 and shown again by a
 * HandleDownShowEvent.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherActivity extends ClassBaseActivity {

    IndicatorViewPager indicatorViewPager;
    OtherPagerAdapter pagerAdapter;
    /**
     * Built once in initLearnParam. Its ids feed both presenter calls in FragmentIsVisible.
     */
    LearnParamBean learnParam2;
    private OtherClassBean otherClassBean;
    /**
     * Defaults to 0 when the intent has no "classId" extra. It is the key used to look up the
     * class in ClassListDataHelper.
     */
    private int classId;
    private ImageView backView; //返回
    private ImageView downloadView; //下载
    /**
     * Always hidden in initTitle, and no click listener is bound to it.
     */
    private ImageView zxView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_special_course;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Both extras must be read before initLearnParam, which needs classId and otherClassBean.
        classId = this.getIntent().getIntExtra("classId", 0);
        otherClassBean = (OtherClassBean) this.getIntent().getSerializableExtra("otherClassBean");
        initLearnParam();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initLoadingView(R.id.o_progress_layout);
        initTitle();
        initIndicator();
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        backView = FBIA(R.id.iv_back_white);
        downloadView = FBIA(R.id.iv_download_white);
        // classBean is the field filled by initLearnParam. Course type 11 starts with the download
        // icon hidden, but onHandleDownShowEvent can make it visible again.
        if (classBean != null) {
            if (classBean.getClassCourseType() == 11) {
                downloadView.setVisibility(View.GONE);
            }
        }
        zxView = FBIA(R.id.iv_zx_white);
        zxView.setVisibility(View.GONE);//默认不显示
    }

    /**
     * 初始化tab
     */
    private void initIndicator() {
        FixedIndicatorView indicatorView = FBIA(R.id.view_indicator);
        SViewPager viewPager = FBIA(R.id.viewPager);
        // Normal and selected colours are the same, so tabs differ only by text size (19.5
        // selected, 15 unselected) and by the bold typeface set below.
        int normalColor = ToolUtils.getColor(R.color.cl_ffffff);
        int selectColor = ToolUtils.getColor(R.color.cl_ffffff);
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(normalColor, selectColor).setSize(19.5f,15));
        ScrollBar scrollBar = new LayoutBar(this, R.layout.ai_view_tab_bottom_layout,
                ScrollBar.Gravity.BOTTOM_FLOAT);
        // A limit of 3 keeps both pages alive. Swiping is disabled, so pages change only through
        // the tab indicator.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(scrollBar);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new OtherPagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // A negative preItem means there was no earlier tab to reset, so only the new tab
                // is bolded.
                if (preItem >= 0) {
                    TextView preTabView = (TextView) indicatorViewPager.getIndicatorView().getItemView(preItem);
                    preTabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView currentTabView = (TextView) indicatorViewPager.getIndicatorView().getItemView(currentItem);
                currentTabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        // The change listener fires only on later switches, so the starting tab is bolded here by
        // hand.
        TextView tabView = (TextView) indicatorViewPager.getIndicatorView().getItemView(viewPager.getCurrentItem());
        tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void initListener() {
        super.initListener();
        BindingClickHelper.clicks(backView, this);
        BindingClickHelper.clicks(downloadView, this);
    }

    @Override
    public void setCourseListData(List<ChapterBean> courseList, int position) {
        // The position argument reaches the adapter methods as their classMode parameter. Both
        // fragments get the same list, and the adapter skips any fragment it has not created yet.
        super.setCourseListData(courseList, position);
        //设置课程列表数据
        if (pagerAdapter != null) {
            pagerAdapter.setOtherListData(courseList, position);
            pagerAdapter.setWorkListData(courseList, position);
        }
    }

    @Override
    public void FragmentIsVisible() {
        if (presenter != null) {
            // The class date is parsed with the "yyyy-MM-dd" pattern. The audited class id comes
            // from otherClassBean, while the type id comes from the enrolled class.
            presenter.saveAuditRecord(learnParam2.getClassTypeId(), otherClassBean.getClassId(), DateUtils.date2Long(otherClassBean.getClassDate(), "yyyy-MM-dd"));
            // The cache request mixes enrolled-class ids from learnParam2 with the audit class id,
            // and passes the literal 1 unchanged.
            presenter.getClassCourseListFromCache((int) UserInfoHelper.getUserId(), learnParam2.getClassId(), learnParam2.getClassStudentId(), (int) UserInfoHelper.getStudentId(), learnParam2.getAuditClassId(), 1, learnParam2.getSkuId());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back and download views are bound in initListener, so other ids fall through
        // without action.
        int i = v.getId();
        if (i == R.id.iv_back_white) {
            finish();
        } else if (i == R.id.iv_download_white) {
            jumpToDownload();
        }
    }

    private void initLearnParam() {
        // If either the class lookup or the intent's bean is missing, the activity finishes and
        // returns early, leaving learnParam2 unset.
        classBean = ClassListDataHelper.findDataById(classId);
        if (classBean == null || otherClassBean == null) {
            finish();
            return;
        }
        // Enrolled-class fields (sku, student, pay status, type, title, covers) come from
        // classBean. Schedule-specific fields (audit class id, schedule id, class number, base
        // schedule uuid) come from otherClassBean.
        learnParam2 = new LearnParamBean();
        learnParam2.setUserId((int) UserInfoHelper.getUserId());
        learnParam2.setStudentId((int) UserInfoHelper.getStudentId());

        learnParam2.setSkuId(classBean.getSkuId());
        learnParam2.setClassId(classId);
        learnParam2.setAuditClassId(otherClassBean.getClassId());
        learnParam2.setClassScheduleId(otherClassBean.getClassScheduleId());
        learnParam2.setClassStudentId(classBean.getClassStudentId());

        learnParam2.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam2.setClassTypeId(classBean.getClassTypeId());
        learnParam2.setClassName(classBean.getClassTypeTitle());
        learnParam2.setClassNo(otherClassBean.getClassNo());
        learnParam2.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam2.setClassTypeCoverWebUrl(classBean.getClassTypeCoverWebUrl());
        learnParam2.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
        learnParam2.setInterviewTag(0);
        // Writing the bean back under "learnParamBean" lets code that reads this activity's intent
        // pick up the built parameters.
        this.getIntent().putExtra("learnParamBean", learnParam2);
    }

    /**
     * Delivered on the main thread because it changes a view. It reverses the GONE state set in
     * initTitle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent event) {
        downloadView.setVisibility(View.VISIBLE);
    }
}

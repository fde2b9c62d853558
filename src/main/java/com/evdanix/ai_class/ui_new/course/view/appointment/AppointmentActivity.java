/*
 * Shows one class's appointment state and sends the user to the appointment list or the
 * appointment detail page. It reads its own copy of the "classBean" extra, derives an interview
 * tag from it, and on every resume asks the base presenter for interview info. setClassInterViewBt
 * then sets the middle text and the bottom button, and stores the info type as the button's tag so
 * that onClick can pick the target.
 */
package com.evdanix.ai_class.ui_new.course.view.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.view.TitleView;

import unnamed.ClassCoursePresenter;

public class AppointmentActivity extends ClassBaseActivity {
    protected ClassCoursePresenter presenter2;
    private ClassListBean classBean2;
    private int interviewTag;
    private TextView tvMiddle;
    private TextView tvBottom;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_appointment;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Only the direct "classBean" extra is read here, unlike the base class, which checks a
        // "scheme" bundle first.
        classBean2=getIntent().getParcelableExtra("classBean");
        // Without a bean the screen closes; the base getClassInterViewInfo also returns early when
        // its own classBean is null.
        if(classBean2==null){
            finish();
            return;
        }
        interviewTag = InterviewTagHelper.getInterviewTag(classBean2);
        presenter2 = new ClassCoursePresenter(this);
    }

    @Override
    public void findView(View viewMain, Bundle savedInstanceState) {
        TitleView titleView = FBIA(R.id.title_view);
        titleView.setMiddleTv("预约分班", R.color.cl_303132).setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMiddle = FBIA(R.id.tv_middle);
        tvBottom = FBIA(R.id.tv_bottom);
    }

    @Override
    public void initView(View viewMain, Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        // super.initListener() loads learnParam, which getAuditOrClassId consults when the
        // interview info is requested.
        super.initListener();
        BindingClickHelper.clicks(tvBottom, this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_bottom){
            // The tag is the interview type stored by setClassInterViewBt: type 1 opens the
            // appointment list, and any other value opens the detail page, both keyed by the class
            // student id.
            int type = (int) v.getTag();
            if(type==1){
                UrlHostHelper.jumpToAppointmentList(this,classBean2.getClassStudentId()+"");
            }else {
                UrlHostHelper.jumpToAppointmentDetail(this,classBean2.getClassStudentId()+"");
            }
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void setClassInterViewBt(ClassInterViewBean classInterViewBean) {
        // Null info or type 0 hides the button either way, and the waiting text appears only when
        // interviewTag is 1.
        if (classInterViewBean == null || classInterViewBean.getType() == 0) {
            if(interviewTag==1){
                tvMiddle.setText("本课程需要老师开启预约分班请耐心等候");
                tvBottom.setVisibility(View.GONE);
            }else {
                tvMiddle.setText("");
                tvBottom.setVisibility(View.GONE);
            }
            return;
        } else {
            // When interviewTag is not 1, the text and button visibility are left as they were,
            // and only the tag and click binding change. Example: tag 1 and type 2 give "您已预约分班"
            // with a "查看详情" button that opens the detail page.
            if(interviewTag==1){
                tvBottom.setVisibility(View.VISIBLE);
                if (classInterViewBean.getType() == 1) {
                    tvMiddle.setText("课程已开启预约分班请选择自己适合的课程");
                    tvBottom.setText("预约分班");
                } else {
                    tvMiddle.setText("您已预约分班");
                    tvBottom.setText("查看详情");
                }
            }

            tvBottom.setTag(classInterViewBean.getType());
            BindingClickHelper.clicks(tvBottom, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, through the base presenter rather than
        // presenter2.
        getClassInterViewInfo();
    }

}

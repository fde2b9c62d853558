/*
 * Fills one resume screen from a ResumeDetailBean. The constructor looks up every widget under a
 * root view and wires them to one shared click callback. initResume, or initNull for a missing
 * resume, then redraws the base info header and six sections. Each section container is cleared
 * and rebuilt on every call, so repeated calls replace rows rather than append them. List sections
 * inflate one row per record, each row method adds its row to the container, and a footer for
 * adding entries goes last; an empty list shows a single placeholder instead. Row containers carry
 * their record as a view tag beside the shared click callback.
 */
package com.evdanix.recruit.ui.resume.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.ResumeDetailBean;
import com.evdanix.recruit.entity.ResumeEduExperienceBean;
import com.evdanix.recruit.entity.ResumeInfoBean;
import com.evdanix.recruit.entity.ResumeIntroduceBean;
import com.evdanix.recruit.entity.ResumeJobIntensionBean;
import com.evdanix.recruit.entity.ResumeQualiCertBean;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.recruit.entity.ResumeWorkExperienceBean;
import com.evdanix.recruit.ui.resume.other.ResumeExperienceItem;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.PromptView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

import unnamed.EduDataCache;
import unnamed.JobSelectorCache;
import unnamed.PhotoUtils;
import unnamed.RecruitShareUtils;
import unnamed.ResumeUtils;

/**
 * Holds references to widgets in a layout that is already inflated and owns no lifecycle of its
 * own, so the caller supplies the root view, the Context used for inflation and colours, and the
 * click callback.
 */
public class ResumeDetailView {
    RelativeLayout previewLayout;
    TextView sendResumeButton;//发送简历按钮

    SimpleDraweeView avatarImage;
    TextView avatarHintText;

    ImageView sexIcon, requiredIcon;
    TextView sexText, nameText, cityText, percentText, emailText, phoneText, nameDotText, nameTipText;
    RelativeLayout baseInfoLayout;
    ProgressBar progressBar;

    /**
     * Only touched by hidePomptView, which delegates to PromptView.hideView.
     */
    PromptView noticeView;
    LinearLayout jobIntentionLayout, workExperienceLayout, eduExperienceLayout, trainExperienceLayout,
            certificateLayout, introduceLayout;

    /**
     * Bound to the shared click callback in initAllView and otherwise left as the layout defines
     * it.
     */
    TextView importTrainText;

    /**
     * Its visibility always follows the send button through setSendVisOrGone.
     */
    RelativeLayout freeTipsLayout;

    /**
     * Used by every section builder for LayoutInflater and by changeSendStatus to resolve colours.
     */
    private Context context;
    /**
     * The same callback passed to initAllView; the section builders also attach it to each row
     * they inflate, so rows created later report to the same handler as the fixed widgets.
     */
    private BaseListeners.ClickCallback clickListener;

    public ResumeDetailView(View root, BaseListeners.ClickCallback clickListener, Context context){
        this.context = context;
        this.clickListener = clickListener;
        // Every widget field stays null until this runs, so every other method depends on the
        // constructor having finished.
        initAllView(root, clickListener);
    }

    public void initAllView(View root, BaseListeners.ClickCallback clickListener){
        sexIcon = (ImageView) root.findViewById(R.id.iv_sex);
        sexText = (TextView) root.findViewById(R.id.tv_sex);
        avatarImage = (SimpleDraweeView) root.findViewById(R.id.sdv_touxiang);
        avatarHintText = (TextView) root.findViewById(R.id.tv_touxiang_tishi);
        nameText = (TextView) root.findViewById(R.id.tv_name);
        nameTipText = (TextView) root.findViewById(R.id.tv_name_tip);
        requiredIcon = (ImageView) root.findViewById(R.id.iv_bitian_1);
        cityText = (TextView) root.findViewById(R.id.tv_city);
        previewLayout = (RelativeLayout) root.findViewById(R.id.rl_preview);
        sendResumeButton = (TextView) root.findViewById(R.id.tv_send_resume);
        percentText = (TextView) root.findViewById(R.id.tv_resume_percent);
        emailText = (TextView) root.findViewById(R.id.tv_email);
        phoneText = (TextView) root.findViewById(R.id.tv_phone);
        baseInfoLayout = (RelativeLayout) root.findViewById(R.id.rl_baseinfo);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_resume_degree);
        noticeView = (PromptView) root.findViewById(R.id.pv_notice);
        jobIntentionLayout = (LinearLayout) root.findViewById(R.id.ll_job_intention);
        workExperienceLayout = (LinearLayout) root.findViewById(R.id.ll_work_experience);
        eduExperienceLayout = (LinearLayout) root.findViewById(R.id.ll_edu_experience);
        trainExperienceLayout = (LinearLayout) root.findViewById(R.id.ll_train_experience);
        certificateLayout = (LinearLayout) root.findViewById(R.id.ll_certificate);
        introduceLayout = (LinearLayout) root.findViewById(R.id.ll_introduction);
        freeTipsLayout = (RelativeLayout) root.findViewById(R.id.rl_free_tips);
        importTrainText = (TextView) root.findViewById(R.id.tv_import_train);
        nameDotText = (TextView) root.findViewById(R.id.tv_name_dot);
        // Stays hidden until initResumeBaseInfo sees a username longer than four characters.
        nameDotText.setVisibility(View.GONE);
        // A max of 100 matches the clamp in initResumeBaseInfo, so the progress value reads
        // directly as a percentage.
        progressBar.setMax(100);
        // One callback serves all these views and every row added later, so the handler has to
        // tell apart which view it was triggered from.
        BindingClickHelper.setOnClickListener(avatarImage, clickListener);
        BindingClickHelper.setOnClickListener(previewLayout, clickListener);
        BindingClickHelper.setOnClickListener(sendResumeButton, clickListener);
        BindingClickHelper.setOnClickListener(baseInfoLayout, clickListener);
        BindingClickHelper.setOnClickListener(importTrainText, clickListener);
        BindingClickHelper.setOnClickListener(jobIntentionLayout, clickListener);
        BindingClickHelper.setOnClickListener(workExperienceLayout, clickListener);
        BindingClickHelper.setOnClickListener(eduExperienceLayout, clickListener);
        BindingClickHelper.setOnClickListener(trainExperienceLayout, clickListener);
        BindingClickHelper.setOnClickListener(certificateLayout, clickListener);
        BindingClickHelper.setOnClickListener(introduceLayout, clickListener);
    }

    public void initResume(ResumeDetailBean resumeBean, int percent){
        // A null resume still redraws every section with placeholders rather than leaving earlier
        // content on screen.
        if(resumeBean == null){
            initNull();
            return;
        }
        // percent goes only to the header; each section builder receives its own part of the bean
        // and handles null itself.
        initResumeBaseInfo(resumeBean.getResumeInfo(), percent);
        initJobIntention(resumeBean.getResumeJobIntension());
        initWorkExperience(resumeBean.getResumeWorkExperience());
        initEduExperience(resumeBean.getResumeEduExperience());
        initTrainExperience(resumeBean.getResumeTrainExperience());
        initQualiCert(resumeBean.getResumeQualiCert());
        initIntroduce(resumeBean.getResumeIntroduce());
    }

    public void initResumeBaseInfo(ResumeInfoBean resumeInfoBean,int percent){
        String cityStr = "";
        //姓名显示
        if(resumeInfoBean != null && ToolUtils.checkString(resumeInfoBean.getUsername())){
            nameTipText.setVisibility(View.GONE);
            requiredIcon.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(resumeInfoBean.getUsername());
            // A five-character name, for example, shows nameDotText, while four characters or
            // fewer hide it again. The reset matters when the view is redrawn with a shorter name.
            if(resumeInfoBean.getUsername().length() > 4){
                nameDotText.setVisibility(View.VISIBLE);
            }else{
                nameDotText.setVisibility(View.GONE);
            }
        }else{
            nameTipText.setVisibility(View.VISIBLE);
            requiredIcon.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the name keeps its space in the layout while the tip
            // shows.
            nameText.setVisibility(View.INVISIBLE);
        }

        //城市显示
        if(resumeInfoBean != null && (ToolUtils.checkString(resumeInfoBean.getProvince()) || ToolUtils.checkString(resumeInfoBean.getCity()))){
            String sc = "";
            if(ToolUtils.checkString(resumeInfoBean.getProvince())){
                sc += resumeInfoBean.getProvince() + "  ";
            }
            if(ToolUtils.checkString(resumeInfoBean.getCity())){
                sc += resumeInfoBean.getCity();
            }
            cityStr = sc;
            cityText.setText(cityStr);
            cityText.setTextColor(ToolUtils.getColor(R.color.cl_333333));
        }else{
            cityText.setText("所在城市");
            cityText.setTextColor(ToolUtils.getColor(R.color.cl_999999));
        }

        //手机显示
        if(resumeInfoBean != null && ToolUtils.checkString(resumeInfoBean.getMobile())){
            phoneText.setText(resumeInfoBean.getMobile());
            phoneText.setTextColor(ToolUtils.getColor(R.color.cl_999999));
        }else{
            // With no mobile on the resume, the number from UserInfoHelper is shown instead, in
            // the darker colour.
            String mobile = UserInfoHelper.getMobile();
            phoneText.setText(mobile);
            phoneText.setTextColor(ToolUtils.getColor(R.color.cl_333333));
        }

        //邮箱显示
        if(resumeInfoBean != null && ToolUtils.checkString(resumeInfoBean.getEmail())){
            emailText.setText(resumeInfoBean.getEmail());
        }else{
            emailText.setText("暂无");
        }

        // Clamps to 0..100 before use. For example, 130 shows 100% on both bar and label, and -5
        // shows 0%.
        int p = percent;
        if(p < 0){
            p = 0;
        }else if(p > 100){
            p = 100;
        }

        progressBar.setProgress(p);
        this.percentText.setText(p + "%");

        //头像显示
        avatarHintText.setAlpha(0.3f);
        // The avatar source is chosen in order: the remote picture URL, then a locally saved
        // resume_photo.png framed to 480 by 480, then the default drawable. Only the default
        // leaves the hint visible.
        if(resumeInfoBean != null){
            if(ToolUtils.checkString(resumeInfoBean.getPicUrl())){
                setHeaderImage(RecruitShareUtils.getPicUrl(resumeInfoBean.getPicUrl()).replace("//r", "/r"));
                avatarHintText.setVisibility(View.GONE);
            }else{
                // The path is built from FileUtils.localFileDir and the same file name that is
                // decoded on the next lines.
                File resumeHeadFile = new File(FileUtils.localFileDir + "resume_photo.png");
                if(resumeHeadFile.exists()){
                    Bitmap bm = PhotoUtils.getLoacalBitmap(FileUtils.localFileDir + "resume_photo.png");
                    bm = PhotoUtils.createFramedPhoto(480, 480, bm, 1.0f);
                    avatarImage.setImageBitmap(bm);
                    avatarHintText.setVisibility(View.GONE);
                }else{
                    FrescoImageUtils.setImageUri(avatarImage, R.drawable.recruit_v4_0_resume_mrtx);
                    avatarHintText.setVisibility(View.VISIBLE);
                }
            }
        }else{
            FrescoImageUtils.setImageUri(avatarImage, R.drawable.recruit_v4_0_resume_mrtx);
            avatarHintText.setVisibility(View.VISIBLE);
        }

        //性别显示
        if(resumeInfoBean != null && resumeInfoBean.getSex() != 0){
            sexIcon.setVisibility(View.VISIBLE);
            sexText.setVisibility(View.VISIBLE);
            if(resumeInfoBean.getSex() == 1){
                sexIcon.setImageResource(R.drawable.recruit_v4_0_resume_nan);
                sexText.setText("男    ");
            }else if(resumeInfoBean.getSex() == 2){
                sexIcon.setImageResource(R.drawable.recruit_v4_0_resume_nv);
                sexText.setText("女    ");
            }
            sexText.setText(sexText.getText().toString() + DateUtils.getAge(resumeInfoBean.getBirthDate()) + "岁");
        }else{
            sexIcon.setVisibility(View.GONE);
            sexText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the job intention section: a placeholder when there is no job string, otherwise one
     * clickable row with position, salary and expected area.
     */
    public void initJobIntention(ResumeJobIntensionBean bean){
        TextView textView;
        RelativeLayout rl;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cleared first so each call replaces the previous row instead of stacking a new one under
        // it.
        jobIntentionLayout.removeAllViews();

        // A null bean and a blank job string both count as empty, even if the category and station
        // ids are set.
        if(bean == null || !ToolUtils.checkString(bean.getJob())){
            View v = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_empty_info_layout,
                    jobIntentionLayout, false);
            initEmptyView(v, 0);
            jobIntentionLayout.addView(v, params);
            return;
        }

        View v = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_job_intention_layout,
                jobIntentionLayout, false);
        textView = (TextView) v.findViewById(R.id.tv_expect_position);
        TextView expectSalary = (TextView) v.findViewById(R.id.tv_expect_salary);
        TextView expectArea = (TextView) v.findViewById(R.id.tv_expect_city);

        rl = (RelativeLayout) v.findViewById(R.id.rl_job_intention);
        // The bean is stored on the row as its tag, beside the shared click callback.
        rl.setTag(bean);
        BindingClickHelper.setOnClickListener(rl, clickListener);

        // Ids take priority. When both are non-zero, the position text is element 1 of the
        // JobSelectorCache entry, and a null entry leaves the layout's default text. The guard
        // above already ensures a non-empty job string, so the else branch runs whenever either id
        // is zero.
        if(bean.getCateId() != 0 && bean.getSationId() != 0){
            String[] jobArr = JobSelectorCache.getInstance().getDateById(
                    bean.getCateId(), bean.getSationId());
            if(jobArr != null){
                textView.setText(jobArr[1]);
            }
        }else if(ToolUtils.checkString(bean.getJob())){
            textView.setText(bean.getJob());
        }
        // The salary label comes from EduDataCache, looked up by the bean's salary value together
        // with a fixed code.
        expectSalary.setText(EduDataCache.getInstance().getDate(bean.getSalary(), 12034));

        // Uses the same two-space join of province and city as the base info header.
        String cityStr = "";
        if(ToolUtils.checkString(bean.getProvince())){
            cityStr += bean.getProvince() + "  ";
        }
        if(ToolUtils.checkString(bean.getCity())){
            cityStr += bean.getCity();
        }
        expectArea.setText(cityStr);

        jobIntentionLayout.addView(v, params);
    }

    /**
     * Work section: a placeholder for a null or empty list, otherwise one row per record in list
     * order followed by the add footer.
     */
    public void initWorkExperience(List<ResumeWorkExperienceBean> list){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The footer view is inflated before the container is cleared but added only after all
        // rows, so it always ends up last.
        View v = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_empty_info_layout,
                workExperienceLayout, false);
        workExperienceLayout.removeAllViews();

        if(!ToolUtils.checkList(list)){
            initEmptyView(v, 2);
            workExperienceLayout.addView(v, params);
            return;
        }

        // Each row method adds its row to the container itself, so this loop's order sets the
        // on-screen order. The first and last flags drive margins and the divider.
        for(int i = 0; i < list.size(); i++){
            View view = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_work_experience_layout,
                    workExperienceLayout, false);
            initWorkExperienceItemView(view, list.get(i), i == 0, i == (list.size() - 1));
        }
        initBottomAddView(v, 2);
        workExperienceLayout.addView(v, params);
    }

    /**
     * Education follows the same clear, rows, then footer order as work. Its rows only take a last
     * flag because they set no margins.
     */
    public void initEduExperience(List<ResumeEduExperienceBean> list){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_empty_info_layout,
                eduExperienceLayout, false);
        eduExperienceLayout.removeAllViews();

        if(!ToolUtils.checkList(list)){
            initEmptyView(v, 1);
            eduExperienceLayout.addView(v, params);
            return;
        }

        for(int i = 0; i < list.size(); i++){
            View view = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_edu_experience_layout,
                    eduExperienceLayout, false);
            initEduExperienceItemView(view, list.get(i), i == (list.size() - 1));
        }
        initBottomAddView(v, 1);
        eduExperienceLayout.addView(v, params);
    }

    /**
     * Training rows reuse the work experience row layout, and the item method relabels its content
     * heading.
     */
    public void initTrainExperience(List<ResumeTrainExperienceBean> list){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_empty_info_layout,
                trainExperienceLayout, false);
        trainExperienceLayout.removeAllViews();

        if(!ToolUtils.checkList(list)){
            initEmptyView(v, 3);
            trainExperienceLayout.addView(v, params);
            return;
        }

        for(int i = 0; i < list.size(); i++){
            View view = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_work_experience_layout,
                    trainExperienceLayout, false);
            initTrainExperienceItemView(view, list.get(i), i == 0, i == (list.size() - 1));
        }
        initBottomAddView(v, 3);
        trainExperienceLayout.addView(v, params);
    }

    /**
     * Certificates follow the same clear, rows, then footer order, with one title-only row per
     * record.
     */
    public void initQualiCert(List<ResumeQualiCertBean> list){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_empty_info_layout,
                certificateLayout, false);
        certificateLayout.removeAllViews();

        if(!ToolUtils.checkList(list)){
            initEmptyView(v, 4);
            certificateLayout.addView(v, params);
            return;
        }

        for(int i = 0; i < list.size(); i++){
            View view = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_qualicert_layout,
                    certificateLayout, false);
            initCertificateItemView(view, list.get(i), i == (list.size() - 1));
        }
        initBottomAddView(v, 4);
        certificateLayout.addView(v, params);
    }

    /**
     * Builds the introduction section: a placeholder when the content is blank, otherwise one
     * clickable row holding the text.
     */
    public void initIntroduce(ResumeIntroduceBean bean){
        TextView textView;
        RelativeLayout rl;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        introduceLayout.removeAllViews();

        if(bean == null || !ToolUtils.checkString(bean.getContent())){
            View v = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_empty_info_layout,
                    introduceLayout, false);
            initEmptyView(v, 5);
            introduceLayout.addView(v, params);
            return;
        }

        View v = LayoutInflater.from(context).inflate(R.layout.recruit_view_resume_introduce_layout,
                introduceLayout, false);
        textView = (TextView) v.findViewById(R.id.tv_content);
        // The content was checked just above, so this always takes the ResumeUtils.replaceBrToN
        // branch.
        textView.setText(ToolUtils.checkString(bean.getContent()) ?
                ResumeUtils.replaceBrToN(bean.getContent()) : "");

        rl = (RelativeLayout) v.findViewById(R.id.rl_introduce_layout);
        rl.setTag(bean);
        BindingClickHelper.setOnClickListener(rl, clickListener);

        introduceLayout.addView(v, params);
    }

    /**
     * type picks the title and hint from the code list below, and any other value leaves both
     * empty. The top line is hidden because the placeholder is the section's only child.
     */
    public void initEmptyView(View v, int type){
        //0-求职意向  1-教育经历 2-工作经历 3-培训经历 4-资格证书 5-个人介绍
        TextView titleText, contentText;
        titleText = (TextView) v.findViewById(R.id.tv_empty_info_title);
        contentText = (TextView) v.findViewById(R.id.tv_empty_info_content);
        contentText.setVisibility(View.VISIBLE);
        View view = v.findViewById(R.id.view_top_line);
        view.setAlpha(0.5f);
        view.setVisibility(View.GONE);
        String title = "", content = "";
        switch (type){
            case 0:
                title = "添加求职意向";
                content = "请根据实际情况和经历填写意向";
                break;
            case 1:
                title = "添加教育经历";
                content = "请从你的最高学历说起";
                break;
            case 2:
                title = "添加工作经历";
                content = "应届毕业生可填实习经历或校内活动经历";
                break;
            case 3:
                title = "添加培训经历";
                content = "请从最近的一份培训经历说起";
                break;
            case 4:
                title = "添加资格证书";
                content = "请填写和求职意向相关的证书";
                break;
            case 5:
                title = "添加个人介绍";
                content = "请详细描述一下你自己的经历和优势";
                break;
        }
        titleText.setText(title);
        contentText.setText(content);
    }

    /**
     * Turns the same empty-info layout into a footer under existing rows: hint hidden, top line
     * shown, and title centred with dip2px(12) margins above and below. Only types 1 to 4 get a
     * title, matching the four list sections that call it.
     */
    public void initBottomAddView(View v, int type){
        //0-求职意向  1-教育经历 2-工作经历 3-培训经历 4-资格证书 5-个人介绍
        TextView titleText, contentText;
        titleText = (TextView) v.findViewById(R.id.tv_empty_info_title);
        contentText = (TextView) v.findViewById(R.id.tv_empty_info_content);
        contentText.setVisibility(View.GONE);
        View view = v.findViewById(R.id.view_top_line);
        view.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ToolUtils.dip2px(12), 0, ToolUtils.dip2px(12));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        titleText.setLayoutParams(params);
        String title = "";
        switch (type){
            case 1:
                title = "添加教育经历";
                break;
            case 2:
                title = "添加工作经历";
                break;
            case 3:
                title = "添加培训经历";
                break;
            case 4:
                title = "添加资格证书";
                break;
        }
        titleText.setText(title);
    }

    /**
     * Every section gets null, so each one shows its placeholder, and the header shows 0%, the
     * default avatar and the fallback texts.
     */
    public void initNull(){
        initResumeBaseInfo(null, 0);
        initJobIntention(null);
        initWorkExperience(null);
        initEduExperience(null);
        initTrainExperience(null);
        initQualiCert(null);
        initIntroduce(null);
    }

    /**
     * Fills one work row and adds it to workExperienceLayout with margins that depend on its
     * position.
     */
    public void initWorkExperienceItemView(View view, ResumeWorkExperienceBean bean, boolean isTop, boolean isBottom){
        TextView textView = view.findViewById(R.id.tv_date);
        // An empty end date shows 至今. For example, a start date formatting to 2019/03 with no end
        // date gives "2019/03-至今".
        String endTime = "至今";
        if(ToolUtils.checkString(bean.getEndDate()))
            endTime = DateUtils.getFormatDate(bean.getEndDate(), "yyyy/MM");
        String time = DateUtils.getFormatDate(bean.getStartDate(), "yyyy/MM") + "-" + endTime;
        textView.setText(time);

        textView = view.findViewById(R.id.tv_work_type);
        textView.setVisibility(View.GONE);

        textView = view.findViewById(R.id.tv_company_name);
        textView.setText(ToolUtils.checkString(bean.getCompany()) ? bean.getCompany() : "");

        textView = view.findViewById(R.id.tv_job_name);
        textView.setText(ToolUtils.checkString(bean.getPosition()) ? bean.getPosition() : "");

        textView = view.findViewById(R.id.tv_job_content);
        textView.setText(ToolUtils.checkString(bean.getContent()) ?
                ResumeUtils.replaceBrToN(bean.getContent()) : "");

        RelativeLayout rl = view.findViewById(R.id.rl_item_work_content);
        // Type 0 marks a work record, with the bean in the second slot. Training rows use type 1
        // with the bean in the third slot, since both share this layout and row id.
        rl.setTag(new ResumeExperienceItem(0, bean, null));
        BindingClickHelper.setOnClickListener(rl, clickListener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        textView = view.findViewById(R.id.tv_gznr);
        textView.setText("工作内容：");

        // Single row: no divider, top 12.5 and bottom 18 through dip2px. First of several: no
        // divider, bottom 18 only. Middle rows: divider, no margins. Last of several: divider, top
        // 12.5 only.
        int top = 0;
        int bottom = 0;
        View line = view.findViewById(R.id.view_bottom_line);
        if(isTop && isBottom){
            line.setVisibility(View.GONE);
            top = ToolUtils.dip2px(12.5f);
            bottom = ToolUtils.dip2px(18f);
        }else if(isTop){
            line.setVisibility(View.GONE);
            bottom = ToolUtils.dip2px(18f);
        }else{
            line.setVisibility(View.VISIBLE);
            if(isBottom)
                top = ToolUtils.dip2px(12.5f);
        }
        params.setMargins(0, top, 0, bottom);
        workExperienceLayout.addView(view, params);
    }

    /**
     * Fills one training row in the work row layout and adds it to trainExperienceLayout, using
     * the same position-based margins as work rows.
     */
    public void initTrainExperienceItemView(View view, ResumeTrainExperienceBean bean, boolean isTop, boolean isBottom){
        TextView textView = view.findViewById(R.id.tv_date);
        String time = DateUtils.getFormatDate(bean.getStartDate(), "yyyy/MM") + "-" + DateUtils.getFormatDate(bean.getEndDate(), "yyyy/MM");
        textView.setText(time);

        textView = view.findViewById(R.id.tv_work_type);
        textView.setVisibility(View.GONE);

        textView = view.findViewById(R.id.tv_company_name);
        textView.setText(ToolUtils.checkString(bean.getOrgan()) ? bean.getOrgan() : "");

        textView = view.findViewById(R.id.tv_job_name);
        textView.setText(ToolUtils.checkString(bean.getTitle()) ? bean.getTitle() : "");

        TextView contentText = view.findViewById(R.id.tv_job_content);
        contentText.setText(ToolUtils.checkString(bean.getContent()) ?
                ResumeUtils.replaceBrToN(bean.getContent()) : "");

        RelativeLayout rl = view.findViewById(R.id.rl_item_work_content);
        // Type 1 with the bean in the third slot separates training rows from work rows that share
        // this layout.
        rl.setTag(new ResumeExperienceItem(1, null, bean));
        BindingClickHelper.setOnClickListener(rl, clickListener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int top = 0;
        int bottom = 0;
        View line = view.findViewById(R.id.view_bottom_line);
        if(isTop && isBottom){
            line.setVisibility(View.GONE);
            top = ToolUtils.dip2px(12.5f);
            bottom = ToolUtils.dip2px(18f);
        }else if(isTop){
            line.setVisibility(View.GONE);
            bottom = ToolUtils.dip2px(18f);
        }else{
            line.setVisibility(View.VISIBLE);
            if(isBottom)
                top = ToolUtils.dip2px(12.5f);
        }
        params.setMargins(0, top, 0, bottom);

        // The content heading, the text and the middle line are shown or hidden together, so a
        // record without content shows only date, organisation and title.
        line = view.findViewById(R.id.view_middle_line);
        textView = view.findViewById(R.id.tv_gznr);
        textView.setText("培训内容：");
        if(!ToolUtils.checkString(bean.getContent())){
            line.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }

        trainExperienceLayout.addView(view, params);
    }

    /**
     * Fills one education row with graduation date, school, major and degree, and adds it to
     * eduExperienceLayout.
     */
    public void initEduExperienceItemView(View view, ResumeEduExperienceBean bean, boolean isBottom){
        TextView graduationTime = view.findViewById(R.id.tv_graduation);
        TextView schoolName = view.findViewById(R.id.tv_school);
        TextView professional = view.findViewById(R.id.tv_professional);
        graduationTime.setText(DateUtils.getFormatDate(bean.getGraduDate(), "yyyy/MM"));
        schoolName.setText(ToolUtils.checkString(bean.getSchool()) ? bean.getSchool() : "");

        String major = "";
        if(ToolUtils.checkString(bean.getProfession())){
            major += bean.getProfession();
        }
        // Major and degree are joined by " | ". With no profession the text starts with the
        // separator, followed by the EduDataCache label for bean.getEdu().
        professional.setText( major + " | " + EduDataCache.getInstance().getDate(bean.getEdu(), 12033));

        RelativeLayout rl = view.findViewById(R.id.rl_edu_experience);
        rl.setTag(bean);
        BindingClickHelper.setOnClickListener(rl, clickListener);

        View v = view.findViewById(R.id.view_bottom_line);
        // Only the last row drops its bottom line, and the footer added after it shows its own top
        // line.
        if(isBottom)
            v.setVisibility(View.GONE);
        else
            v.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eduExperienceLayout.addView(view, params);
    }

    /**
     * Fills one certificate row with its title and adds it to certificateLayout, with the divider
     * dropped on the last row.
     */
    public void initCertificateItemView(View view, ResumeQualiCertBean bean, boolean isBottom){
        TextView textView = view.findViewById(R.id.tv_certificate);
        textView.setText(ToolUtils.checkString(bean.getTitle()) ? bean.getTitle() : "");

        RelativeLayout rl = view.findViewById(R.id.rl_certificate);
        rl.setTag(bean);
        BindingClickHelper.setOnClickListener(rl, clickListener);

        View v = view.findViewById(R.id.view_bottom_line);
        if(isBottom)
            v.setVisibility(View.GONE);
        else
            v.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        certificateLayout.addView(view, params);
    }

    /**
     * Used internally for remote avatars and available to callers. The hint is hidden before the
     * Fresco load starts.
     */
    public void setHeaderImage(String url){
        avatarHintText.setVisibility(View.GONE);
        FrescoImageUtils.setImageUri(avatarImage, url);
    }

    /**
     * Bitmap variant: sets the image directly and hides the hint, as the local-file branch of
     * initResumeBaseInfo does.
     */
    public void setHeaderImage(Bitmap bitmap){
        avatarImage.setImageBitmap(bitmap);
        avatarHintText.setVisibility(View.GONE);
    }

    public void hidePomptView(){
        noticeView.hideView();
    }

    /**
     * true shows the send label on the core colour, and false shows 已发送 on grey. Only the text and
     * background change, and the click binding stays in place.
     */
    public void changeSendStatus(boolean isSend){
        if(isSend){
            sendResumeButton.setText("发送简历");
            sendResumeButton.setBackgroundColor(ContextCompat.getColor(context, R.color.recruit_cl_core));
        }else{
            sendResumeButton.setText("已发送");
            sendResumeButton.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_999999));
        }
    }

    /**
     * Expects a View visibility constant such as View.GONE and applies it to the send button and
     * the free tips layout together.
     */
    public void setSendVisOrGone(int isVisOrGone){
        if(sendResumeButton != null){
            sendResumeButton.setVisibility(isVisOrGone);
            freeTipsLayout.setVisibility(isVisOrGone);
        }
    }
}

/*
 * An enrolment form screen where the student enters a name and picks a course level, whether they
 * want job recommendation and, if so, a job, a city and a salary. Stored data is requested through
 * the presenter once the view exists, and comes back through the view-contract callbacks that fill
 * the fields. Values chosen in the picker dialogs return through getDialogDate, and an int key
 * selects which field a value fills. On save, the fields are validated and the basic info goes
 * through the presenter. When recommendation is "需要", the job intention is also sent straight to
 * the API. hideWait with an empty message is the success path, and that path closes the screen.
 */
package com.evdanix.ai_class.ui_new.rollcard.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ResumeJobIntensionBean;
import com.evdanix.ai_class.frame.SchoolInfoBean;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.JobSelectorRepository;
import com.evdanix.tool_core.helper.MapJsonRepository;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.PickerDialogs;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;

import unnamed.AiClassApiService;
import unnamed.DialogDataCallback;
import unnamed.SchoolInfoContract;
import unnamed.SchoolInfoPresenter;

/**
 * Acts as its own dialog callback. The keys 12040 (level), 12052 (recommendation), 12051 (job) and
 * 12034 (salary) used in getDialogDate are the same keys passed to MapJsonRepository when
 * converting text to ids.
 */
public class RollForClassActivity extends DActivity implements DialogDataCallback, SchoolInfoContract.SchoolInfoView {

    private View backView;
    //整个滚动试图
    private ScrollView rollScrollView;
    //基本信息
    private View basicsView;
    //准备推荐
    private View recommendView;
    //求职信息布局
    private View purposeLayout;
    //求职信息
    private View jobPurposeView;
    //期望薪资
    private View moneyPurposeView;
    private View cityPurposeView;
    //姓名输入框
    private EditText nameEdit;
    //基本信息
    private TextView basicsText;
    //准备推荐
    private TextView recommendText;
    //求职方向
    private TextView jobText;
    //期望薪资
    private TextView moneyText;
    //目标城市
    private TextView cityText;
    //学号
    private TextView studentNumText;
    //保存按钮
    private TextView saveView;

    /**
     * Category id and station id of the chosen job, in that order, as filled by
     * resetResumePurpose. They are replaced as a whole when a job is picked, handed to the job
     * picker, and sent as the last two arguments of saveJobPurposeNew. They stay {0,0} until a job
     * is known.
     */
    private int[] jobIds = new int[]{0,0};

    private SchoolInfoPresenter presenter;
    private ProgressDialog progressDialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_roll_class;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter must exist before initDataAfterView uses it. PickerDialogs is used through
        // a shared instance, so its index state is reset each time this screen starts.
        presenter = new SchoolInfoPresenter(this);
        PickerDialogs.resetIndex();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        rollScrollView = (ScrollView) FBIA(R.id.scr_roll_class);

        backView = FBIA(R.id.iv_back);

        basicsView = FBIA(R.id.bg_basics);
        recommendView = FBIA(R.id.bg_recommend);

        purposeLayout = FBIA(R.id.cl_resume_purpose);

        jobPurposeView = FBIA(R.id.bg_purpose_job);
        moneyPurposeView = FBIA(R.id.bg_purpose_money);
        cityPurposeView = FBIA(R.id.bg_purpose_city);

        nameEdit = (EditText) FBIA(R.id.et_name);

        basicsText = (TextView) FBIA(R.id.et_basics);
        recommendText = (TextView) FBIA(R.id.et_recommend);
        jobText = (TextView) FBIA(R.id.et_purpose_job);
        moneyText = (TextView) FBIA(R.id.et_purpose_money);
        cityText = (TextView) FBIA(R.id.et_purpose_city);

        studentNumText = (TextView) FBIA(R.id.tv_student_num);

        saveView = (TextView) FBIA(R.id.tv_save);


    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The cursor stays hidden until the name field itself is clicked (see onClick).
        nameEdit.setCursorVisible(false);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "PFDinTextCompPro-Medium-3.ttf");
        studentNumText.setTypeface(typeface);
    }

    @Override
    public void initDataAfterView() {
        //获取求职意向的数据
        presenter.getResumePurposeByNet();
        // Both requests are started here. Their results arrive later through resetResumePurpose,
        // resetStudentNum and showOldData, which fill the fields.
        presenter.getStudentName(UserInfoHelper.getUserId());
    }

    @Override
    public void initListener() {
        // Every clickable view, including the name field, routes to this activity's onClick, which
        // branches on the view id.
        BindingClickHelper.setOnClickListener(basicsView,this);
        BindingClickHelper.setOnClickListener(recommendView,this);
        BindingClickHelper.setOnClickListener(cityPurposeView,this);
        BindingClickHelper.setOnClickListener(jobPurposeView,this);
        BindingClickHelper.setOnClickListener(moneyPurposeView,this);
        BindingClickHelper.setOnClickListener(backView,this);
        BindingClickHelper.setOnClickListener(saveView,this);
        BindingClickHelper.setOnClickListener(nameEdit,this);
    }


    @Override
    public void onClick(final View v) {
        // Each branch except the name field first takes focus away from the name field. The
        // current text is passed to the dialog so it can start from the existing choice.
        if (v.getId() == R.id.bg_basics) {//基本信息
            nameEdit.clearFocus();
            String basicsString = basicsText.getText().toString();
            PickerDialogs.getInstance().showBasicsDialog(this, basicsString,this);
        } else if (v.getId() == R.id.et_name) {//姓名
            nameEdit.setCursorVisible(true);
        } else if (v.getId() == R.id.bg_recommend) {//应届生内部推荐
            nameEdit.clearFocus();
            String recommendStr = recommendText.getText().toString();
            PickerDialogs.getInstance().showRecommendDialog(this, recommendStr,this);
        } else if (v.getId() == R.id.bg_purpose_city) {//所在城市
            nameEdit.clearFocus();
            String cityStr = cityText.getText().toString();
            // The city picker gets its own callback, so its result skips the getDialogDate switch
            // and ignores the key. Empty text clears the field.
            PickerDialogs.getInstance().showCityDialog(this, cityStr, new DialogDataCallback() {
                @Override
                public void getDialogDate(String date,int key) {
                    if (ToolUtils.checkString(date)){
                        cityText.setText(date);
                    }else{
                        cityText.setText("");

                    }
                }
            });

        } else if (v.getId() == R.id.bg_purpose_job) {//职位
            nameEdit.clearFocus();
            // The job picker receives the current jobIds array and text. Its result comes back
            // under key 12051, which rebuilds jobIds.
            PickerDialogs.getInstance().showJobDialog(this,jobIds,this, jobText.getText().toString());
        } else if (v.getId() == R.id.bg_purpose_money) {//期望薪资
            nameEdit.clearFocus();
           String moneyStr = moneyText.getText().toString();
           PickerDialogs.getInstance().showMoneyDialog(this,moneyStr,this);
        } else if (v.getId() == R.id.iv_back) {//退出页面
            nameEdit.clearFocus();
            finish();
        }else if (v.getId() == R.id.tv_save) {//保存
            nameEdit.clearFocus();
            // Without a network, hideWait gets a non-empty message, so it only toasts. The screen
            // stays open and nothing is sent.
            if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
                hideWait(AppHelper.context().getString(R.string.str_duia_tc_net_error_tip));
            } else {
                saveDate();
            }
        }
    }

    /**
     * 获取到用户操作后的重简历数据
     */
    private SchoolInfoBean getNewDate(){
        // Builds the bean from what is on screen now. Level and levelId (the text mapped under key
        // 12040) are set only when a level is shown. recommendWork is 1 for "需要", 0 for any other
        // non-empty text, and left unset when empty. Job, city and salary are not part of this
        // bean. saveDate sends them separately.
        SchoolInfoBean infoBean = new SchoolInfoBean();
        infoBean.setId(UserInfoHelper.getStudentId());
        String nameStr = nameEdit.getText().toString().trim();
        infoBean.setName(nameStr);
        String basicsStr = basicsText.getText().toString();
        if (ToolUtils.checkString(basicsStr)){
            infoBean.setLevelId(MapJsonRepository.getInstance().getDate(basicsStr,12040));
            infoBean.setLevel(basicsStr);
        }
        String recommendStr = recommendText.getText().toString();
        if (ToolUtils.checkString(recommendStr)){
            int recommendWork;
            if (recommendStr.equals("需要")){
                recommendWork = 1;
            }else{
                recommendWork = 0;
            }
            infoBean.setRecommendWork(recommendWork);
        }
        infoBean.setSid(UserInfoHelper.getSid());
        return infoBean;
    }

    /**
     * 保存数据
     * 1.检查姓名
     * 2.检查基本信息
     * 3.检查准备推荐
     * 4.检查求职信息
     *
     */
    private void saveDate(){

        // The bean is built before validation, and any failed check shows a toast and returns
        // before anything is sent. The name is checked only while UserInfoHelper holds no student
        // name. The trimmed length must be 2 to 15 characters: "A" (1) or a 16-character name is
        // rejected, and so are characters hasOnlyNameChars refuses.
        SchoolInfoBean newSchoolInfo = getNewDate();

        //判断姓名是否已经创建，没有创建就需要创建
        if (!ToolUtils.checkString(UserInfoHelper.getStudentName())) {
            if (!ToolUtils.checkString(newSchoolInfo.getName())) {
                SingleToastHelper.showCenterMessage("请填写姓名");
                return;
            } else if (newSchoolInfo.getName().length() < 2 || newSchoolInfo.getName().length() > 15
                    || !ToolUtils.hasOnlyNameChars(newSchoolInfo.getName())) {
                SingleToastHelper.showCenterMessage("请正确填写姓名，2~15个字符");
                return;
            }
        }

        String basicsStr = basicsText.getText().toString();
        // Level and recommendation are required in every case.
        if(!ToolUtils.checkString(basicsStr)){
            SingleToastHelper.showCenterMessage("请选择课程基础");
            return;
        }

        //需要推荐或者不需要的推荐信息都要保存
        String recommendStr = recommendText.getText().toString();
        if(!ToolUtils.checkString(recommendStr)){
            SingleToastHelper.showCenterMessage("请选择就业推荐");
            return;
        }

        String jobStr = jobText.getText().toString();
        String cityStr = cityText.getText().toString();
        String moneyStr = moneyText.getText().toString();

        // Job, city and salary are required only when recommendation is "需要". With "不需要" they may
        // be empty.
        if ("需要".equals(recommendStr)){//当选需要时，需要检查一下推荐信息的填写

            if(!ToolUtils.checkString(jobStr)){
                SingleToastHelper.showCenterMessage("请选择期望职位");
                return;
            }

            if(!ToolUtils.checkString(cityStr)){
                SingleToastHelper.showCenterMessage("请选择所在地区");
                return;
            }

            if(!ToolUtils.checkString(moneyStr)){
                SingleToastHelper.showCenterMessage("请选择期望薪资");
                return;
            }
        }

        //保存基本的简历信息
        presenter.saveDate(newSchoolInfo);
        //当选了需要的时候需要再保存一下求职意向的数据
        if ("需要".equals(recommendStr)){
            // Relies on the city text being "province city" with one space, the format
            // resetResumePurpose writes. cityIds[0] is the province name and cityIds[1] the city
            // name. Both ids default to "0" when getCityIdDate finds no match.
            String cityIds[] = cityStr.split(" ");
            String[] cityId = PickerDialogs.getCityIdDate(cityIds[0], cityIds[1]);
            String provinceId = "0";
            String cityIdStr = "0";
            if (cityId!=null){
                provinceId = cityId[0];
                cityIdStr = cityId[1];
            }
            //保存资料
            ServiceGenerator.getResumeService(AiClassApiService.class)
                    .saveJobPurposeNew(UserInfoHelper.getUserId(), jobStr, MapJsonRepository.getInstance().getDate(moneyStr,12034),cityIds[0],provinceId,cityIds[1],cityIdStr,jobIds[0],jobIds[1])
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) {
                        }
                    });
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden after finishing, and any exception from that is swallowed so
        // leaving the screen cannot be interrupted.
        super.finish();
        try {
            ToolUtils.hideKeyboard(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void showWait(String tipsStr) {
        // The dialog is created once, and its title is set only then. A first call with empty text
        // shows "保存中...", and later calls keep whatever title was first chosen.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            if (ToolUtils.checkString(tipsStr)){
                progressDialog.setTitleTv(tipsStr);
            }else{
                progressDialog.setTitleTv("保存中...");
            }
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideWait(String tipsStr) {
        // dismissAllowingStateLoss lets the dialog close even after the activity state has been
        // saved, where a plain dismiss would throw.
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismissAllowingStateLoss();
        }
        // A non-empty message is treated as a notice and only toasted. An empty or null one means
        // success: the stored user name is updated from the field, the roll-fill flag is set to 1,
        // and the screen closes.
        if (ToolUtils.checkString(tipsStr)){
            SingleToastHelper.showCenterMessage(tipsStr);
        }else{
            //更新用户姓名
            AiClassFrameHelper.getInstance().updateUserName(nameEdit.getText().toString().trim());
            SingleToastHelper.showCenterMessage("提交成功");
            ClassListFiltHelper.getInstance().setIsRollFill(1);
            finish();
        }
    }

    @Override
    public void resetResumePurpose(ResumeJobIntensionBean purposeBean) {
        // A null bean leaves the fields untouched. The job is restored only when both ids are
        // non-zero. jobIds is updated even if the lookup finds no names, and then the job text
        // stays as it was.
        if(purposeBean!=null){

            if (purposeBean.getCateId()!=0&&purposeBean.getSationId()!=0){
                String[] jobDate = JobSelectorRepository.getInstance().getDateById(purposeBean.getCateId(), purposeBean.getSationId());
                this.jobIds[0] = purposeBean.getCateId();
                this.jobIds[1] = purposeBean.getSationId();
                if (jobDate!=null){
                    jobText.setText(jobDate[1]);
                }
            }

            // The city is shown as "province city", the exact format saveDate later splits on the
            // space.
            if (ToolUtils.checkString(purposeBean.getProvince())&&ToolUtils.checkString(purposeBean.getCity())){
                //期望城市
                cityText.setText(purposeBean.getProvince()+" "+purposeBean.getCity());
            }

            //期望薪资
            moneyText.setText(MapJsonRepository.getInstance().getDate(purposeBean.getSalary(), 12034));
        }
    }

    @Override
    public void resetStudentNum(String studentNum) {
        // The name comes from the stored user info, not from the argument. Only the student number
        // uses the argument.
        if (ToolUtils.checkString(UserInfoHelper.getStudentName())){
            nameEdit.setText(UserInfoHelper.getStudentName());
            nameEdit.clearFocus();
        }
        studentNumText.setText(studentNum);
    }

    @Override
    public void showOldData(SchoolInfoBean newSchoolInfo) {
        // A null bean is ignored. The recommendation is derived only when a level is present. With
        // no level, or a recommendWork other than 0 or 1, an empty string is used. It is routed
        // through getDialogDate with key 12052, so the field text and the visibility of the job
        // section follow the same rules as a manual pick.
        if (newSchoolInfo==null){
            return;
        }
        String recommendStr = "";
        if (ToolUtils.checkString(newSchoolInfo.getLevel())){
            basicsText.setText(newSchoolInfo.getLevel());

            //准备推荐
            if (newSchoolInfo.getRecommendWork()==0){
                recommendStr = "不需要";
            }else if(newSchoolInfo.getRecommendWork()==1){
                recommendStr = "需要";
            }
        }else{
            basicsText.setText("");
        }
        getDialogDate(recommendStr,12052);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is made transparent and content is not inset for it, so the layout draws
        // beneath it.
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().init();
    }

    @Override
    public void getDialogDate(String date, int key) {
        switch (key){
            case 12040://基本信息
                if (ToolUtils.checkString(date)){
                    basicsText.setText(date);
                }else{
                    basicsText.setText("");
                }
                break;
            case 12052://准备推荐
                if (ToolUtils.checkString(date)){
                    recommendText.setText(date);
                    // Choosing "需要" shows the job section. After 300 ms the scroll view jumps to
                    // its bottom (130 is View.FOCUS_DOWN), giving the newly shown section time to
                    // be laid out first. Any other value, or empty text, hides the section.
                    if ("需要".equals(date)){
                        purposeLayout.setVisibility(View.VISIBLE);
                        purposeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rollScrollView.fullScroll(130);
                            }
                        },300);
                    }else{
                        purposeLayout.setVisibility(View.GONE);
                    }
                }else{
                    recommendText.setText("");
                    purposeLayout.setVisibility(View.GONE);
                }
                break;
            case 12051://求职方向
                if (ToolUtils.checkString(date)){
                    // The picked text has the form "category-position". For "A-B", jobIds becomes
                    // the repository ids for A and B and the field shows "B". Only the first two
                    // dash-separated parts are used.
                    String[] jobIdDate = date.split("-");
                    jobIds = JobSelectorRepository.getInstance().getId(jobIdDate[0],jobIdDate[1]);
                    jobText.setText(jobIdDate[1]);
                }else{
                    jobText.setText("");
                }
                break;
            case 12034://期望薪资
                if (ToolUtils.checkString(date)){
                    moneyText.setText(date);
                }else{
                    moneyText.setText("");
                    }
                break;
            default:
                break;
        }
    }
}

/*
 * Edits the job-intention part of a resume: desired job, region and salary. The starting bean
 * comes from the intent when opened from the resume screen; otherwise it is fetched over the
 * network and applied once the request returns. initDataAfterView copies the bean into three text
 * views and into cateStationIds. Picker dialogs write choices back through getDialogDate, and
 * getNewDate rebuilds a bean from the text views for saveDate to validate and hand to the
 * presenter, which reports back through showWait and hideWait. Back navigation compares the
 * rebuilt bean with the loaded one and asks before discarding edits.
 */
package com.evdanix.recruit.ui.resume.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.R;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.api.WheelDialogCallBack;
import com.evdanix.recruit.dialog.TwoBtTitleDialog;
import com.evdanix.recruit.entity.ResumeJobIntensionBean;
import com.evdanix.recruit.ui.resume.other.ResumeTypeItem;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import unnamed.EduDataCache;
import unnamed.JobSelectorCache;
import unnamed.ResumeEditContract;
import unnamed.ResumeEditPresenter;
import unnamed.ResumePickerDialogs;

import static com.evdanix.tool_core.utils.ToolUtils.checkString;

/**
 * 修改简历期望职位
 */

public class ResumePurposeActivity extends DActivity implements ResumeEditContract.ResumeEditView, WheelDialogCallBack {
    /**
     * Created in initDataBeforeView; both saving and deleting go through it, and it answers
     * through showWait and hideWait on this activity.
     */
    ResumeEditPresenter presenter;

    private TextView jobText;
    private View replaceJobView;//替换职位
    private TitleView titleView;

    private TextView cityText;
    private TextView moneyText;
    private View replaceCityView;//替换城市
    private View replaceMoneyView;//替换薪资
    private TextView saveView;
    private View recruitTipView;
    private ProgressDialog progressDialog;
    /**
     * Category id then station id of the chosen job; {0, 0} means none. Filled from the loaded
     * bean or replaced by JobSelectorCache.getId when the job picker answers, and copied into the
     * saved bean by getNewDate.
     */
    private int[] cateStationIds = new int[]{0, 0};
    //  判断来源
    private boolean fromResume;
    /**
     * Loaded bean, or null when nothing was passed and the fetch has not answered. It is the
     * baseline for change detection in isLeave and supplies id and type on save.
     */
    private ResumeJobIntensionBean jobIntension;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume_purpose;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ResumeEditPresenter(this, 2);
        ResumePickerDialogs.resetIndex();

        //获取意向职位
        Intent intent = this.getIntent();
        jobIntension = (ResumeJobIntensionBean) intent.getSerializableExtra("date");
        String wherefrom = intent.getStringExtra("wherefrom");
        // Only the exact value "resume" sets fromResume. A null or other value leaves it false,
        // which starts the fetch below and selects the submit-mode layout in initView.
        if (checkString(wherefrom) && wherefrom.equals("resume")) {
            fromResume = true;
        }

        if (!fromResume) {
            // The request is asynchronous, so its result lands after the views exist; applyBean
            // therefore calls initDataAfterView again to fill them.
            getResumePurposeByNet();
        }
    }

    public void getResumePurposeByNet() {
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .getResumeInfo(UserInfoHelper.getUserId(), 2)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The payload is cast straight to the bean type; applyBean ignores a null
                        // result and keeps whatever jobIntension already holds.
                        applyBean((ResumeJobIntensionBean) o);
                    }

                    //意向
                    protected void applyBean(ResumeJobIntensionBean bean) {
                        if (bean != null) {
                            jobIntension = bean;
                            initDataAfterView();
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        jobText = FBIA(R.id.tv_purpose_job_content);
        replaceJobView = FBIA(R.id.v_replace_job);
        titleView = FBIA(R.id.title_view);
        cityText = FBIA(R.id.tv_purpose_city_content);
        moneyText = FBIA(R.id.tv_purpose_money_content);
        replaceCityView = FBIA(R.id.v_replace_city);
        replaceMoneyView = FBIA(R.id.v_replace_money);
        saveView = FBIA(R.id.tv_save);
        recruitTipView = FBIA(R.id.tv_recruit_tip);
    }

    @Override
    public void initDataAfterView() {
        if (jobIntension != null) {
            // The job is shown only when both ids are nonzero. If the cache lookup returns null
            // the ids are still kept but the job text stays empty, so getNewDate sends no job and
            // saveDate asks for one.
            if (jobIntension.getCateId() != 0 && jobIntension.getSationId() != 0) {
                String[] date = JobSelectorCache.getInstance().getDateById(jobIntension.getCateId(), jobIntension.getSationId());
                cateStationIds[0] = jobIntension.getCateId();
                cateStationIds[1] = jobIntension.getSationId();
                if (date != null)
                    jobText.setText(date[1]);
            }
            if (checkString(jobIntension.getProvince()) && checkString(jobIntension.getCity())) {
                // Province and city are joined with one space, and getNewDate splits on that
                // space. For example "Guangdong Shenzhen" becomes province "Guangdong" and city
                // "Shenzhen", so this format and the split must match.
                cityText.setText(jobIntension.getProvince() + " " + jobIntension.getCity());
            }
            // The stored salary is turned into display text through EduDataCache with key 12034;
            // getNewDate sends the text back through the same lookup and key to get the stored
            // value.
            moneyText.setText(EduDataCache.getInstance().getDate(jobIntension.getSalary(), 12034));
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                isLeave();
            }
        })
                .setMiddleTv(getString(R.string.resume_purpose), 18, R.color.cl_333333);

        // When opened from the resume, the tip is hidden, the button reads "保存" and a delete icon
        // is added only if a bean exists. Otherwise the tip shows and the button reads "提交".
        if (fromResume) {
            recruitTipView.setVisibility(View.GONE);
            if (jobIntension != null) {
                titleView.setRightImageView(R.drawable.recruit_v3_0_mynews_del, 19, 19, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                                .setTitleTv(getString(R.string.resume_del_tip))
                                .setActionLeftTv(getString(R.string.resume_del_left))
                                .setActionRightTv(getString(R.string.resume_del_right))
                                .setOnRightClickListener(new BaseListeners.ClickCallback() {
                                    @Override
                                    public void onClick(View view) {
                                        // Deletion goes through the presenter; its outcome returns
                                        // through hideWait like a save.
                                        presenter.delDate(jobIntension);
                                    }
                                })
                                .show(getSupportFragmentManager(), null);
                    }
                });
            }
            saveView.setText("保存");
        } else {
            recruitTipView.setVisibility(View.VISIBLE);
            saveView.setText("提交");
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(replaceCityView, this);
        BindingClickHelper.setOnClickListener(replaceMoneyView, this);
        BindingClickHelper.setOnClickListener(saveView, this);
        BindingClickHelper.setOnClickListener(replaceJobView, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each picker gets the current text or ids so it can preselect, and returns its choice
        // through getDialogDate on this activity.
        if (id == R.id.v_replace_city) {
            String s = cityText.getText().toString();
            //城市选择弹窗
            ResumePickerDialogs.getInstance().showCityDialog(this, s, this);
        } else if (id == R.id.v_replace_job) {
            //职位选择弹窗
            ResumePickerDialogs.getInstance().showJobDialog(this, cateStationIds, this, jobText.getText().toString());
        } else if (id == R.id.v_replace_money) {
            String s = moneyText.getText().toString();
            //薪资选择弹窗
            ResumePickerDialogs.getInstance().showMoneyDialog(this, s, this);
        } else if (id == R.id.tv_save) {
            saveDate();
        }
    }

    /**
     * Builds the bean from what the text views show, not from jobIntension. Only id and type come
     * from the loaded bean, 0 when there is none, and empty fields are left unset.
     */
    private ResumeJobIntensionBean getNewDate() {
        ResumeJobIntensionBean resume = new ResumeJobIntensionBean();
        //防止简历空数据报错
        resume.setId(jobIntension == null ? 0 : jobIntension.getId());
        resume.setType(jobIntension == null ? 0 : jobIntension.getType());

        String job = jobText.getText().toString().trim();
        if (checkString(job)) {
            resume.setJob(job);
            // The ids are copied only together with the job text, so a cleared job sends no ids
            // even if cateStationIds still holds old values.
            resume.setCateId(cateStationIds[0]);
            resume.setSationId(cateStationIds[1]);
        }
        String s1 = moneyText.getText().toString();
        if (checkString(s1)) {
            resume.setSalary(EduDataCache.getInstance().getDate(s1, 12034));
        }
        String s = cityText.getText().toString();
        if (checkString(s)) {
            // The text comes from initDataAfterView or the region picker, and the first part
            // becomes the province, the second the city.
            String[] split = s.split(" ");
            resume.setProvince(split[0]);
            resume.setCity(split[1]);
        }
        return resume;
    }

    private void saveDate() {
        ResumeJobIntensionBean resume = getNewDate();
        // Checks run in the order job, region, salary; the first empty one shows its message and
        // stops the save.
        if (!checkString(resume.getJob())) {
            SingleToastHelper.showCenterMessage("请选择期望职位");
            return;
        }
        String s = cityText.getText().toString();
        if (!checkString(s)) {
            SingleToastHelper.showCenterMessage("请选择所在地区");
            return;
        }
        String s1 = moneyText.getText().toString();
        if (!checkString(s1)) {
            SingleToastHelper.showCenterMessage("请选择期望薪资");
            return;
        }
        // Region names are mapped to ids here; when the lookup returns null, pid and cid stay
        // unset and the save still goes ahead.
        String[] cityIdDate = ResumePickerDialogs.getCityIdDate(resume.getProvince(), resume.getCity());
        if (cityIdDate != null) {
            resume.setPid(cityIdDate[0]);
            resume.setCid(cityIdDate[1]);
        }
        presenter.saveDate(resume);
    }

    @Override
    public void showWait(String msg) {
        // The dialog is created once and reused. Its title is set only at creation, so later calls
        // show the same title whatever msg they pass.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            if (checkString(msg)) {
                progressDialog.setTitleTv(msg);
            } else {
                progressDialog.setTitleTv("保存中...");
            }
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideWait(String msg) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // A non-empty message is shown as a toast and the screen stays open. An empty one closes
        // the screen and, only when opened from the resume, posts ResumeTypeItem(1) on the event
        // bus.
        if (checkString(msg)) {
            SingleToastHelper.showCenterMessage(msg);
        } else {
            finish();
            if (fromResume) {
                EventBusHelper.post(new ResumeTypeItem(1));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled. When isLeave shows the confirm dialog it returns
        // false, so this returns true and consumes the key; when isLeave has already finished,
        // this returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return !isLeave();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isLeave() {
        // && binds tighter than ||, so the second half reads (jobIntension == null && editDate()).
        // With a loaded bean, any difference from the rebuilt one counts as a change; without one,
        // any non-empty field does.
        if ((jobIntension != null && !jobIntension.isSame(getNewDate())) || jobIntension == null && editDate()) {
            TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                    .setTitleTv(getString(R.string.resume_leave_tip))
                    .setActionLeftTv(getString(R.string.resume_leave_left))
                    .setActionRightTv(getString(R.string.resume_leave_right))
                    .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View view) {
                            // The left button discards and closes; the right one saves, and
                            // closing is then left to hideWait.
                            ResumePurposeActivity.this.finish();
                        }
                    })
                    .setOnRightClickListener(new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View view) {
                            saveDate();
                        }
                    })
                    .show(getSupportFragmentManager(), null);
            return false;
        } else {
            finish();
            return true;
        }
    }

    //判断是否已输入信息
    private boolean editDate() {
        // Any of the three fields holding text that checkString accepts counts as entered data.
        if (checkString(jobText.getText().toString())) {
            return true;
        } else if (checkString(cityText.getText().toString())) {
            return true;
        } else if (checkString(moneyText.getText().toString())) {
            return true;
        }
        return false;
    }

    @Override
    public void getDialogDate(String date, int type) {
        // Picks the field by the type the picker sends: the 12051 branch fills the job, 12048 the
        // region, 12034 the salary. Any other type is ignored.
        switch (type) {
            case 12051:
                if (checkString(date)) {
                    // The job result is split on "-". Both halves are looked up to get new ids,
                    // but only the second is shown; for example "Sales-Cashier" shows "Cashier"
                    // and stores getId("Sales", "Cashier").
                    String[] split = date.split("-");
                    cateStationIds = JobSelectorCache.getInstance().getId(split[0], split[1]);
                    jobText.setText(split[1]);
                } else {
                    // Clearing the text leaves cateStationIds unchanged, but getNewDate skips the
                    // ids when the job text is empty.
                    jobText.setText("");
                }
                break;
            case 12048:
                if (checkString(date)) {
                    cityText.setText(date);
                } else {
                    cityText.setText("");
                }
                break;
            case 12034:
                if (checkString(date)) {
                    moneyText.setText(date);
                } else {
                    moneyText.setText("");
                }
                break;
        }
    }
}

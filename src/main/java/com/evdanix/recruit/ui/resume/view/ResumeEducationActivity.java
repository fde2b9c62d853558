/*
 * Adds or edits one education entry of a resume. An entry passed as the "date" intent extra fills
 * the fields, and no extra means a new entry. Degree and graduation time come from
 * ResumePickerDialogs, which reports back through getDialogDate. saveDate validates the fields
 * built by getNewDate and hands them to the presenter. hideWait then either shows an error or
 * closes the screen and posts a ResumeTypeItem(3) event. Both the title back button and the
 * hardware back key go through isLeave, which asks before discarding unsaved changes.
 */
package com.evdanix.recruit.ui.resume.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.api.WheelDialogCallBack;
import com.evdanix.recruit.dialog.TwoBtTitleDialog;
import com.evdanix.recruit.entity.ResumeEduExperienceBean;
import com.evdanix.recruit.ui.resume.other.ResumeTypeItem;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import unnamed.EduDataCache;
import unnamed.ResumeEditContract;
import unnamed.ResumeEditPresenter;
import unnamed.ResumePickerDialogs;
import unnamed.EmojiInputFilter;

public class ResumeEducationActivity extends DActivity implements ResumeEditContract.IView, WheelDialogCallBack {

    private TitleView titleView;
    private EditText schoolEdit;
    private EditText majorEdit;
    private TextView timeText;
    private TextView degreeText;
    private View timeView;
    private View degreeView;
    private View saveView;

    ResumeEditPresenter presenter;
    private ProgressDialog progressDialog;

    //获取到的原始值
    private ResumeEduExperienceBean experience;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume_edu;
    }

    @Override
    public void initDataBeforeView() {
        // Resets the picker singleton's selection index before any picker opens, so a previous
        // screen's choice does not carry over.
        presenter = new ResumeEditPresenter<>(this, 4);
        ResumePickerDialogs.resetIndex();
        //该数据可以为null
        experience = (ResumeEduExperienceBean) getIntent().getSerializableExtra("date");
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        schoolEdit = FBIA(R.id.et_edu_school);
        titleView = FBIA(R.id.title_view);
        majorEdit = FBIA(R.id.et_edu_major);
        timeText = FBIA(R.id.tv_edu_time_content);
        degreeText = FBIA(R.id.tv_edu_degree_content);
        timeView = FBIA(R.id.v_replace_edu_time);
        degreeView = FBIA(R.id.v_replace_edu_degree);
        saveView = FBIA(R.id.tv_save);
    }

    @Override
    public void initDataAfterView() {
        if (experience != null) {
            // Set whenever an entry exists, so the graduation date shows as text such as
            // "2020-03", the same pattern getNewDate parses back.
            timeText.setText(DateUtils.getFormatDate(experience.getGraduDate(), "yyyy-MM"));
            if (ToolUtils.checkString(experience.getSchool())) {
                schoolEdit.setText(experience.getSchool());
            }
            if (ToolUtils.checkString(experience.getProfession())) {
                majorEdit.setText(experience.getProfession());
            }
            // The stored degree value goes through EduDataCache with key 12033, the same key
            // getNewDate uses for the reverse lookup from the shown text.
            degreeText.setText(EduDataCache.getInstance().getDate(experience.getEdu(), 12033));
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                isLeave();
            }
        }).setMiddleTv(getString(R.string.resume_edu), 18, R.color.cl_333333);

        // The delete icon appears only for an existing entry; confirming with the dialog's right
        // button passes the original entry to presenter.delDate.
        if (experience != null) {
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
                                    presenter.delDate(experience);
                                }
                            }).show(getSupportFragmentManager(), null);
                }
            });
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(degreeView, this);
        BindingClickHelper.setOnClickListener(timeView, this);
        BindingClickHelper.setOnClickListener(saveView, this);
        schoolEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        majorEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
    }

    private void removeFocus() {
        schoolEdit.clearFocus();
        majorEdit.clearFocus();
        if (ToolUtils.checkString(schoolEdit.getText().toString())) {
            schoolEdit.setSelection(0);
        }
        if (ToolUtils.checkString(majorEdit.getText().toString())) {
            majorEdit.setSelection(0);
        }
        ToolUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        removeFocus();
        if (id == R.id.v_replace_edu_degree) {
            String degree = degreeText.getText().toString();
            // The current degree text is passed so the picker can open on it.
            ResumePickerDialogs.getInstance().showDegreeDialog(this, degree, this);
        } else if (id == R.id.v_replace_edu_time) {//毕业时间
            // The time text is expected in "yyyy-MM" form: "2020-03" splits into "2020" and "03",
            // which are passed as the picker's initial values; an empty text opens the picker with
            // nulls.
            String beginTime = timeText.getText().toString();
            if (ToolUtils.checkString(beginTime)) {
                String[] split = beginTime.split("-");
                ResumePickerDialogs.getInstance().showTimeTwoDialog(this, split[0], split[1], 16147, this);
            } else {
                ResumePickerDialogs.getInstance().showTimeTwoDialog(this, null, null, 16147, this);
            }
        } else if (id == R.id.tv_save) {
            saveDate();
        }
    }

    /**
     * Builds a fresh bean from what the screen currently shows. The id and type are copied from
     * the original entry, or are 0 for a new one. saveDate uses it for validation and saving, and
     * isLeave uses it for comparison.
     */
    private ResumeEduExperienceBean getNewDate() {
        ResumeEduExperienceBean date = new ResumeEduExperienceBean();
        date.setId(experience == null ? 0 : experience.getId());
        date.setType(experience != null ? experience.getType() : 0);
        date.setSchool(schoolEdit.getText().toString().trim());
        date.setProfession(majorEdit.getText().toString().trim());
        String graduDate = timeText.getText().toString();
        // The date and degree are set only when their text is non-empty, so an unpicked field
        // stays unset on the bean.
        if (ToolUtils.checkString(graduDate)) {
            date.setGraduDate(DateUtils.date2Long(graduDate,"yyyy-MM"));
        }

        String edu = degreeText.getText().toString();
        if (ToolUtils.checkString(edu)) {
            date.setEdu(EduDataCache.getInstance().getDate(edu, 12033));
        }
        return date;
    }

    private void saveDate() {
        ResumeEduExperienceBean edu = getNewDate();
        // Checks run in a fixed order (time, school, major, degree), and only the first failure
        // shows a toast.
        if (!ToolUtils.checkString(timeText.getText().toString())) {
            SingleToastHelper.showCenterMessage("请选择在校结束时间");
            return;
        }
        String school = edu.getSchool();
        if (!ToolUtils.checkString(school)) {
            SingleToastHelper.showCenterMessage("请输入学校名称");
            return;
        }
        // School and major are trimmed by getNewDate before these limits apply: a 26-character
        // school name is rejected, and the major is limited to 20 characters.
        if (school.length() > 25) {
            SingleToastHelper.showCenterMessage("学校名称不能超过25个字");
            return;
        }
        String profession = edu.getProfession();
        if (!ToolUtils.checkString(profession)) {
            SingleToastHelper.showCenterMessage("请输入所学专业");
            return;
        }
        if (profession.length() > 20) {
            SingleToastHelper.showCenterMessage("所学专业不能超过25个字");
            return;
        }
        String edu1 = degreeText.getText().toString();
        if (!ToolUtils.checkString(edu1)) {
            SingleToastHelper.showCenterMessage("请选择学历");
            return;
        }
        presenter.saveDate(edu);
    }

    @Override
    public void showWait(String text) {
        // The dialog is built once and reused, so the title comes from the first call; later texts
        // do not change it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            if (ToolUtils.checkString(text)) {
                progressDialog.setTitleTv(text);
            } else {
                progressDialog.setTitleTv("保存中...");
            }
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideWait(String text) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Non-empty text is treated as an error and keeps the user on the screen to correct it.
        if (ToolUtils.checkString(text)) {
            SingleToastHelper.showCenterMessage(text);
        } else {
            finish();
            // The event is posted after finish() is requested, so subscribers elsewhere receive
            // ResumeTypeItem(3) only on a successful save or delete.
            EventBusHelper.post(new ResumeTypeItem(3));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press counts; returning true consumes the key while isLeave shows
        // its dialog, and false lets normal back handling continue after isLeave has already
        // called finish().
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return !isLeave();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false while a confirm dialog is open and true after finishing. An existing entry
     * counts as changed when isSame against the rebuilt bean fails; a new entry counts as changed
     * when any field has text. In the dialog the left button discards and finishes, and the right
     * button runs saveDate, which closes the screen only through hideWait after a successful save.
     */
    private boolean isLeave() {
        if (experience != null) {
            if (!experience.isSame(getNewDate())) {
                TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                        .setTitleTv(getString(R.string.resume_leave_tip))
                        .setActionLeftTv(getString(R.string.resume_leave_left))
                        .setActionRightTv(getString(R.string.resume_leave_right))
                        .setOnLeftClickListener(new BaseListeners.ClickCallback() {//不保存
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }).setOnRightClickListener(new BaseListeners.ClickCallback() {//保存
                    @Override
                    public void onClick(View view) {
                        saveDate();
                    }
                }).show(getSupportFragmentManager(), null);
                return false;
            }
        } else if (editDate()) {
            TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                    .setTitleTv(getString(R.string.resume_leave_tip))
                    .setActionLeftTv(getString(R.string.resume_leave_left))
                    .setActionRightTv(getString(R.string.resume_leave_right))
                    .setOnLeftClickListener(new BaseListeners.ClickCallback() {//不保存
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).setOnRightClickListener(new BaseListeners.ClickCallback() {//保存
                @Override
                public void onClick(View view) {
                    saveDate();
                }
            }).show(getSupportFragmentManager(), null);
            return false;
        }
        finish();
        return true;
    }

    //新增   原始数据都为null
    private boolean editDate() {
        if (ToolUtils.checkString(timeText.getText().toString())) return true;
        if (ToolUtils.checkString(schoolEdit.getText().toString())) return true;
        if (ToolUtils.checkString(majorEdit.getText().toString())) return true;
        if (ToolUtils.checkString(degreeText.getText().toString())) return true;
        return false;
    }

    /**
     * The index tells which field the picker result belongs to; 12033 matches the key used with
     * EduDataCache for degrees. An empty or null result clears the field, and unknown indexes are
     * ignored.
     */
    @Override
    public void getDialogDate(String pop, int index) {
        switch (index) {
            case 12033://学历
                if (ToolUtils.checkString(pop)) {
                    degreeText.setText(pop);
                } else {
                    degreeText.setText("");
                }
                break;
            case 12049:
                if (ToolUtils.checkString(pop)) {
                    timeText.setText(pop);
                } else {
                    timeText.setText("");
                }
                break;
            default:
                break;
        }
    }

}

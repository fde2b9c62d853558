/*
 * Edits the basic-info part of a resume. A JSON extra, when present, fills the form. Three picker
 * dialogs set sex, birth month and region through the getDialogDate callback, and the save button
 * validates the fields before handing a rebuilt bean to the presenter. The presenter reports
 * through showWait and hideWait, and an empty message from hideWait closes the screen and posts a
 * ResumeTypeItem event. The title back icon and the hardware back key both go through isLeave,
 * which rebuilds the bean from the form and compares it with the loaded one before leaving.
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
import com.evdanix.recruit.entity.ResumeInfoBean;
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
import com.google.gson.Gson;

import unnamed.EmojiInputFilter;
import unnamed.ResumeEditContract;
import unnamed.ResumeEditPresenter;
import unnamed.ResumePickerDialogs;
import unnamed.ResumeUtils;

public class ResumeBaseInfoActivity extends DActivity implements ResumeEditContract.ResumeEditView, WheelDialogCallBack {

    ResumeEditPresenter presenter;

    private TitleView titleView;
    // 姓名
    private EditText nameEdit;
    private View sexContainer;
    private TextView sexText;
    private View ageContainer;
    private TextView ageText;
    private EditText emailEdit;
    private View placeContainer;
    private TextView placeText;
    private EditText phoneEdit;
    private View saveView;

    /**
     * Created on the first showWait and reused for every later wait.
     */
    private ProgressDialog progressDialog;

    /**
     * Bean parsed from the "date" extra. It stays null when the extra does not pass checkString;
     * getNewDate then uses default id, type and picture, and isLeave finishes without asking.
     */
    private ResumeInfoBean resumeInfo;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume_base_info;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ResumeEditPresenter(this, 1);

        // Runs on each creation of the screen, before onClick can open any picker.
        ResumePickerDialogs.resetIndex();

        String json = getIntent().getStringExtra("date");

        if (ToolUtils.checkString(json)) {
            resumeInfo = new Gson().fromJson(json, ResumeInfoBean.class);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // 姓名
        nameEdit = FBIA(R.id.et_info_name);
        phoneEdit = FBIA(R.id.et_info_phone);
        titleView = FBIA(R.id.title_view);
        sexContainer = FBIA(R.id.v_replace_info_sex);
        sexText = FBIA(R.id.tv_info_sex_content);
        ageContainer = FBIA(R.id.v_replace_info_age);
        ageText = FBIA(R.id.tv_info_age_content);
        emailEdit = FBIA(R.id.et_info_email);
        placeContainer = FBIA(R.id.v_replace_info_place);
        placeText = FBIA(R.id.tv_info_place_content);
        saveView = FBIA(R.id.tv_save);
    }

    @Override
    public void initDataAfterView() {
        if (resumeInfo != null) {
            // 性别
            if (resumeInfo.getSex() != 0) {
                sexText.setText((String) ResumeUtils.changeSexType(resumeInfo.getSex(), ""));
                ageText.setText(DateUtils.getFormatDate(resumeInfo.getBirthDate(), "yyyy-MM"));
            }
            // 姓名
            if (ToolUtils.checkString(resumeInfo.getUsername())) {
                nameEdit.setText(resumeInfo.getUsername());
            }
            // 地区
            if (ToolUtils.checkString(resumeInfo.getProvince()) && ToolUtils.checkString(resumeInfo.getCity())) {
                placeText.setText(resumeInfo.getProvince() + " " + resumeInfo.getCity());
            }
            // 联系邮箱
            if (ToolUtils.checkString(resumeInfo.getEmail())) {
                emailEdit.setText(resumeInfo.getEmail());
            }
            // 手机号码
            if (ToolUtils.checkString(resumeInfo.getMobile())) {
                phoneEdit.setText(resumeInfo.getMobile());
            }
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                // The title back icon uses the same unsaved-changes check as the back key; its
                // return value is ignored here.
                isLeave();
            }
        }).setMiddleTv(getString(R.string.resume_base_info), 18, R.color.cl_333333);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(sexContainer, this);
        BindingClickHelper.setOnClickListener(ageContainer, this);
        BindingClickHelper.setOnClickListener(placeContainer, this);
        BindingClickHelper.setOnClickListener(saveView, this);
        // setFilters replaces the whole filter array, so any filters declared in the layout for
        // these fields are dropped in favour of the emoji filter alone.
        nameEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        phoneEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        emailEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
    }

    /**
     * Drops focus from all three text fields, moves the cursor of each non-empty one to the start
     * and hides the keyboard.
     */
    private void removeFocus() {
        nameEdit.clearFocus();
        phoneEdit.clearFocus();
        emailEdit.clearFocus();
        if (ToolUtils.checkString(nameEdit.getText().toString())) {
            nameEdit.setSelection(0);
        }
        if (ToolUtils.checkString(phoneEdit.getText().toString())) {
            phoneEdit.setSelection(0);
        }
        if (ToolUtils.checkString(emailEdit.getText().toString())) {
            emailEdit.setSelection(0);
        }
        ToolUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Runs before every branch, so the keyboard is gone before a picker opens or a validation
        // toast appears.
        removeFocus();
        if (id == R.id.v_replace_info_sex) {
            // 性别
            String sex = sexText.getText().toString();
            // The shown text is passed as the picker's current value; the chosen value comes back
            // through getDialogDate.
            ResumePickerDialogs.getInstance().showSexDialog(this, sex, this);
        } else if (id == R.id.v_replace_info_place) {
            // 所在地区
            String place = placeText.getText().toString();
            ResumePickerDialogs.getInstance().showCityDialog(this, place, this);
        } else if (id == R.id.v_replace_info_age) {
            // 年龄
            String age = ageText.getText().toString();
            if (ToolUtils.checkString(age)) {
                // The birth month is shown as "yyyy-MM", so "1995-06" splits into year "1995" and
                // month "06" as the picker's two starting values.
                String[] ages = age.split("-");
                ResumePickerDialogs.getInstance().showTimeTwoDialog(this, ages[0], ages[1], 16144, this);
            } else {
                ResumePickerDialogs.getInstance().showTimeTwoDialog(this, null, null, 16144, this);
            }
        } else if (id == R.id.tv_save) {
            saveDate();
        }
    }

    /**
     * Builds a fresh bean from the form. Id, type and picture URL come from the loaded bean, or 0,
     * 0 and null when none was loaded; everything else comes from the views. saveDate and isLeave
     * both use it, so the leave check compares exactly what would be saved.
     */
    private ResumeInfoBean getNewDate() {
        ResumeInfoBean date = new ResumeInfoBean();

        date.setId(resumeInfo == null ? 0 : resumeInfo.getId());
        date.setType(resumeInfo == null ? 0 : resumeInfo.getType());
        date.setPicUrl(resumeInfo == null ? null : resumeInfo.getPicUrl());

        date.setUsername(nameEdit.getText().toString());
        String sex = sexText.getText().toString();
        if (ToolUtils.checkString(sex)) {
            // Turns the shown sex label back into the stored integer. The label was produced by
            // the same helper with a String result in initDataAfterView.
            date.setSex((Integer) ResumeUtils.changeSexType(1, sex));
        }

        // Parses the shown "yyyy-MM" text into a long, the reverse of the getFormatDate call used
        // to fill the form.
        date.setBirthDate(DateUtils.date2Long(ageText.getText().toString(), "yyyy-MM"));

        // Mobile and email are trimmed but the name is not, so leading or trailing spaces count
        // toward the name length check.
        date.setMobile(phoneEdit.getText().toString().trim());

        date.setEmail(emailEdit.getText().toString().trim());

        String place = placeText.getText().toString();
        if (ToolUtils.checkString(place)) {
            String[] placeDeta = place.split(" ");
            date.setProvince(placeDeta[0]);
            date.setCity(placeDeta[1]);
        }

        return date;
    }

    /**
     * Checks name, sex, birth month, region, mobile and email in that order, and stops at the
     * first failure with a single toast. Only when all of them pass are the region ids looked up
     * and the bean sent to the presenter.
     */
    private void saveDate() {
        ResumeInfoBean infoBean = getNewDate();
        String name = infoBean.getUsername();
        if (ToolUtils.checkString(name)) {
            // The bounds are inclusive: a 2- or 15-character name passes, while 1 or 16 characters
            // fail.
            if (name.length() < 2 || name.length() > 15) {
                SingleToastHelper.showCenterMessage("请正确填写真实姓名，2~15个字符");
                return;
            }
        } else {
            SingleToastHelper.showCenterMessage("请填写真实姓名");
            return;
        }

        String sex = sexText.getText().toString();
        if (!ToolUtils.checkString(sex)) {
            SingleToastHelper.showCenterMessage("请选择性别");
            return;
        }

        String age = ageText.getText().toString();
        if (!ToolUtils.checkString(age)) {
            SingleToastHelper.showCenterMessage("请选择出生年月");
            return;
        }

        String place = placeText.getText().toString();
        if (!ToolUtils.checkString(place)) {
            SingleToastHelper.showCenterMessage("请选择所在地区");
            return;
        }

        String mobile = infoBean.getMobile();
        if (ToolUtils.checkString(mobile)) {
            if (!ToolUtils.isMobileNO(mobile)) {
                SingleToastHelper.showCenterMessage("请正确填写手机号码");
                return;
            }
        } else {
            SingleToastHelper.showCenterMessage("请填写手机号码");
            return;
        }

        String email = infoBean.getEmail();
        if (ToolUtils.checkString(email)) {
            if (!ToolUtils.isEmail(email)) {
                SingleToastHelper.showCenterMessage("请正确填写联系邮箱");
                return;
            } else {
                // Length is checked only after the format check passes, so a malformed long
                // address gets the format message.
                if (email.length() > 50) {
                    SingleToastHelper.showCenterMessage("联系邮箱不错超过50个字");
                    return;
                }
            }
        } else {
            SingleToastHelper.showCenterMessage("请填写联系邮箱");
            return;
        }

        // Ids are looked up by the province and city names. When the lookup returns null, the bean
        // is sent without pid and cid.
        String[] areaPid = ResumePickerDialogs.getCityIdDate(infoBean.getProvince(), infoBean.getCity());
        if (areaPid != null) {
            infoBean.setPid(areaPid[0]);
            infoBean.setCid(areaPid[1]);
        }

        presenter.saveDate(infoBean);
    }

    @Override
    public void showWait(String message) {
        // The title is set only when the dialog is first created, so later calls keep the first
        // title whatever message they pass.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            if (ToolUtils.checkString(message)) {
                progressDialog.setTitleTv(message);
            } else {
                progressDialog.setTitleTv("保存中...");
            }
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideWait(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A non-empty message is shown as a toast and the screen stays open. An empty one closes
        // the screen and posts ResumeTypeItem(0).
        if (ToolUtils.checkString(message)) {
            SingleToastHelper.showCenterMessage(message);
        } else {
            finish();
            EventBusHelper.post(new ResumeTypeItem(0));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a non-repeated back press is handled here. It returns true (consumed) when isLeave
        // shows the confirm dialog, and false after isLeave has already finished the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return !isLeave();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false when the confirm dialog is shown and true after finishing directly. With no
     * loaded bean it always finishes without asking. The left button discards and finishes; the
     * right button runs saveDate with all its checks.
     */
    private boolean isLeave() {
        if (resumeInfo != null && !resumeInfo.isSame(getNewDate())) {
            TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                    .setTitleTv(getString(R.string.resume_leave_tip))
                    .setActionLeftTv(getString(R.string.resume_leave_left))
                    .setActionRightTv(getString(R.string.resume_leave_right))
                    .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View view) {
                            finish();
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

    private boolean editDate() {
        if (ToolUtils.checkString(nameEdit.getText().toString())) {
            return true;
        }
        if (ToolUtils.checkString(sexText.getText().toString())) {
            return true;
        }
        if (ToolUtils.checkString(ageText.getText().toString())) {
            return true;
        }
        if (ToolUtils.checkString(placeText.getText().toString())) {
            return true;
        }
        if (ToolUtils.checkString(phoneEdit.getText().toString())) {
            return true;
        }
        if (ToolUtils.checkString(emailEdit.getText().toString())) {
            return true;
        }
        return false;
    }

    @Override
    public void getDialogDate(String date, int type) {
        switch (type) {
            case 12041:
                // 性别
                if (ToolUtils.checkString(date)) {
                    sexText.setText(date);
                } else {
                    sexText.setText("");
                }
                break;
            case 12049:
                if (ToolUtils.checkString(date)) {
                    ageText.setText(date);
                } else {
                    ageText.setText("");
                }
                break;
            case 12048:
                if (ToolUtils.checkString(date)) {
                    placeText.setText(date);
                } else {
                    placeText.setText("");
                }
                break;
            default:
                break;
        }
    }
}

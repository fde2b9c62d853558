/*
 * Collects a company name, contact person and phone number, validates them and hands them to
 * JoinCompanyPresenter, which reports back through showWait and hideWait. The save button and the
 * right button of the leave dialog both run the same validation. The back arrow and the hardware
 * back key both go through the leave check, which asks for confirmation only when a field has
 * text. A layout-change listener on the root view hides or shows the tip view when the root's
 * bottom edge moves sharply. The presenter is created in initDataBeforeView and must exist before
 * a save is attempted.
 */
package com.evdanix.recruit.ui.company;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.recruit.R;
import com.evdanix.recruit.dialog.TwoBtTitleDialog;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import unnamed.EmojiInputFilter;
import unnamed.JoinCompanyContract;
import unnamed.JoinCompanyPresenter;

/**
 * describe: 创建公司
 */
public class JoinCompanyActivity extends DActivity implements JoinCompanyContract.JoinCompanyLoadingView, View.OnLayoutChangeListener {
    private EditText nameEdit, personEdit, phoneEdit;
    private TitleView titleView;
    private View saveView, tipView;
    private View rootView;
    private JoinCompanyPresenter presenter;

    /**
     * Created on the first showWait and reused after that; dismissed in hideWait.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_join_company;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        nameEdit = FBIA(R.id.et_name);
        personEdit = FBIA(R.id.et_person);
        phoneEdit = FBIA(R.id.et_phone);
        titleView = FBIA(R.id.title_view);
        saveView = FBIA(R.id.tv_save);
        tipView = FBIA(R.id.tv_tip);
        rootView = FBIA(R.id.rlt_join_root);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                isLeave();
            }
        }).setMiddleTv(getString(R.string.join_company_title), 18, R.color.cl_333333);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(saveView, this);
        // setFilters replaces rather than adds, so any filter the layout set on these fields would
        // no longer apply; each field gets its own EmojiInputFilter instance.
        nameEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        personEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        phoneEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
    }

    @Override
    public void initDataBeforeView() {
        presenter = new JoinCompanyPresenter(this);
    }

    @Override
    public void initDataAfterView() {

    }

    /**
     * describe：清除focus
     */
    private void removeFocus() {
        // Clears focus from every field and moves the caret of each field that passes
        // ToolUtils.checkString back to the start, then hides the soft keyboard.
        nameEdit.clearFocus();
        personEdit.clearFocus();
        phoneEdit.clearFocus();
        if (ToolUtils.checkString(nameEdit.getText().toString())) {
            nameEdit.setSelection(0);
        }
        if (ToolUtils.checkString(personEdit.getText().toString())) {
            personEdit.setSelection(0);
        }
        if (ToolUtils.checkString(phoneEdit.getText().toString())) {
            phoneEdit.setSelection(0);
        }
        ToolUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Focus and keyboard are dropped before the id check, so any click routed here does this
        // even when it is not the save button.
        removeFocus();
        if (id == R.id.tv_save) {
            saveDate();
        }
    }

    /**
     * describe：保存信息
     */
    private void saveDate() {
        // Checks run in field order and stop at the first failure with a single toast, so the
        // presenter is only called when all three pass. The trimmed company name must be non-empty
        // and at most 20 characters.
        String cName = nameEdit.getText().toString().trim();
        if (ToolUtils.checkString(cName)) {
            if (cName.length() > 20) {
                SingleToastHelper.showCenterMessage("公司名称不能超过20个字");
                return;
            }
        } else {
            SingleToastHelper.showCenterMessage("请填写公司名称");
            return;
        }
        String person = personEdit.getText().toString().trim();
        if (ToolUtils.checkString(person)) {
            // The trimmed contact name must be 2 to 15 characters; for example "A" (length 1) and
            // a 16-character name both get the same message.
            if ((person.length() > 15) || person.length() < 2) {
                SingleToastHelper.showCenterMessage("请正确填写联系人姓名，2~15个字符");
                return;
            }
        } else {
            SingleToastHelper.showCenterMessage("请填写真实姓名");
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (ToolUtils.checkString(phone)) {
            // The format check is left to ToolUtils.isMobileNO; only a non-empty, accepted number
            // reaches the presenter.
            if (!ToolUtils.isMobileNO(phone)) {
                SingleToastHelper.showCenterMessage("请正确填写手机号码");
                return;
            }
        } else {
            SingleToastHelper.showCenterMessage("请填写手机号码");
            return;
        }
        presenter.saveDate(cName, person, phone);
    }

    @Override
    public void showWait(String tip) {
        // The dialog and its title are set only on the first call, and later calls reuse that
        // dialog, so the title stays the text from the first call. An empty tip falls back to the
        // default submitting text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            if (ToolUtils.checkString(tip)) {
                progressDialog.setTitleTv(tip);
            } else {
                progressDialog.setTitleTv("提交中...");
            }
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideWait(String tip) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // An empty tip is treated as success: a default success toast is shown and the screen
        // closes. A non-empty tip is shown as-is and the screen stays open, so the user can
        // correct the input and resubmit.
        if (ToolUtils.checkString(tip)) {
            SingleToastHelper.showCenterMessage(tip);
        } else {
            SingleToastHelper.showCenterMessage("信息提交成功");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled here. isLeave returns false when it opens the
        // confirm dialog, so this returns true and consumes the key. When all fields are empty,
        // isLeave has already called finish and this returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return !isLeave();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * describe：是否可以离开
     * return:可以离开返回true
     */
    private boolean isLeave() {

        String name = nameEdit.getText().toString().trim();
        String person = personEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // A non-empty trimmed field (per ToolUtils.hasString) opens the confirm dialog instead of
        // leaving. Its left button discards the input and finishes; its right button runs the full
        // save validation.
        if (ToolUtils.hasString(name, person, phone)) {
            TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER).setTitleTv(getString(R.string.recruit_leave_tip)).setActionLeftTv(getString(R.string.recruit_leave_left))
                    .setActionRightTv(getString(R.string.recruit_leave_right)).setOnLeftClickListener(new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).setOnRightClickListener(new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    saveDate();
                }
            }).show(getSupportFragmentManager(), null);
            return false;
        }
        // With no input to lose, the screen closes at once.
        finish();
        return true;

    }

    @Override
    public void onResume() {
        super.onResume();
        //监听布局变化
        rootView.addOnLayoutChangeListener(this);
    }

    /**
     * Compares the root view's new and old bottom edge against a third of the screen height. With
     * a 1920-pixel screen the threshold is 640: a bottom moving from 1800 to 1000 (800 up) hides
     * the tip, and moving back from 1000 to 1800 shows it again. Smaller changes leave it as is,
     * and layouts where either bottom is 0 are ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldbottom) {
        //左上右下
        if (oldbottom != 0 && bottom != 0 && (oldbottom - bottom) > ScreenUtil.getScreenHeight(this) / 3) {
            tipView.setVisibility(View.GONE);
        } else if (oldbottom != 0 && bottom != 0 && (bottom - oldbottom) > ScreenUtil.getScreenHeight(this) / 3) {
            tipView.setVisibility(View.VISIBLE);
        }
    }
}

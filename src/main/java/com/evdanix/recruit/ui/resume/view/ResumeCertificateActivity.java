/*
 * Edits the name of one resume certificate. An existing entry arrives as a Serializable "date"
 * extra, is shown in a single text field and can be deleted. The save button validates the trimmed
 * name before the presenter stores it. The presenter reports through showWait and hideWait, and an
 * empty message closes the screen and posts ResumeTypeItem(5). Back actions go through isLeave,
 * which asks first when an existing entry was changed or a new one has any text.
 */
package com.evdanix.recruit.ui.resume.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evdanix.recruit.R;
import com.evdanix.recruit.dialog.TwoBtTitleDialog;
import com.evdanix.recruit.entity.ResumeQualiCertBean;
import com.evdanix.recruit.ui.resume.other.ResumeTypeItem;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import unnamed.EmojiInputFilter;
import unnamed.ResumeEditContract;
import unnamed.ResumeEditPresenter;

public class ResumeCertificateActivity extends DActivity implements ResumeEditContract.ResumeEditView {

    private ResumeEditPresenter presenter;

    private TitleView titleView;
    private EditText nameEdit;
    private View saveView;

    private ProgressDialog progressDialog;

    /**
     * Null when the screen opens without the extra. In that case no delete icon is added, and id
     * and type are sent as 0.
     */
    private ResumeQualiCertBean certBean;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume_certificate;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ResumeEditPresenter(this, 6);
        certBean = (ResumeQualiCertBean) getIntent().getSerializableExtra("date");
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        nameEdit = FBIA(R.id.et_certificate_name);
        titleView = FBIA(R.id.title_view);
        saveView = FBIA(R.id.tv_save);
    }

    @Override
    public void initDataAfterView() {
        if (certBean != null && ToolUtils.checkString(certBean.getTitle())) {
            nameEdit.setText(certBean.getTitle());
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                isLeave();
            }
        }).setMiddleTv(getString(R.string.resume_certificate), 18, R.color.cl_333333);
        // The delete icon appears only for a loaded entry. Only the confirm dialog's right button
        // has an action here, passing the loaded bean to presenter.delDate.
        if (certBean != null) {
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
                                    presenter.delDate(certBean);
                                }
                            }).show(getSupportFragmentManager(), null);
                }
            });
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(saveView, this);
        nameEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
    }

    /**
     * Clears focus, moves the cursor to the start of a non-empty name and hides the keyboard
     * before the save runs.
     */
    private void removeFocus() {
        nameEdit.clearFocus();
        if (ToolUtils.checkString(nameEdit.getText().toString())) {
            nameEdit.setSelection(0);
        }
        ToolUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        removeFocus();
        if (id == R.id.tv_save) {
            saveDate();
        }
    }

    /**
     * Copies id and type from the loaded bean, or uses 0 when none was loaded. The title is
     * trimmed, so isSame compares the trimmed text.
     */
    private ResumeQualiCertBean getNewDate() {
        ResumeQualiCertBean certNewBean = new ResumeQualiCertBean();
        certNewBean.setId(certBean == null ? 0 : certBean.getId());
        certNewBean.setType(certBean == null ? 0 : certBean.getType());
        certNewBean.setTitle(nameEdit.getText().toString().trim());
        return certNewBean;
    }

    private void saveDate() {
        ResumeQualiCertBean infoBean = getNewDate();
        String name = infoBean.getTitle();
        // A name of only spaces trims to empty and gets the enter-a-name toast. The limit applies
        // to the trimmed length, so 20 characters pass and 21 fail.
        if (!ToolUtils.checkString(name)) {
            SingleToastHelper.showCenterMessage("请输入证书名称");
            return;
        }
        if (name.length() > 20) {
            SingleToastHelper.showCenterMessage("证书名称不能超过20个字");
            return;
        }
        presenter.saveDate(infoBean);
    }

    @Override
    public void showWait(String message) {
        // The title is fixed at first creation; later calls reuse the same dialog.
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
        // A non-empty message is shown as a toast and the screen stays open; an empty one closes
        // it.
        if (ToolUtils.checkString(message)) {
            SingleToastHelper.showCenterMessage(message);
        } else {
            finish();
            EventBusHelper.post(new ResumeTypeItem(5));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back press when isLeave shows a confirm dialog. After isLeave
        // finishes the activity, it returns false so default handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return !isLeave();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isLeave() {
        // For a loaded entry, it prompts when the rebuilt bean differs by isSame. For a new one,
        // it prompts when editDate finds text, and since that check uses the untrimmed text,
        // spaces alone count. The left button discards; the right button runs saveDate with its
        // checks.
        if ((certBean != null && (!certBean.isSame(getNewDate())))
                || (certBean == null && editDate())) {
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

    /**
     * True when the name field holds any text that passes checkString.
     */
    private boolean editDate() {
        if (ToolUtils.checkString(nameEdit.getText().toString())) {
            return true;
        }
        return false;
    }
}

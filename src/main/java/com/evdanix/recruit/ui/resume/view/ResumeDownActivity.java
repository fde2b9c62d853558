/*
 * Lets the user name a resume and share it as a PDF through one of two chat apps, whose packages
 * are hard-coded in shareWechat and shareQQ. A tap on either share button validates the name and
 * records the choice in shareType. When presenter.getState() is true, the name is passed to the
 * presenter and the share starts at once. When it is false, shareType is kept, and a later
 * hideWait with empty text starts the matching share. The progress dialog created in showWait is
 * the one hideWait dismisses and isLoading checks.
 */
package com.evdanix.recruit.ui.resume.view;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evdanix.recruit.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;

import java.io.File;

import unnamed.EmojiInputFilter;
import unnamed.FileUriHelper;
import unnamed.ResumeDownloadContract;
import unnamed.ResumePdfPresenter;

public class ResumeDownActivity extends DActivity implements ResumeDownloadContract.IView {

    private EditText nameEdit;
    private View shareLeftView;
    private View shareRightView;
    private View cancelView;

    private ProgressDialog progressDialog;
    private ResumePdfPresenter presenter;
    /**
     * Holds 1 (left button) or 2 (right button) only while a share is pending; -1 means none, and
     * hideWait with empty text then just finishes.
     */
    private int shareType = -1;//1微信  2QQ

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume_down;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ResumePdfPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        //全屏显示
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nameEdit = FBIA(R.id.et_name);
        shareLeftView = FBIA(R.id.v_share_left);
        shareRightView = FBIA(R.id.v_share_right);
        cancelView = FBIA(R.id.tv_cancel);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Prefills the name saved in preferences; an empty stored value leaves the field as the
        // layout defines it.
        String prefName = ClassPreferences.getResumeName(this, "");
        if (ToolUtils.checkString(prefName)) {
            nameEdit.setText(prefName);
        }
    }

    @Override
    public void initListener() {
        // The activity is the click listener for all three views, so every tap goes through
        // onClick.
        BindingClickHelper.setOnClickListener(shareLeftView, this);
        BindingClickHelper.setOnClickListener(shareRightView, this);
        BindingClickHelper.setOnClickListener(cancelView, this);
        //设置过滤器
        nameEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
    }

    /**
     * Runs before any click is handled so the keyboard is closed and the cursor sits at the start
     * of a non-empty name before a toast or share appears.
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
        //取消按钮
        if (id == R.id.tv_cancel) {
            // Cancel leaves without validating the name; the presenter's removeView is called
            // after finish() has been requested.
            finish();
            presenter.removeView();
            return;
        }
        // The share type is recorded before validation so a pending download knows which target to
        // open; each failed check below resets it to -1.
        if (id == R.id.v_share_left) {
            shareType = 1;
        } else if (id == R.id.v_share_right) {
            shareType = 2;
        }
        String name = nameEdit.getText().toString().trim();
        if (!ToolUtils.checkString(name)) {
            SingleToastHelper.showCenterMessage("请编辑您的简历名称");
            shareType = -1;
            return;
        }
        // Checked on the trimmed text, so a name of 21 characters is rejected while trailing
        // spaces do not count.
        if (name.length() > 20) {
            SingleToastHelper.showCenterMessage("简历名称不能超过20个字");
            shareType = -1;
            return;
        }
        //判断是否为特殊字符
        if (ToolUtils.hasSpecialChar(name)) {
            SingleToastHelper.showCenterMessage("简历名称不能输入特殊字符");
            shareType = -1;
            return;
        }
        boolean state = presenter.getState();
        // A false state stops here but keeps shareType at 1 or 2, which lets hideWait start the
        // share later.
        if (!state) return;
        presenter.changeName(name);
        // Reset before sharing directly, so a hideWait arriving afterwards only finishes the
        // screen instead of sharing a second time.
        shareType = -1;
        if (id == R.id.v_share_left) {
            // 首先判断手机是否安装微信
            if (!ToolUtils.isWeixinAvilible()) {
                SingleToastHelper.showCenterMessage("未安装微信");
                return;
            }
            shareWechat();
        } else if (id == R.id.v_share_right) {
            //判断是否安装QQ
            if (!ToolUtils.isQQClientAvailable(this)) {
                SingleToastHelper.showCenterMessage("未安装QQ");
                return;
            }
            shareQQ();
        }
    }

    /**
     * Builds a send intent aimed at a fixed package and activity, attaches the PDF at the path
     * FileUtils.getResumeName derives from the trimmed name (the same name given to changeName),
     * wraps it in a chooser and closes this screen.
     */
    private void shareQQ() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        intent.setComponent(comp);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The stream Uri comes from FileUriHelper.getUriForFile rather than a raw file path.
        intent.putExtra(Intent.EXTRA_STREAM, FileUriHelper.getUriForFile(this, new File(FileUtils.getResumeName(nameEdit.getText().toString().trim()))));
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(Intent.createChooser(intent, getString(R.string.duia_share_app_name)));
        finish();
    }

    /**
     * Same steps as shareQQ with a different target component; the file path is rebuilt from the
     * current text of the name field.
     */
    private void shareWechat() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.putExtra(Intent.EXTRA_STREAM, FileUriHelper.getUriForFile(this, new File(FileUtils.getResumeName(nameEdit.getText().toString().trim()))));
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(Intent.createChooser(intent, getString(R.string.duia_share_app_name)));
        finish();
    }


    @Override
    public void showWait(String text) {
        // The dialog is created once, so only the first call's text sets the title; an empty text
        // gives the default download title.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setBack(true);
            if (ToolUtils.checkString(text)) {
                progressDialog.setTitleTv(text);
            } else {
                progressDialog.setTitleTv("下载中...");
            }
        }
        progressDialog.showNow(getSupportFragmentManager(), null);

    }

    @Override
    public void hideWait(String text) {
        // Empty text is taken as success and routes on shareType; non-empty text is shown as a
        // toast and the screen stays open.
        progressDialog.dismiss();
        if (!ToolUtils.checkString(text)) {
            if (shareType == -1) {
                finish();
            } else if (shareType == 1) {
                // The name is passed to the presenter again before sharing, because it comes from
                // the field's current text.
                presenter.changeName(nameEdit.getText().toString().trim());
                shareWechat();
            } else if (shareType == 2) {
                presenter.changeName(nameEdit.getText().toString().trim());
                shareQQ();
            }
        } else {
            SingleToastHelper.showCenterMessage(text);
        }
    }

    @Override
    public boolean isLoading() {
        if (progressDialog == null) return false;
        // Counts as loading only while the dialog is showing, not just because it exists.
        if (progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) return true;
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition for every path that closes
        // this screen.
        overridePendingTransition(0, 0);
    }

}

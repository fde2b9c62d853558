/*
 * Edits the free-text personal introduction of a resume, with a 500-character limit. The existing
 * bean and a resume id come from the intent; stored text goes through ResumeUtils conversions when
 * loaded and when saved. A text watcher keeps a live character counter, drawn in red once the
 * limit is passed. saveDate validates and hands the bean to the presenter; on success hideWait
 * closes the screen and posts ResumeTypeItem(6). Back navigation compares the rebuilt bean with
 * the loaded one and asks before discarding edits.
 */
package com.evdanix.recruit.ui.resume.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.dialog.TwoBtTitleDialog;
import com.evdanix.recruit.entity.ResumeIntroduceBean;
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
import unnamed.ResumeUtils;

import static com.evdanix.tool_core.utils.ToolUtils.checkString;

/**
 * 修改简历个人介绍
 */

public class ResumeSelfActivity extends DActivity implements ResumeEditContract.ResumeEditView {
    private TitleView titleView;
    private EditText contentEdit;
    private View saveView;
    private ProgressDialog progressDialog;
    /**
     * The limit is not enforced while typing, since the field's only filter is the emoji filter.
     * The user can type past it; the counter turns red and saveDate refuses.
     */
    private final int maxLength = 500;
    private TextView countView;

    private ResumeIntroduceBean introduce;
    /**
     * Id used for a new introduction when no existing bean was passed; 0 if the intent has none.
     */
    private int resumeId;
    //Presenter
    private ResumeEditPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume_self;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ResumeEditPresenter(this, 7);

        Intent intent = this.getIntent();
        introduce = (ResumeIntroduceBean) intent.getSerializableExtra("date");
        resumeId = intent.getIntExtra("resumeId", 0);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        contentEdit = FBIA(R.id.et_self_content);
        titleView = FBIA(R.id.title_view);
        saveView = FBIA(R.id.tv_save);
        countView = FBIA(R.id.tv_content_num);
    }

    @Override
    public void initDataAfterView() {
        if (introduce != null) {
            if (checkString(introduce.getContent())) {
                // Stored content goes through replaceBrToN before display, and getNewDate applies
                // replaceNToBr on the way back; the two calls must stay paired. The counter here
                // counts the converted text.
                String content = ResumeUtils.replaceBrToN(introduce.getContent());
                contentEdit.setText(content);
                countView.setText(content.length() + "/" + maxLength);
            } else {
                countView.setText("0/" + maxLength);
            }
        } else {
            countView.setText("0/" + maxLength);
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
                .setMiddleTv(getString(R.string.resume_self), 18, R.color.cl_333333);
        if (introduce != null) {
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
                                    presenter.delDate(introduce);
                                }
                            })
                            .show(getSupportFragmentManager(), null);
                }
            });
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(saveView, this);
        // setFilters replaces the field's whole filter array, so any length filter set in the
        // layout no longer applies.
        contentEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        contentEdit.setOnTouchListener(touchListener);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts chars in the raw field. For example 501 characters shows "501" in
                // red followed by a grey "/500"; at 500 or fewer it shows plain text.
                String str = s.toString();
                if (str != null) {
                    int length = str.length();
                    if (length > maxLength) {
                        countView.setText(Html.fromHtml("<font color='#F85959'>" + length + "</font><font color='#cccccc'>/" + maxLength + "</font>"));
                    } else {
                        countView.setText(length + "/" + maxLength);
                    }
                } else {
                    countView.setText("0/" + maxLength);
                }
            }
        });
    }

    //EditText内滚动时禁止父布局拦截触摸事件
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    //焦点设置
    private void removeFocus() {
        contentEdit.clearFocus();
        String text = contentEdit.getText().toString();
        if (checkString(text))
            contentEdit.setSelection(0);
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

    private ResumeIntroduceBean getNewDate() {
        ResumeIntroduceBean resume = new ResumeIntroduceBean();
        // The id is the existing bean's id, else resumeId; the type is 0 for a new introduction.
        resume.setId(introduce == null ? resumeId : introduce.getId());
        resume.setType(introduce == null ? 0 : introduce.getType());
        String trim = contentEdit.getText().toString().trim();
        // Trimmed, then converted. The 500 check in saveDate measures this converted string, not
        // the raw field text.
        resume.setContent(ResumeUtils.replaceNToBr(trim));
        return resume;
    }

    private void saveDate() {
        ResumeIntroduceBean resume = getNewDate();
        String content = resume.getContent();
        // An empty introduction is refused before the length check; neither failing case reaches
        // the presenter.
        if (!checkString(content)) {
            SingleToastHelper.showCenterMessage("请输入个人介绍");
            return;
        }
        if (content.length() > maxLength) {
            SingleToastHelper.showCenterMessage("个人介绍最多输入500字");
            return;
        }
        presenter.saveDate(resume);
    }

    @Override
    public void showWait(String msg) {
        // The dialog is created once and reused; its title is fixed at creation, so later calls
        // keep the first title.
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

        // A non-empty message is toasted and the screen stays open. An empty one closes it and
        // always posts ResumeTypeItem(6), whatever screen opened it.
        if (checkString(msg)) {
            SingleToastHelper.showCenterMessage(msg);
        } else {
            finish();
            EventBusHelper.post(new ResumeTypeItem(6));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled. While the confirm dialog is shown the key is
        // consumed; after isLeave has finished, this returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return !isLeave();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isLeave() {
        // With a loaded bean, any difference from the rebuilt one counts as a change; without one,
        // any text in the field does.
        if ((introduce != null && !introduce.isSame(getNewDate())) || (introduce == null && editDate())) {
            TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                    .setTitleTv(getString(R.string.resume_leave_tip))
                    .setActionLeftTv(getString(R.string.resume_leave_left))
                    .setActionRightTv(getString(R.string.resume_leave_right))
                    .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View view) {
                            // Discards edits; the right button saves, and closing is then left to
                            // hideWait.
                            ResumeSelfActivity.this.finish();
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
        // The raw, untrimmed field text is checked, so text made only of spaces still triggers the
        // confirm dialog if checkString accepts it.
        if (checkString(contentEdit.getText().toString())) {
            return true;
        }
        return false;
    }
}

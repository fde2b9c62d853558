/*
 * Form screen for adding, editing or deleting one training-experience entry of a resume. An
 * existing entry arrives as the serializable extra "date". Its fields fill the views, and a
 * non-zero mark makes the form read-only. Saving builds a fresh bean from the views with
 * getNewDate, validates it in saveDate and hands it to the presenter, which reports back through
 * showWait and hideWait. Success closes the screen and posts ResumeTypeItem(4) on the event bus.
 * Back presses and the title back button go through isLeave, which asks before discarding unsaved
 * changes.
 */
package com.evdanix.recruit.ui.resume.view;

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

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.R;
import com.evdanix.recruit.api.WheelDialogCallBack;
import com.evdanix.recruit.dialog.TwoBtTitleDialog;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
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

import unnamed.ResumeEditContract;
import unnamed.EmojiInputFilter;
import unnamed.ResumeEditPresenter;
import unnamed.ResumePickerDialogs;
import unnamed.ResumeUtils;

/**
 * 类的介绍：training
 */
public class ResumeTrainActivity extends DActivity implements ResumeEditContract.ResumeEditView,WheelDialogCallBack{
    /**
     * Created with section type 5 in initDataBeforeView. Save and delete requests for this entry
     * go through it.
     */
    ResumeEditPresenter presenter;
    private TitleView titleView;
    /**培训名称*/
    private EditText nameEdit;
    /**机构*/
    private EditText organEdit;
    private TextView startTimeView;
    private TextView endTimeView;
    private EditText contentEdit;
    /**培训内容字数*/
    private TextView contentCountView;
    /**
     * Content limit shared by the live counter and saveDate. Typing past it is allowed, and it is
     * enforced only when saving.
     */
    private final int maxContentLength=1500;

    private View saveView;
    private ProgressDialog progressDialog;
    /**
     * Entry being edited, or null when creating one. Null hides the delete button and selects the
     * new-entry branch in isLeave.
     */
    private ResumeTrainExperienceBean resumeTrainExperience;
    /**
     * False for entries with a non-zero mark. The fields then can't take focus, save is hidden and
     * every click shows the not-editable toast.
     */
    private boolean editable=true;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume_train;
    }

    @Override
    public void initDataBeforeView() {
        presenter=new ResumeEditPresenter<ResumeTrainExperienceBean>(this,5);
        // Clears the picker's shared index state before this screen opens any picker.
        ResumePickerDialogs.resetIndex();
        resumeTrainExperience = (ResumeTrainExperienceBean) getIntent().getSerializableExtra("date");
        if(resumeTrainExperience!=null){
            editable=resumeTrainExperience.getMark()==0;
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        contentEdit=FBIA(R.id.et_train_content);
        nameEdit=FBIA(R.id.et_train_name);
        organEdit=FBIA(R.id.et_train_institution);
        titleView=FBIA(R.id.title_view);
        contentCountView=FBIA(R.id.tv_content_num);
        startTimeView=FBIA(R.id.tv_train_time_left);
        endTimeView=FBIA(R.id.tv_train_time_right);
        saveView=FBIA(R.id.tv_save);
    }

    @Override
    public void initDataAfterView() {
        // Fills the form from the existing entry. Dates are shown as yyyy-MM, the format that
        // clickTime splits and getNewDate parses back.
        if(resumeTrainExperience!=null){
            startTimeView.setText(DateUtils.getFormatDate(resumeTrainExperience.getStartDate(),"yyyy-MM"));
            endTimeView.setText(DateUtils.getFormatDate(resumeTrainExperience.getEndDate(),"yyyy-MM"));
            if(ToolUtils.checkString(resumeTrainExperience.getTitle())){
                nameEdit.setText(resumeTrainExperience.getTitle());
            }
            if(ToolUtils.checkString(resumeTrainExperience.getOrgan())){
                organEdit.setText(resumeTrainExperience.getOrgan());
            }
            // Content goes through replaceBrToN here and replaceNToBr in getNewDate. The two must
            // stay inverse, or isSame would see an untouched entry as changed.
            String career=ResumeUtils.replaceBrToN(resumeTrainExperience.getContent());
            if(ToolUtils.checkString(career)){
                contentEdit.setText(career);
                contentCountView.setText(career.length()+"/"+maxContentLength);
            }else{
                contentCountView.setText("0/"+maxContentLength);
            }
        }else{
            contentCountView.setText("0/"+maxContentLength);
        }

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                isLeave();
            }
        }).setMiddleTv(getString(R.string.resume_train),18, R.color.cl_333333);
        if(resumeTrainExperience!=null){
            // Delete is offered only for an existing entry. The right button of the confirm dialog
            // asks the presenter to delete it.
            titleView.setRightImageView(R.drawable.recruit_v3_0_mynews_del, 19, 19, new TitleView.ClickListener() {
                @Override
                public void onClick(View v) {
                    TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                            .setTitleTv(getString(R.string.resume_del_tip))
                            .setActionLeftTv(getString(R.string.resume_del_left))
                            .setActionRightTv(getString(R.string.resume_del_right))
                            .setOnRightClickListener(new BaseListeners.ClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    presenter.delDate(resumeTrainExperience);
                                }
                            })
                            .show(getSupportFragmentManager(), null);
                }
            });
        }
        // Read-only fields can't take focus and save is hidden. initListener still gives them
        // click listeners, so a tap shows why they can't be edited.
        if(!editable){
            nameEdit.setFocusable(false);
            contentEdit.setFocusable(false);
            organEdit.setFocusable(false);
            saveView.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(startTimeView, this);
        BindingClickHelper.setOnClickListener(endTimeView, this);
        BindingClickHelper.setOnClickListener(saveView, this);
        // Every field filters emoji through EmojiInputFilter. setFilters replaces any filters set
        // in the layout.
        contentEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        nameEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        organEdit.setFilters(new InputFilter[]{new EmojiInputFilter()});
        // Keeps scrolling inside the multi-line content field from being taken over by its parent.
        contentEdit.setOnTouchListener(touchListener);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // The counter shows length/1500. Past the limit the count turns red: for example, 1501
            // characters show 1501 in red followed by a grey /1500.
            @Override
            public void afterTextChanged(Editable editable) {
                String text=editable.toString();
                if(text!=null){
                    int length=text.length();
                    if(length>maxContentLength){
                        contentCountView.setText(Html.fromHtml("<font color='#F85959'>"+length+"</font><font color='#cccccc'>/"+maxContentLength+"</font>"));
                    }else{
                        contentCountView.setText(length+"/"+maxContentLength);
                    }
                }else{
                    contentCountView.setText("0/"+maxContentLength);
                }
            }
        });
        if(!editable){
            BindingClickHelper.setOnClickListener(contentEdit, this);
            BindingClickHelper.setOnClickListener(organEdit, this);
            BindingClickHelper.setOnClickListener(nameEdit, this);
        }
    }
    /**
     * Clears focus from all three fields, moves the cursor of each non-empty field to the start
     * and hides the keyboard. It runs before every click is handled, so pickers and toasts open
     * with the keyboard closed.
     */
    private void removeFocus(){
        contentEdit.clearFocus();
        nameEdit.clearFocus();
        organEdit.clearFocus();
        if(ToolUtils.checkString(nameEdit.getText().toString())){
            nameEdit.setSelection(0);
        }
        if(ToolUtils.checkString(organEdit.getText().toString())){
            organEdit.setSelection(0);
        }
        if(ToolUtils.checkString(contentEdit.getText().toString())){
            contentEdit.setSelection(0);
        }
        ToolUtils.hideKeyboard(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        removeFocus();
        // For read-only entries every click stops here, the time views included.
        if(!editable){
            SingleToastHelper.showCenterMessage("导入的培训经历不支持编辑");
            return;
        }
        if (id == R.id.tv_train_time_left) {
            clickTime(startTimeView, "培训时间-起", 0X3f11);

        } else if (id == R.id.tv_train_time_right) {
            clickTime(endTimeView, "培训时间-止", 0X3f12);

        } else if (id == R.id.tv_save) {
            saveDate();

        }
    }


    /**
     * Opens the month picker with the view's current text as its start value. Text of the form
     * yyyy-MM splits on "-" into year and month; empty text opens the picker with no selection.
     * requestCode tells getDialogDate which view to fill.
     */
    private void clickTime(TextView textView, String hit, int requestCode) {
        String time = textView.getText().toString();
        if (ToolUtils.checkString(time)) {
            String[] times = time.split("-");
            ResumePickerDialogs.getInstance().showTimeNowDialog(this, times[0], times[1],hit, requestCode, this);
        } else {
            ResumePickerDialogs.getInstance().showTimeNowDialog(this, null, null,hit, requestCode, this);
        }
    }

    /**
     * Builds a new bean from the views. Id, type, mark, class id, user id and check come from the
     * existing entry, or default to zeros, the logged-in user id and false for a new one. Empty
     * date texts leave the dates unset. Used both for saving and for the unsaved-change check in
     * isLeave.
     */
    private ResumeTrainExperienceBean getNewDate(){
        ResumeTrainExperienceBean trainExperience=new ResumeTrainExperienceBean();
        trainExperience.setId(resumeTrainExperience == null ? 0 : resumeTrainExperience.getId());
        trainExperience.setType(resumeTrainExperience == null ? 0 : resumeTrainExperience.getType());
        trainExperience.setMark(resumeTrainExperience == null ? 0 : resumeTrainExperience.getMark());
        trainExperience.setClassId(resumeTrainExperience == null ? 0 : resumeTrainExperience.getClassId());
        trainExperience.setUserId(resumeTrainExperience == null ? (int) UserInfoHelper.getUserId() : resumeTrainExperience.getUserId());
        trainExperience.setCheck(resumeTrainExperience == null ? false : resumeTrainExperience.getCheck());

        String startDate=startTimeView.getText().toString();
        if(ToolUtils.checkString(startDate)){
            trainExperience.setStartDate(DateUtils.date2Long(startDate,"yyyy-MM"));
        }
        String endDate=endTimeView.getText().toString();
        if(ToolUtils.checkString(endDate)){
            trainExperience.setEndDate(DateUtils.date2Long(endDate,"yyyy-MM"));
        }
        trainExperience.setTitle(nameEdit.getText().toString().trim());
        trainExperience.setOrgan(organEdit.getText().toString().trim());
        trainExperience.setContent(ResumeUtils.replaceNToBr(contentEdit.getText().toString().trim()));
        return trainExperience;
    }

    //保存功能
    private void saveDate() {
        // Checks run in order and stop at the first failure with a toast. Both dates must be
        // present and the start must not be after the end (equal months pass). After trimming, the
        // title must have 1–20 characters and the organization 1–30, and the content must be
        // within the limit.
        ResumeTrainExperienceBean trainExperience = getNewDate();
        String startDate = startTimeView.getText().toString();
        if (!ToolUtils.checkString(startDate)) {
            SingleToastHelper.showCenterMessage("请选择培训开始时间");
            return;
        }
        String endDate = endTimeView.getText().toString();
        if (!ToolUtils.checkString(endDate)) {
            SingleToastHelper.showCenterMessage("请选择培训结束时间");
            return;
        }
        if (trainExperience.getStartDate() > trainExperience.getEndDate()) {
            SingleToastHelper.showCenterMessage("结束时间需晚于开始时间");
            return;
        }

        String title = trainExperience.getTitle();
        if (!ToolUtils.checkString(title)) {
            SingleToastHelper.showCenterMessage("请输培训名称");
            return;
        }
        if (title.length() > 20) {
            SingleToastHelper.showCenterMessage("培训名称不能超过20个字");
            return;
        }
        String organ = trainExperience.getOrgan();
        if (!ToolUtils.checkString(organ)) {
            SingleToastHelper.showCenterMessage("请输培训机构");
            return;
        }
        if (organ.length() > 30) {
            SingleToastHelper.showCenterMessage("培训机构不能超过30个字");
            return;
        }
        // The length checked here is that of the converted content from getNewDate, not the raw
        // text the counter measures, so the two can differ whenever the conversion changes the
        // length.
        String content = trainExperience.getContent();
        if (ToolUtils.checkString(content) && content.length() > maxContentLength) {
            SingleToastHelper.showCenterMessage("培训内容最多输入"+maxContentLength+"字");
            return;
        }
        presenter.saveDate(trainExperience);
    }

    @Override
    public void showWait(String message) {
        // The dialog is created once and reused. Its title is set only at creation, defaulting to
        // a saving message, so messages passed on later calls don't change it.
        if(progressDialog==null){
            progressDialog=new ProgressDialog();
            if(ToolUtils.checkString(message)){
                progressDialog.setTitleTv(message);
            }else{
                progressDialog.setTitleTv("保存中...");
            }
        }
        progressDialog.show(getSupportFragmentManager(),null);
    }

    @Override
    public void hideWait(String message) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        // A non-empty message is shown as a toast and the screen stays open. An empty message
        // means success: the screen closes and ResumeTypeItem(4) is posted on the event bus.
        if(ToolUtils.checkString(message)){
            SingleToastHelper.showCenterMessage(message);
        }else{
            finish();
            EventBusHelper.post(new ResumeTypeItem(4));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled. It returns true (consumed) when isLeave shows
        // the confirm dialog, and false once the screen is already finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return !isLeave();
        }
        return super.onKeyDown(keyCode, event);
    }

    private View.OnTouchListener touchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down and move stop the parent from intercepting, so the content field can scroll its
            // own text; up releases the parent again. Returning false leaves normal EditText
            // handling intact.
            if ( event.getAction() == MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE) {
                //按下时禁止父布局拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if(event.getAction()==MotionEvent.ACTION_UP){
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };
    private boolean isLeave(){
        // Asks only when the form is editable and has changes: for an existing entry, isSame
        // rejects the rebuilt bean; for a new one, any view has text. The left button discards and
        // closes, the right button saves. Returns false while the dialog shows, true after
        // finishing.
        if(editable&&(resumeTrainExperience!=null&&!resumeTrainExperience.isSame(getNewDate())||(resumeTrainExperience==null&&editDate()))){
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
        }
        finish();
        return true;
    }
    /**
     * Returns true as soon as any of the five views has non-empty text. Only isLeave uses it, for
     * new entries.
     */
    private boolean editDate(){
        if(ToolUtils.checkString(startTimeView.getText().toString())){
            return true;
        }
        if(ToolUtils.checkString(endTimeView.getText().toString())){
            return true;
        }
        if(ToolUtils.checkString(nameEdit.getText().toString())){
            return true;
        }
        if(ToolUtils.checkString(organEdit.getText().toString())){
            return true;
        }
        if(ToolUtils.checkString(contentEdit.getText().toString())){
            return true;
        }
        return false;
    }

    @Override
    public void getDialogDate(String content, int requestCode) {
        // Request code 0X3f11 fills the start view and 0X3f12 the end view, matching clickTime's
        // callers in onClick. An empty result clears the view.
        if (requestCode == 0X3f11) {
            if(ToolUtils.checkString(content)){
                startTimeView.setText(content);
            }else {
                startTimeView.setText("");
            }
        } else if (requestCode == 0X3f12) {
            if(ToolUtils.checkString(content)){
                endTimeView.setText(content);
            }else {
                endTimeView.setText("");
            }
        }
    }
}

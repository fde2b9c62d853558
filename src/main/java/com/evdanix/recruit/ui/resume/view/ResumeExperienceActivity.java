/*
 * Lets the user add, edit or delete one work-experience entry of a resume. A
 * ResumeWorkExperienceBean passed in the intent extra "date" pre-fills company, position, content
 * and start and end month; without it the form starts empty and the title bar gets no delete
 * button. Month pickers from ResumePickerDialogs write back through getDialogDate, while saving
 * and back navigation both rebuild a bean from the views with getNewDate. saveDate validates that
 * bean before handing it to ResumeEditPresenter, which answers through showWait and hideWait; an
 * empty hideWait message closes the screen and posts a ResumeTypeItem event.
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

import com.evdanix.recruit.R;
import com.evdanix.recruit.api.WheelDialogCallBack;
import com.evdanix.recruit.dialog.TwoBtTitleDialog;
import com.evdanix.recruit.entity.ResumeWorkExperienceBean;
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
import unnamed.ResumeEditPresenter;
import unnamed.ResumeUtils;
import unnamed.EmojiInputFilter;
import unnamed.ResumePickerDialogs;

public class ResumeExperienceActivity extends DActivity  implements ResumeEditContract.ResumeEditView, WheelDialogCallBack {

    private ResumeWorkExperienceBean resumeBean;

    private TitleView titleView;
    private TextView contentNumView, startTimeView, endTimeView;
    private EditText companyNameView, positionView, workContentView;
    private View saveView;
    /**
     * Cap on work-content length, used by the live counter and by saveDate. No InputFilter limits
     * typing, so the user can exceed it and the counter turns red instead.
     */
    private final int maxLength = 1500;
    private ProgressDialog progressDialog;

    private ResumeEditPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume_experience;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ResumeEditPresenter(this, 3);

        ResumePickerDialogs.resetIndex();

        // A null bean means a new entry: it hides the delete button, switches isLeave to the
        // editDate check and makes getNewDate use id and type 0.
        resumeBean= (ResumeWorkExperienceBean) getIntent().getSerializableExtra("date");
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        workContentView=(EditText) FBIA(R.id.et_work_content);
        titleView=(TitleView) FBIA(R.id.title_view);
        contentNumView=(TextView) FBIA(R.id.tv_content_num);
        startTimeView=(TextView) FBIA(R.id.tv_work_time_left);
        endTimeView=(TextView) FBIA(R.id.tv_work_time_right);
        companyNameView=(EditText) FBIA(R.id.et_work_name);
        positionView=(EditText) FBIA(R.id.et_work_position);
        saveView=FBIA(R.id.tv_save);
    }

    @Override
    public void initDataAfterView() {
        if (resumeBean!=null){

            if(ToolUtils.checkString(resumeBean.getCompany())){
                companyNameView.setText(resumeBean.getCompany());
            }

            if(ToolUtils.checkString(resumeBean.getPosition())){
                positionView.setText(resumeBean.getPosition());
            }

            if(ToolUtils.checkString(resumeBean.getContent())){
                // Stored content goes through ResumeUtils.replaceBrToN for editing; getNewDate
                // applies replaceNToBr on the way back, so saved and compared beans use the stored
                // form.
                String touteString= ResumeUtils.replaceBrToN(resumeBean.getContent());
                workContentView.setText(touteString);
                contentNumView.setText(touteString.length() + "/" + maxLength);
            }else{
                contentNumView.setText("0/" + maxLength);
            }

            // The start date is a long shown as "yyyy-MM"; clickTime, clickTimeRight and
            // getNewDate all rely on this same dash-separated format.
            startTimeView.setText(DateUtils.getFormatDate(resumeBean.getStartDate(),"yyyy-MM"));

            // An empty end date means the job is ongoing and is shown as the "至今" label.
            // clickTimeRight, getNewDate and saveDate match that exact literal, so all of them
            // must change together.
            if(!ToolUtils.checkString(resumeBean.getEndDate())){
                endTimeView.setText("至今");
            }else {
                // The end date is kept as the decimal string of a long, so it is parsed before
                // formatting.
                long date= Long.valueOf(resumeBean.getEndDate()) ;
                endTimeView.setText(DateUtils.getFormatDate(date,"yyyy-MM"));
            }

        }else {
            contentNumView.setText("0/" + maxLength);
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState)  {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                isLeave();
            }
        }).setMiddleTv(getString(R.string.resume_experience),18,R.color.cl_333333);

        // Delete is offered only for an existing entry, and only the confirm dialog's right button
        // calls presenter.delDate.
        if(resumeBean!=null){
            titleView.setRightImageView(R.drawable.recruit_v3_0_mynews_del, 19, 19, new TitleView.ClickListener() {
                @Override
                public void onClick(View view) {
                    TwoBtTitleDialog.getInstance(true,true,Gravity.CENTER).setTitleTv(getString(R.string.resume_del_tip))
                            .setActionLeftTv(getString(R.string.resume_del_left))
                            .setActionRightTv(getString(R.string.resume_del_right))
                            .setOnRightClickListener(new BaseListeners.ClickCallback() {
                                @Override
                                public void onClick(View view) {
                                    presenter.delDate(resumeBean);
                                }
                            }).show(getSupportFragmentManager(),null);
                }
            });
        }
    }

    @Override
    public void initListener() {



        BindingClickHelper.setOnClickListener(startTimeView, this);
        BindingClickHelper.setOnClickListener(endTimeView, this);
        BindingClickHelper.setOnClickListener(saveView, this);

        // All three text fields get an EmojiInputFilter; the content field's filter is set in a
        // separate setFilters call.
        InputFilter[] positionFilters={new EmojiInputFilter()};
        positionView.setFilters(positionFilters);

        companyNameView.setFilters( new InputFilter[]{new EmojiInputFilter()});

        // Lets the multi-line content field scroll its own text inside the scrolling page.
        workContentView.setOnTouchListener(touchListener);

        workContentView.setFilters(new InputFilter[]{new EmojiInputFilter()});


        workContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str != null) {
                    int number = str.length();
                    // Above maxLength the count is shown in red followed by a grey "/1500"; for
                    // example 1502 characters render a red "1502". At 1500 or fewer the plain
                    // "n/1500" text is used.
                    if (number > maxLength) {
                        contentNumView.setText(Html.fromHtml("<font color='#F85959'>" + number + "</font>" + "<font color='#cccccc'>" + "/" + maxLength + "</font>"));
                    } else {
                        contentNumView.setText(number + "/" + maxLength);
                    }
                } else {
                    contentNumView.setText("0/" + maxLength);
                }

            }
        });
    }

    /**
     * While a finger is down or moving on the content field, the parent is asked not to intercept,
     * so drags scroll the field's text rather than the page; ACTION_UP hands interception back.
     * Returning false leaves the event to the EditText for cursor and selection handling.
     */
    private View.OnTouchListener touchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View mView, MotionEvent event) {
            if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
                mView.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                mView.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    /**
     * Runs before every picker or save: drops focus from all edit fields, moves each non-empty
     * field's cursor to the start and hides the keyboard.
     */
    private void removeFocus(){
        positionView.clearFocus();
        companyNameView.clearFocus();
        workContentView.clearFocus();

        if(ToolUtils.checkString(positionView.getText().toString())){
            positionView.setSelection(0);
        }

        if(ToolUtils.checkString(companyNameView.getText().toString())){
            companyNameView.setSelection(0);
        }

        if(ToolUtils.checkString(workContentView.getText().toString())){
            workContentView.setSelection(0);
        }

        ToolUtils.hideKeyboard(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        removeFocus();

        if (id == R.id.tv_work_time_left) {

            clickTime();

        }else if (id == R.id.tv_work_time_right) {

            clickTimeRight();

        }else if (id == R.id.tv_save) {

            saveDate();

        }
    }


    /**
     * The end picker opens with the ongoing flag set when the label is "至今". Any other non-empty
     * label is split on "-" into year and month to preselect them, which needs the "yyyy-MM" form.
     * An empty label opens with nothing preselected.
     */
    private void clickTimeRight() {
        String rightTime=endTimeView.getText().toString();
        if(ToolUtils.checkString(rightTime)){
            if(rightTime.equals("至今")){
                ResumePickerDialogs.getInstance().showTodayDialog(this,null,null,"在职时间-止",true,this);
            }else {
                String[] times=rightTime.split("-");
                ResumePickerDialogs.getInstance().showTodayDialog(this,times[0],times[1],"在职时间-止",false,this);
            }
        }else {
            ResumePickerDialogs.getInstance().showTodayDialog(this,null,null,"在职时间-止",false,this);
        }
    }

    /**
     * Passes type 16145, which getDialogDate routes back into startTimeView; a non-empty label is
     * split into year and month to preselect them.
     */
    private void clickTime() {
        String left= startTimeView.getText().toString();
        if(ToolUtils.checkString(left)){
            String[] times=left.split("-");
            ResumePickerDialogs.getInstance().showTimeNowDialog(this,times[0],times[1],"在职时间-起",16145,this);
        }else {
            ResumePickerDialogs.getInstance().showTimeNowDialog(this,null,null,"在职时间-起",16145,this);
        }
    }

    //新的数据
    private ResumeWorkExperienceBean getNewDate(){
        ResumeWorkExperienceBean AddEduBean= new ResumeWorkExperienceBean();

        AddEduBean.setId(resumeBean==null?0:resumeBean.getId());
        AddEduBean.setType(resumeBean==null?0:resumeBean.getType());

        AddEduBean.setCompany(companyNameView.getText().toString().trim());

        AddEduBean.setPosition(positionView.getText().toString().trim());

        AddEduBean.setContent(ResumeUtils.replaceNToBr(workContentView.getText().toString().trim()));

        AddEduBean.setStartDate(DateUtils.date2Long(startTimeView.getText().toString(),"yyyy-MM"));

        // "至今" stores a null end date, any other text stores the parsed long as a string, and an
        // empty label leaves the end date unset.
        String endDate=endTimeView.getText().toString();
        if(ToolUtils.checkString(endDate)){
            if(endDate.equals("至今")){
                AddEduBean.setEndDate(null);
            }else {
                AddEduBean.setEndDate(""+DateUtils.date2Long(endDate,"yyyy-MM"));
            }
        }

        return AddEduBean;
    }

    private void saveDate(){
        // Checks run in order (start, end, company, position, content), and the first failure
        // shows a centered toast and returns, so only one message appears at a time. Text limits
        // apply to trimmed values: company at most 30 characters, position at most 20, content at
        // most maxLength.
        ResumeWorkExperienceBean AddEduBean= getNewDate();

        //开始时间
        String leftDate=startTimeView.getText().toString();
        if(!ToolUtils.checkString(leftDate)){
            SingleToastHelper.showCenterMessage( "请选择在职开始时间");
            return;
        }

        //结束时间
        String rightDate=endTimeView.getText().toString();
        if(!ToolUtils.checkString(rightDate)){
            SingleToastHelper.showCenterMessage("请选择在职结束时间");
            return;
        }else if(!rightDate.equals("至今")){
            // The start may not be later than the end, so equal months pass. Long.valueOf is
            // reached only when the label is neither empty nor "至今", so getNewDate has set a
            // numeric string.
            if(AddEduBean.getStartDate()>Long.valueOf(AddEduBean.getEndDate())){
                SingleToastHelper.showCenterMessage("结束时间需晚于开始时间");
                return;
            }
        }

        //公司
        String companyName=AddEduBean.getCompany();
        if(!ToolUtils.checkString(companyName)){
            SingleToastHelper.showCenterMessage("请输入公司名称");
            return;
        }else if(companyName.length() > 30){
            SingleToastHelper.showCenterMessage("公司名称不能超过30个字");
            return;
        }

        //职位
        String position= AddEduBean.getPosition();
        if(!ToolUtils.checkString(position)){
            SingleToastHelper.showCenterMessage("请输入职位名称");
            return;
        }else if(position.length() > 20){
            SingleToastHelper.showCenterMessage("职位名称不能超过20个字");
            return;
        }

        //内容
        String content=AddEduBean.getContent();
        if(!ToolUtils.checkString(content)){
            SingleToastHelper.showCenterMessage("请输入工作内容");
            return;
        }else if(content.length() > maxLength){
            SingleToastHelper.showCenterMessage("工作内容最多输入" + maxLength + "字");
            return;
        }

        // The outcome arrives later through showWait and hideWait.
        presenter.saveDate(AddEduBean);
    }


    @Override
    public void showWait(String message) {
        // The dialog is created once, so its title is set only on the first call; later messages
        // do not change it.
        if(progressDialog==null){
            progressDialog=new ProgressDialog();
            if(ToolUtils.checkString(message)){
                progressDialog.setTitleTv(message);
            }else {
                progressDialog.setTitleTv("保存中...");
            }
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideWait(String message) {

        if(progressDialog!=null){
            progressDialog.dismiss();
        }

        // A non-empty message reports a failure: it is toasted and the form stays open. An empty
        // one closes the screen and posts ResumeTypeItem(2) on the event bus.
        if(ToolUtils.checkString(message)){
            SingleToastHelper.showCenterMessage(message);
        }else {

            finish();
            EventBusHelper.post(new ResumeTypeItem(2));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) goes through isLeave. When isLeave shows the
        // dialog it returns false, so the key is consumed; after it finishes the screen, false is
        // returned here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return !isLeave();
        }
        return super.onKeyDown(keyCode, event);
    }


    private boolean isLeave() {

        // An existing entry counts as changed when isSame fails against the rebuilt bean; a new
        // entry counts as changed when editDate finds any filled field. The left dialog button
        // discards and finishes, while the right one runs saveDate, which may still stop on a
        // validation toast.
        if ((resumeBean!=null&&!resumeBean.isSame(getNewDate())) || (resumeBean==null&&editDate())) {//用户修改过

            TwoBtTitleDialog.getInstance(true,true,Gravity.CENTER).setTitleTv(getString(R.string.resume_leave_tip))
                    .setActionLeftTv(getString(R.string.resume_leave_left))
                    .setActionRightTv(getString(R.string.resume_leave_right))
                    .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).setOnRightClickListener(new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    saveDate();
                }
            }).show(getSupportFragmentManager(),null);
            return false;
        }
        finish();
        return true;
    }


    //是否编辑过
    private boolean editDate(){
        // Any non-empty view counts as an edit, including a picked month with no text typed.
        if(ToolUtils.checkString(startTimeView.getText().toString()))return true;

        if(ToolUtils.checkString(endTimeView.getText().toString()))return true;

        if(ToolUtils.checkString(companyNameView.getText().toString()))return true;

        if(ToolUtils.checkString(positionView.getText().toString()))return true;

        if(ToolUtils.checkString(workContentView.getText().toString()))return true;

        return false;

    }

    @Override
    public void getDialogDate(String date, int type) {

        // Type 16145 fills the start label and 16146 fills the end label; other types are ignored.
        // An empty date clears the label, which saveDate then rejects.
        switch (type){
            case 16145:
                if(ToolUtils.checkString(date)){
                    startTimeView.setText(date);
                }else {
                    startTimeView.setText("");
                }
                break;
            case 16146:
                if(ToolUtils.checkString(date)){
                    endTimeView.setText(date);
                }else {
                    endTimeView.setText("");
                }
                break;
        }
    }
}

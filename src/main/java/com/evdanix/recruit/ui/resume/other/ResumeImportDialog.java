/*
 * Lets the user pick training experiences to import into the resume. getInstance builds a centred
 * dialog, then setParams supplies the context, the ResumeView callback and the experience list,
 * and onActivityCreated shows that list through TrainExperienceAdapter or an empty-state layout.
 * The adapter toggles check flags on the same bean objects. The OK button collects the checked
 * ones, serialises them to JSON with Gson and passes the string to
 * ResumeView.importTrainExperience.
 */
package com.evdanix.recruit.ui.resume.other;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.recruit.ui.resume.view.ResumeView;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;

import java.util.List;

import unnamed.ResumeUtils;

public class ResumeImportDialog extends BaseDialogHelper implements BaseListeners.ClickCallback{

    private Context context;
    private ResumeView callback;
    private List<ResumeTrainExperienceBean> trainExperiences;

    public static ResumeImportDialog getInstance(){
        ResumeImportDialog dialog = new ResumeImportDialog();
        // The back key closes the dialog, but touches outside it do not.
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Call this before the dialog is shown, because onActivityCreated and onClick read these
     * fields; a null callback throws when OK goes ahead with a selection.
     */
    public ResumeImportDialog setParams(Context context, ResumeView callback,List<ResumeTrainExperienceBean> trainExperiences){
        this.context = context;
        this.callback = callback;
        this.trainExperiences = trainExperiences;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recruit_dialog_resume_import, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        LinearLayout reLayout = (LinearLayout) view.findViewById(R.id.rl_content_layout);
        reLayout.setBackground(ToolUtils.setDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff));

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextPaint paint = tvTitle.getPaint();
        // Fake bold draws the title heavier without needing a bold typeface.
        paint.setFakeBoldText(true);

        BindingClickHelper.setOnClickListener(tvCancel,this);
        BindingClickHelper.setOnClickListener(tvOk,this);

        ListView listView = (ListView) view.findViewById(R.id.list_view);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_empty_layout);
        if(ToolUtils.checkList(trainExperiences)){
            layout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter keeps this same list, so the checks made in the rows are present when OK
            // later reads trainExperiences.
            listView.setAdapter(new TrainExperienceAdapter(context, trainExperiences));
        }else{
            layout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        long userId = UserInfoHelper.getUserId();
        // Runs on every click, both OK and cancel, before the branch; the long user id is cast to
        // int, which keeps only its low 32 bits.
        ClassPreferences.setResumeIsFirst(AppHelper.context(), (int) userId);
        if(vId == R.id.tv_cancel){
            dismiss();
        }else if(vId == R.id.tv_ok){
            List<ResumeTrainExperienceBean> checkedClass = ResumeUtils.getCheckedClass(trainExperiences);
            if(ToolUtils.checkList(checkedClass)){
                dismiss();
                String trainExperience = new Gson().toJson(checkedClass);
                callback.importTrainExperience(trainExperience);
            }else{
                // When nothing is checked, a hint is shown and the dialog stays open so the user
                // can still pick.
                SingleToastHelper.showShort("请选择需要导入的培训经历");
            }
        }
    }
}

/*
 * Builds the centered two-button confirmation dialogs of the one-tap resume delivery flow and
 * wires each button to either the resume editor or the delivery request. Each method sets labels
 * and a message on a TwoBtContentDialog, attaches click callbacks, and shows the dialog through
 * the activity's support fragment manager. Edit buttons open TipResumeActivity when the stored
 * first-creation flag for the logged-in user is set, and ResumeActivity otherwise. Confirm buttons
 * build a ResumeSendPresenter over the given WebPageView and call resumeSend with the user, record
 * and resume ids.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.dialog.TwoBtContentDialog;
import com.evdanix.recruit.ui.resume.view.ResumeActivity;
import com.evdanix.recruit.ui.resume.view.TipResumeActivity;
import com.evdanix.recruit.ui.webview.view.PreviewResumeActivity;
import com.evdanix.recruit.ui.webview.view.WebPageView;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.ClassPreferences;

/**
 * 简历页面的一些弹出框
 *
 */

public class ResumeDialogs {

    /**
     * 提示简历已修改，但未更新
     *
     * @param userId
     * @param recordId
     */
    public static void showModifyResumeDialog(final FragmentActivity context,WebPageView webPage, final int type, final long userId, final long recordId, final long resumeId) {
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(true, true, Gravity.CENTER)
                .setActionLeftTv("完善简历")
                .setActionRightTv("确认投递")
                .setContentTv("您的简历未完善，是否投递？");
        // The left button opens the editor. When type is 0 it first checks the per-user
        // first-creation flag, and any other type goes straight to ResumeActivity. WebJsBridge
        // passes the resume progress as type, so 0 takes the flag path while 60 opens
        // ResumeActivity directly.
        dialog.setOnLeftClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {

                // The user id is read when the button is clicked, not when the dialog is built,
                // and is narrowed to int for the preference lookup.
                int uid = (int) UserInfoHelper.getUserId();
                if (type == 0) {

                    boolean isFirstCreat = ClassPreferences.getCreateResumeIsFirst(context, uid);
                    if (isFirstCreat) {
                        context.startActivity(new Intent(context, TipResumeActivity.class));
                    } else {
                        context.startActivity(new Intent(context, ResumeActivity.class));
                    }
                } else {
                    context.startActivity(new Intent(context, ResumeActivity.class));
                }
            }
        });
        // Confirm sends at once with the ids captured when the dialog was built, and a new
        // presenter is created on every click.
        dialog.setOnRightClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {

                //一键投递
                ResumeSendPresenter presenter = new ResumeSendPresenter(webPage);
                presenter.resumeSend(userId, recordId, resumeId);
            }
        });
        // The dialog is shown with an empty fragment tag, so nothing here looks up or replaces an
        // earlier instance by tag.
        dialog.show(context.getSupportFragmentManager(), "");
    }

    /**
     * 提示是否确认关联投递
     *
     * @param userId
     * @param recordId
     */
    public static void showResumeSendDialog(final FragmentActivity context, WebPageView webPage, final long userId, final long recordId, final long resumeId) {
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(true, true, Gravity.CENTER)
                .setActionLeftTv("预览简历")
                .setActionRightTv("确认投递")
                .setContentTv("您的简历已完善，是否投递？");
        // Preview passes the ids under the extra keys uid, sid and rid, with recordId under sid
        // and resumeId under rid. It also passes the preview page URL and a flag asking for the
        // bottom view.
        dialog.setOnLeftClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviewResumeActivity.class);
                intent.putExtra("isShowBottomView", true);
                intent.putExtra("uid", userId);
                intent.putExtra("sid", recordId);
                intent.putExtra("rid", resumeId);
                intent.putExtra("url", RecruitShareUtils.getResumePreviewUrl());
                context.startActivity(intent);
            }
        });
        dialog.setOnRightClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {

                //一键投递
                ResumeSendPresenter presenter = new ResumeSendPresenter(webPage);
                presenter.resumeSend(userId, recordId, resumeId);
            }
        });

        dialog.show(context.getSupportFragmentManager(), "");
    }

    /**
     * 提示是否创建简历
     */
    public static void showCreateResumeDialog(final FragmentActivity context) {
        // Only the right button gets a listener here; no listener is set on the cancel button.
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(true, true, Gravity.CENTER)
                .setActionLeftTv("取消")
                .setActionRightTv("创建简历")
                .setContentTv("您未创建简历，请创建后投递");

        // Unlike the other edit paths there is no type check: the first-creation flag alone picks
        // TipResumeActivity or ResumeActivity.
        dialog.setOnRightClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {

                int uid = (int) UserInfoHelper.getUserId();
                boolean isFirstCreat = ClassPreferences.getCreateResumeIsFirst(context, uid);
                if (isFirstCreat) {

                    context.startActivity(new Intent(context, TipResumeActivity.class));

                } else {
                    context.startActivity(new Intent(context, ResumeActivity.class));
                }

            }
        });
        dialog.show(context.getSupportFragmentManager(), "");
    }

    /**
     * 提示没填写完整简历
     *
     * @param type
     */
    public static void showPersonalInfoDialog(final FragmentActivity context, final int type) {
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(true, true, Gravity.CENTER)
                .setActionLeftTv("取消")
                .setActionRightTv("完善简历")
                .setContentTv("您的简历未达到可投递标准，请完善必填信息后再投递");

        // Routing matches the left button of showModifyResumeDialog: type 0 checks the
        // first-creation flag, and any other value opens ResumeActivity.
        dialog.setOnRightClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                int uid = (int) UserInfoHelper.getUserId();
                if (type == 0) {
                    boolean isFirstCreat = ClassPreferences.getCreateResumeIsFirst(context, uid);
                    if (isFirstCreat) {

                        context.startActivity(new Intent(context, TipResumeActivity.class));

                    } else {
                        context.startActivity(new Intent(context, ResumeActivity.class));
                    }
                } else {
                    context.startActivity(new Intent(context, ResumeActivity.class));
                }
            }
        });
        dialog.show(context.getSupportFragmentManager(), "");
    }
}

package com.evdanix.recruit.ui.resume;

import static duia.duiaapp.login.LoginWalk.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.R;
import com.evdanix.recruit.api.RestRecruitApi;
import com.evdanix.recruit.ui.resume.view.ResumeActivity;
import com.evdanix.recruit.ui.resume.view.ResumeDownActivity;
import com.evdanix.recruit.ui.resume.view.ResumePreviewActivity;
import com.evdanix.recruit.ui.resume.view.ResumePurposeActivity;
import com.evdanix.recruit.ui.resume.view.ResumeSelfActivity;
import com.evdanix.recruit.ui.resume.view.TipResumeActivity;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.wheelview.WheelView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;


import duia.duiaapp.login.LoginWalk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The resume (RC-7), from the job-hunting home's menu (see FromMain.jobHunt; the mine tab's resume row shows only in
 * app type 4): a user without a resume adds a self-introduction, or a job intention whose city is picked on the
 * wheels, from the resume screen; the back end keeps it and the resume screen shows it (with the resume's
 * completeness). A resume downloads as a PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeActivityTest {
    /** A user without a resume (学员小张, whom the stand-in's login adds after the three of its data). */
    private static final int USER = 4;

    @Test
    public void anIntroductionAddedFromTheResumeIsKeptAndShown() throws Exception {
        // a first resume: the job-hunting home's menu leads through the tip to create one
        TipResumeActivity tip = FromMain.open(TipResumeActivity.class, FromMain.jobMenu(FromMain.jobHunt(USER), R.id.ll_resume));
        ResumeActivity resume = FromMain.open(ResumeActivity.class, FromMain.tap(tip, R.id.tv_create_resume));
        ViewGroup introduction = resume.findViewById(R.id.ll_introduction);
        waitUntil(() -> introduction.getChildCount() > 0);
        introduction.performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResumeSelfActivity.class.getName(), add.getComponent().getClassName());

        ResumeSelfActivity form = Robolectric.buildActivity(ResumeSelfActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_self_content)).setText("三年出纳经验，细心负责");
        form.findViewById(R.id.tv_save).performClick();
        waitUntil(form::isFinishing);
        TextView progress = resume.findViewById(R.id.tv_resume_percent);
        waitUntil(() -> "14%".equals(progress.getText().toString())); // 1 of the 7 parts of a resume

        ResumeActivity again = FromMain.open(ResumeActivity.class, FromMain.jobMenu(FromMain.jobHunt(USER), R.id.ll_resume));
        ViewGroup shown = again.findViewById(R.id.ll_introduction);
        waitUntil(() -> shown.findViewById(R.id.tv_content) != null);
        assertEquals("三年出纳经验，细心负责", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("14%", ((TextView) again.findViewById(R.id.tv_resume_percent)).getText().toString());
    }

    /** A new user's job intention, its city (广东 深圳) picked on the city wheel, is kept and shown on the resume. */
    @Test
    public void anIntentionWithACityPickedOnTheWheelIsKept() throws Exception {
        TipResumeActivity tip = FromMain.open(TipResumeActivity.class, FromMain.jobMenu(FromMain.jobHunt(LoginWalk.newPhone()), R.id.ll_resume));
        ResumeActivity resume = FromMain.open(ResumeActivity.class, FromMain.tap(tip, R.id.tv_create_resume));
        ViewGroup intention = resume.findViewById(R.id.ll_job_intention);
        waitUntil(() -> intention.getChildCount() > 0);
        intention.performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResumePurposeActivity form = Robolectric.buildActivity(ResumePurposeActivity.class, add).setup().get();
        form.findViewById(R.id.v_replace_job).performClick();
        pick(1, 1); // 财务会计, 出纳
        form.findViewById(R.id.v_replace_city).performClick();
        pick(3, 1); // 广东, 深圳
        assertEquals("广东 深圳", ((TextView) form.findViewById(R.id.tv_purpose_city_content)).getText().toString());
        form.findViewById(R.id.v_replace_money).performClick();
        pick(2); // 3-5K
        form.findViewById(R.id.tv_save).performClick();
        waitUntil(form::isFinishing);
        waitUntil(() -> {
            TextView city = intention.findViewById(R.id.tv_expect_city);
            return city != null && "广东  深圳".equals(city.getText().toString());
        });
    }

    /** A job intention kept with a place that the city list doesn't hold (浙江 杭州, saved elsewhere): its city wheel opens. */
    @Test
    public void aKeptPlaceOutsideTheCityListOpensTheCityWheel() throws Exception {
        FragmentActivity jobHunt = FromMain.jobHunt(LoginWalk.newPhone());
        ServiceGenerator.getCustomService(EnvironmentUrls.apiURL(), RestRecruitApi.class)
                .saveJobPurposeNew(UserInfoHelper.getUserId(), "出纳", 2, "浙江", "", "杭州", "", 11, 102).blockingFirst();
        TipResumeActivity tip = FromMain.open(TipResumeActivity.class, FromMain.jobMenu(jobHunt, R.id.ll_resume));
        ResumeActivity resume = FromMain.open(ResumeActivity.class, FromMain.tap(tip, R.id.tv_create_resume));
        ViewGroup intention = resume.findViewById(R.id.ll_job_intention);
        waitUntil(() -> intention.findViewById(R.id.rl_job_intention) != null);
        ResumePurposeActivity form = FromMain.open(ResumePurposeActivity.class, FromMain.tap(resume, R.id.rl_job_intention));
        assertEquals("浙江 杭州", ((TextView) form.findViewById(R.id.tv_purpose_city_content)).getText().toString());
        form.findViewById(R.id.v_replace_city).performClick();
        assertEquals("省/市", ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_first)).getSelectedItem());
    }

    /** User 1's resume, previewed and downloaded under a name: the PDF made from the resume, kept under that name. */
    @Test
    public void theResumeDownloadsAsAPdf() throws Exception {
        ResumeActivity resume = FromMain.open(ResumeActivity.class, FromMain.jobMenu(FromMain.jobHunt(1), R.id.ll_resume));
        waitUntil(() -> resume.findViewById(R.id.tv_expect_city) != null); // the resume has loaded
        ResumePreviewActivity preview = FromMain.open(ResumePreviewActivity.class, FromMain.tap(resume, R.id.rl_preview));
        ViewGroup title = preview.findViewById(R.id.title_view);
        View download = null;
        for (int i = 0; i < title.getChildCount(); i++) {
            if (title.getChildAt(i).hasOnClickListeners()) download = title.getChildAt(i); // the last: the right one
        }
        download.performClick();
        FromMain.idle();
        ResumeDownActivity down = FromMain.open(ResumeDownActivity.class, shadowOf(preview).getNextStartedActivity());
        ((EditText) down.findViewById(R.id.et_name)).setText("王同学简历");
        File pdf = new File(FileUtils.getResumeName());
        waitUntil(() -> pdf.length() > 0);
        down.findViewById(R.id.v_share_left).performClick();
        File named = new File(FileUtils.getResumeName("王同学简历"));
        waitUntil(() -> named.length() > 0); // renamed from the download, which may still be writing it
        String text = new String(Files.readAllBytes(named.toPath()), StandardCharsets.US_ASCII);
        assertTrue(text, text.startsWith("%PDF") && text.contains("(Resume 1, parts "));
    }

    /** Turns the wheels of the picker dialog shown by the given numbers of rows, as a finger drags them, and confirms. */
    private static void pick(int... rows) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.wheel_first, R.id.wheel_second};
        for (int i = 0; i < rows.length; i++) {
            WheelView wheel = dialog.findViewById(wheels[i]);
            float dy = rows[i] * 40 * wheel.getResources().getDisplayMetrics().density;
            long t = SystemClock.uptimeMillis();
            wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 600, 0));
            wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, 600 - dy, 0));
            wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, 600 - dy, 0));
            for (int settle = 0; settle < 3; settle++) {
                Thread.sleep(20);
                FromMain.idle();
            }
        }
        dialog.findViewById(R.id.iv_sure).performClick();
    }
}

package com.evdanix.recruit.ui.resume;

import static duia.duiaapp.login.LoginWalk.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.resume.view.ResumeActivity;
import com.evdanix.recruit.ui.resume.view.ResumeSelfActivity;
import com.evdanix.recruit.ui.resume.view.TipResumeActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resume (RC-7), from the job-hunting home's menu (see FromMain.jobHunt; the mine tab's resume row shows only in
 * app type 4): a user without a resume adds a self-introduction from the resume screen; the back end keeps
 * it and the resume screen shows it with the resume's completeness.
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
}

/*
 * Shows one day's study score: onCreate reads a SpecialLearnCalendarBean from the launching
 * intent, computes points per activity and their sum, and writes counts, points and the formatted
 * day into the layout's text views.
 */
package com.evdanix.specialarea.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.SpecialLearnCalendarBean;

public class CalendarActivity extends BaseActivity {


    SpecialLearnCalendarBean calendarBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.sa_activity_calendar);

        // The intent must carry a Bundle under "bd"; without it extras is null and the next line
        // throws NullPointerException.
        Bundle extras = getIntent().getBundleExtra("bd");
        calendarBean = (SpecialLearnCalendarBean) extras.getSerializable("SpecialLearnCalendarBean");


        if (calendarBean != null) {

            // Points are 5 per video, 3 per live session and 0.5 per question, plus the sign-in
            // value as is: 2 videos, 1 live, 3 questions and sign-in 4 give 10 + 3 + 1.5 + 4 =
            // 18.5.
            int videoFen = calendarBean.getVideoDayTotal() * 5;
            int liveFen = calendarBean.getLiveDayTotal() * 3;
            double questionFen = calendarBean.getTiDayTotal() * 0.5;
            int signFen = calendarBean.getSignInDiligence();

            // The sum is a double, so a whole total still shows a decimal, such as "18.0".
            double total = videoFen + liveFen + questionFen + signFen;

            TextView totalValue = findViewById(R.id.total_value);
            totalValue.setText(total + "");


            TextView videoNum = findViewById(R.id.tv_video_num);
            videoNum.setText(calendarBean.getVideoDayTotal() + "个");
            TextView videoS = findViewById(R.id.tv_video);
            videoS.setText(videoFen + "");

            TextView questionNum = findViewById(R.id.iv_question_num);
            questionNum.setText(calendarBean.getTiDayTotal() + "个");
            TextView questionFS = findViewById(R.id.tv_question);
            questionFS.setText(questionFen + "");

            TextView liveNum = findViewById(R.id.tv_live_num);
            liveNum.setText(calendarBean.getLiveDayTotal() + "个");
            TextView liveS = findViewById(R.id.tv_live);
            liveS.setText(liveFen + "");


            TextView signS = findViewById(R.id.tv_sign);
            signS.setText(signFen + "");


            if (calendarBean.getLearnTime() != null) {
                String learnTime = calendarBean.getLearnTime();
                // Expects the month at characters 5 and 6 and the day from character 8 on, as in a
                // yyyy-MM-dd string; Integer.valueOf drops leading zeros, so "05" becomes 5, and a
                // shorter or non-numeric string throws.
                int month = Integer.valueOf(learnTime.substring(5, 7));
                int day = Integer.valueOf(learnTime.substring(8));

                TextView dayTV = findViewById(R.id.tv_day);
                dayTV.setText(month + "月" + day + "日");
            }
        }

    }

    public void onExitActivity(View view) {
        finish();
    }
}

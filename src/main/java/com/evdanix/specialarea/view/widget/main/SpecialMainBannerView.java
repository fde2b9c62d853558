/*
 * Builds two stacked lists of tappable text rows, question papers above course videos, and each
 * setter rebuilds its list from scratch. Every row holds an Intent that carries its item as an
 * extra. A tap sends that Intent as a broadcast restricted to the app's own package, so only
 * receivers inside this app get it.
 */
package com.evdanix.specialarea.view.widget.main;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;

import java.util.List;

/**
 * The member zone's recommendations: one row per question paper and per course video. A tap hands the item to the
 * program by broadcast (the area receiver opens the paper to answer or plays the video).
 */
public class SpecialMainBannerView extends LinearLayout {
    private final LinearLayout questions;
    private final LinearLayout videos;

    public SpecialMainBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        questions = new LinearLayout(context);
        questions.setOrientation(VERTICAL);
        videos = new LinearLayout(context);
        videos.setOrientation(VERTICAL);
        addView(questions);
        addView(videos);
    }

    public void setQuesttionList(List<SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean> list, SpecialVideoAndQuestionBean bean) {
        // Old rows are removed before the null check, so passing null empties the list instead of
        // keeping the previous rows.
        questions.removeAllViews();
        if (list == null) return;
        for (SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean as : list) {
            // The row text is a fixed label followed by getParamD; the action string and the extra
            // key must match what the receiving side reads.
            questions.addView(row("做题  " + as.getParamD(), new Intent("com.evdanix.specialarea.intent_qbank")
                    .putExtra("special_area_extra_qbank", as)));
        }
    }

    public void setVideoList(List<SpecialVideoAndQuestionBean.AppCourseDtosBean> list) {
        videos.removeAllViews();
        if (list == null) return;
        for (SpecialVideoAndQuestionBean.AppCourseDtosBean video : list) {
            videos.addView(row("视频  " + video.getTitle(), new Intent("com.evdanix.specialarea.intent_video")
                    .putExtra("special_area_extra_video", video)));
        }
    }

    /**
     * Empties both lists; the two containers stay in place for the next setter calls.
     */
    public void clear() {
        questions.removeAllViews();
        videos.removeAllViews();
    }

    private TextView row(String text, Intent intent) {
        TextView row = new TextView(getContext());
        // The 16 is in raw pixels above and below the text and is not scaled by screen density.
        row.setPadding(0, 16, 0, 16);
        row.setText(text);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage is applied at tap time to the Intent built by the setter, so repeated
                // taps resend that same Intent object.
                getContext().sendBroadcast(intent.setPackage(getContext().getPackageName()));
            }
        });
        return row;
    }
}

/*
 * Shows eleven tappable numbers, keeps the tapped one as the score and enables submit. Submitting
 * saves the score locally, then sends it: success switches to a thanks panel, and failure
 * re-enables submit with a toast. The button on the thanks panel depends on the score: 9 or 10
 * fetches share text and opens sharing, 0 to 6 opens feedback and closes, and 7 or 8 hides the
 * button. Every view change from a callback goes through runOnUiThread.
 */
package com.evdanix.nps_sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.bang.R;
import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.library.share.ShareSdkUtil;
import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.evdanix.nps_sdk.http.HttpServer;
import com.evdanix.nps_sdk.util.NpsConfig;
import com.evdanix.nps_sdk.util.NpsUtil;
import com.evdanix.nps_sdk.view.CustomVerticalCenterSpan;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The NPS question: how likely the user recommends the app, 0 to 10. The score is kept until it was submitted, so
 * NpsUtil.init submits it again after a failure. After the thanks a promoter (9, 10) is offered to share the app,
 * a detractor (0 to 6) to give feedback.
 */
public class NpsGiveMarkActivity extends Activity {
    private int userId;
    /**
     * -1 means nothing is chosen yet. Submit stays disabled until choose sets a value from 0 to
     * 10.
     */
    private int score = -1;
    private TextView scoreView;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nps_activity_give_mark);
        // 0 when the starting intent carries no user id.
        userId = getIntent().getIntExtra("userId", 0);
        scoreView = findViewById(R.id.nps_tv_score);
        submit = findViewById(R.id.nps_bt_submit);
        LinearLayout scores = findViewById(R.id.nps_ll_scores);
        // The inclusive loop gives the eleven values 0 to 10. value is a final copy, so each
        // listener captures its own number rather than the loop variable.
        for (int i = 0; i <= 10; i++) {
            final int value = i;
            TextView item = new TextView(this);
            item.setText(String.valueOf(i));
            item.setPadding(12, 12, 12, 12);
            item.setOnClickListener(v -> choose(value));
            scores.addView(item);
        }
        submit.setEnabled(false);
        submit.setOnClickListener(v -> submit());
        findViewById(R.id.nps_iv_close).setOnClickListener(v -> finish());
    }

    private void choose(int value) {
        score = value;
        String number = String.valueOf(value);
        SpannableString text = new SpannableString(getString(R.string.nps_your_score, number));
        // indexOf finds where the number first appears in the formatted text, and the span covers
        // exactly those characters.
        int at = text.toString().indexOf(number);
        text.setSpan(new CustomVerticalCenterSpan(this, 24, R.color.nps_score), at, at + number.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreView.setText(text);
        // Submit becomes usable after the first choice. Later choices only replace the score.
        submit.setEnabled(true);
    }

    private void submit() {
        // Written before the request, so the score is on disk even if the request fails or never
        // finishes.
        SharePreUtil.saveIntData(this, NpsUtil.SHARE_KEY_LAST_MARK_SCORE, score);
        // Disabled while the request runs, so a second tap cannot send the score twice.
        submit.setEnabled(false);
        NpsUtil.getInstance().submitMarkScore(getApplicationContext(), score, userId, new NpsUtil.OnSubmitMarkScoreCallBack() {
            @Override
            public void onSucess() {
                // The thread this callback arrives on is not given here, so the view changes are
                // posted to the UI thread.
                runOnUiThread(() -> thank());
            }

            @Override
            public void onFail() {
                runOnUiThread(() -> {
                    // Re-enabled so the user can retry with the same score or a new one.
                    submit.setEnabled(true);
                    Toast.makeText(NpsGiveMarkActivity.this, R.string.nps_submit_failed, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void thank() {
        findViewById(R.id.nps_ll_question).setVisibility(View.GONE);
        findViewById(R.id.nps_ll_thanks).setVisibility(View.VISIBLE);
        Button next = findViewById(R.id.nps_bt_next);
        // Score 8, for example, fails both tests and reaches the last branch, which hides the
        // button.
        if (score >= 9) {
            next.setText(R.string.nps_share);
            next.setOnClickListener(v -> share());
        } else if (score <= 6) {
            next.setText(R.string.nps_feedback);
            next.setOnClickListener(v -> {
                // Closes this screen as soon as feedback has been opened.
                NpsConfig.getInstence().sendShareOrFankui(this, NpsConfig.NPS_FEEDBACK);
                finish();
            });
        } else {
            next.setVisibility(View.GONE);
        }
    }

    private void share() {
        HttpServer.getKeTangHttp(this).findNpsShareList(NpsUtil.getInstance().getAppTypeByMetaData(this))
                .enqueue(new Callback<BaseModle<NpsShareDoc>>() {
                    @Override
                    public void onResponse(Call<BaseModle<NpsShareDoc>> call, Response<BaseModle<NpsShareDoc>> response) {
                        BaseModle<NpsShareDoc> body = response.body();
                        // A missing body, a non-zero state or missing share text all take the
                        // failure path, so the user sees the same toast as for a network error.
                        if (body == null || body.getState() != 0 || body.getResInfo() == null) {
                            // Calls onFailure directly to reuse its toast. The exception is never
                            // shown.
                            onFailure(call, new IllegalStateException("no share text"));
                            return;
                        }
                        NpsShareDoc doc = body.getResInfo();
                        // Sharing is opened through runOnUiThread, like every other view change in
                        // this class.
                        runOnUiThread(() -> ShareSdkUtil.showShare(NpsGiveMarkActivity.this, doc.getTitle(), doc.getContent(),
                                doc.getShareUrl(), doc.getImage()));
                    }

                    @Override
                    public void onFailure(Call<BaseModle<NpsShareDoc>> call, Throwable t) {
                        runOnUiThread(() -> Toast.makeText(NpsGiveMarkActivity.this, R.string.nps_submit_failed,
                                Toast.LENGTH_SHORT).show());
                    }
                });
    }
}

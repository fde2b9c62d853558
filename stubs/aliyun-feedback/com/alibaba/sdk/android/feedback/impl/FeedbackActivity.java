/* Stand-in for Aliyun's feedback page (see FeedbackAPI): says that the feedback service is not available; the back icon closes it. */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedbackAPI.activity = this;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView back = new ImageView(this);
        if (FeedbackAPI.backIcon != 0) back.setImageResource(FeedbackAPI.backIcon);
        back.setOnClickListener(v -> finish());
        page.addView(back);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        // A fixed notice stands where Aliyun's page shows its feedback form, so nothing can be
        // typed or sent.
        message.setText("Feedback service not available");
        page.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }

    @Override
    protected void onDestroy() {
        if (FeedbackAPI.activity == this) FeedbackAPI.activity = null;
        super.onDestroy();
    }
}

/*
 * Scanning screen built on the zxing library's CaptureActivity, supplying its own layout and
 * wiring that layout's back icon to close the activity.
 */
package com.evdanix.note.mvp.ui;

import android.view.View;

import com.evdanix.note.R;
import com.king.zxing.CaptureActivity;

/**
 * 带返回按钮的二维码扫描页
 */
public class CaptureBackActivity extends CaptureActivity {
    @Override
    public int getLayoutId() {
        return R.layout.note_captureactivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout must contain note_iv_back, otherwise this throws when the activity resumes.
        findViewById(R.id.note_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

package com.evdanix.xiaoneng;

import android.os.Bundle;
import android.view.View;

/**
 * The chat screen shown in the middle of the window (any screen flag but 0): the full chat screen with its content
 * moved down by the top margin set through XiaoNengManager.setHalfScreenMarginTop.
 */
public class XNActivity extends XNFullActivity {

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        View content = findViewById(android.R.id.content);
        content.setPadding(0, XnPreferences.getIntegerData(this, "margintop", 0), 0, 0);
    }
}

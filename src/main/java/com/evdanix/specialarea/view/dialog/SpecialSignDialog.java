/*
 * Builder collects the points with setContent, and create builds a plain Dialog whose only content
 * is a centered text view; the caller still has to show it. Points stay 0 if setContent is
 * skipped.
 */
package com.evdanix.specialarea.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The dialog that tells the member a sign-in succeeded and how many diligence points it gave. */
public class SpecialSignDialog {

    public static class Builder {
        private final Context context;
        private int diligenceValue;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(int diligenceValue) {
            this.diligenceValue = diligenceValue;
            return this;
        }

        public Dialog create() {
            Dialog dialog = new Dialog(context);
            TextView content = new TextView(context);
            content.setGravity(Gravity.CENTER);
            content.setPadding(48, 48, 48, 48);
            // E.g. setContent(5) gives two lines: the success text, then +5.
            content.setText("签到成功\n勤奋值+" + diligenceValue);
            dialog.setContentView(content);
            return dialog;
        }
    }
}

/*
 * Stand-in for the Megvii face-liveness page (com.megvii.livenesslib.LivenessActivity). The liveness engine (camera and
 * the vendor's native detector, under its licence) can't be had: the page closes at once with RESULT_CANCELED, so the
 * caller gets no face result.
 */
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

/*
 * Stand-in for the Megvii face-liveness SDK's licence manager (com.megvii.livenessdetection). The vendor's licence
 * service can't be had and a licence check stays in force: no licence is ever held, so checkCachedLicense always
 * answers 0 (no valid licence).
 */
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    public LivenessLicenseManager(Context context) {
    }

    /** The expiry time of the held licence, 0 when none is held: always 0 here. */
    public long checkCachedLicense() {
        return 0;
    }
}

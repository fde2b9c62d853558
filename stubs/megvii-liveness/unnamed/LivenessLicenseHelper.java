/*
 * Stand-in for the Megvii liveness SDK's licence fetcher. The vendor's licence server can't be had and a licence check
 * stays in force: the fetch is always refused, so the registered manager never holds a licence.
 */
package unnamed;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class LivenessLicenseHelper {
    private LivenessLicenseManager manager;

    public LivenessLicenseHelper(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager manager) {
        this.manager = manager;
    }

    /** Asks the licence server for a licence for this device: refused, nothing is stored. */
    public long takeLicenseFromNetwork(String uuid) {
        return manager == null ? 0 : manager.checkCachedLicense();
    }
}

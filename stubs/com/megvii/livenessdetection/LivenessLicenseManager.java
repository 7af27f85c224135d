/* Stand-in for the Megvii liveness SDK (not served): only the members the app calls. */
package com.megvii.livenessdetection;

import android.content.Context;

/**
 * The liveness engine's licence. The licence check stays in force: this stand-in holds no
 * licence and is never issued one, so the check always reports none.
 */
public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** Expiry of the cached licence (the SDK's obfuscated check); 0: no licence. */
    public long b() {
        return 0;
    }
}

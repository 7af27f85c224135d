/* Stand-in for the Megvii licence manager (com.megvii.a.b, not served): only the members the app calls. */
package com.megvii.a;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches licences for the registered managers from the vendor's licence server. No licence
 * server is behind this stand-in, so no licence is issued and the managers keep none.
 */
public class b {
    private final List<LivenessLicenseManager> managers = new ArrayList<>();

    public b(Context context) {
    }

    /** Registers a manager to receive the licence. */
    public void a(LivenessLicenseManager manager) {
        managers.add(manager);
    }

    /** Takes a licence for uuid from the licence server; returns it, or null when none is issued. */
    public String a(String uuid) {
        return null;
    }
}

/* Stand-in for the UTDID device-id SDK (not served; the served Umeng push SDK calls it): only the members it calls. */
package com.ut.device;

import android.content.Context;

/** The same device id as com.ta.utdid2.device.UTDevice. */
public final class UTDevice {
    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        return com.ta.utdid2.device.UTDevice.getUtdid(context);
    }
}

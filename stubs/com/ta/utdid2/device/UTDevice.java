/* Stand-in for Alibaba's UTDID device-id library (the served Umeng push SDK calls it under this name too; not served): only the called member. */
package com.ta.utdid2.device;

import android.content.Context;

/** The same device id as com.ut.device.UTDevice. */
public final class UTDevice {
    private UTDevice() {
    }

    public static String getUtdid(Context context) {
        return com.ut.device.UTDevice.getUtdid(context);
    }
}

/*
 * Contract for turning a Context into a device identifier string.
 */
package com.solmero.android.imeiuuid;

import android.content.Context;

/**
 * Generate device identifier
 *
 */

interface IdGenerator {
    String generate(Context context);
}

/*
 * Saves a guide version string under guideversion in the private welcomeStatus preferences. commit
 * writes it synchronously on the calling thread.
 */
package com.solmero.lender.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class GuideVersionStore {

    public static void saveGuideVersion(String v, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("welcomeStatus", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("guideversion", v).commit();
    }
}

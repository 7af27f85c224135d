package com.solmero.lender.util;

import android.content.Context;

import com.solmero.lender.ui.util.Preferences.BooleanPreference;

import solmero.com.R;

/**
 * Holds three boolean guide flags in the pref_guide preference file, each with a default taken
 * from resources, and reads or writes them for a given context.
 */
public final class GuidePrefs {
    private BooleanPreference productPlanGuide = new BooleanPreference("pref_guide",
            R.string.pref_product_plan_guide,
            R.bool.default_boolean_preference_value_true);
    public BooleanPreference productPlanGuideShowing = new BooleanPreference("pref_guide",
            R.string.pref_product_plan_guide_showing,
            R.bool.default_boolean_preference_value_false);
    public BooleanPreference mineWealthLlyGuide = new BooleanPreference("pref_guide",
            R.string.pref_mine_wealth_lly_guide,
            R.bool.default_boolean_preference_value_true);

    /**
     * Returns the stored flag as it is: true by default, and false once markProductPlanGuideShown
     * has run.
     */
    public boolean isProductPlanGuideShown(Context c) {
        return productPlanGuide.getValue(c);
    }

    public void markProductPlanGuideShown(Context c) {
        productPlanGuide.setValue(c, false);
    }

    public void setProductPlanGuideShowing(Context c, boolean show) {
        productPlanGuideShowing.setValue(c, show);
    }
}

/*
 * Scales ViewPager pages by their distance from the centre. The centred page is at 1.0, a page one
 * position away is at 0.85, and anything further stays at 0.85.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class SignInPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        } else if (position <= 0) {
            // For example, position -0.5 gives 0.85 + 0.5 * 0.14999998, about 0.925, and position
            // 0 gives about 1.0.
            float scaleFactor = 0.85f + ((position + 1) * 0.14999998f);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else if (position <= 1) {
            float scaleFactor = 0.85f + ((1 - position) * 0.14999998f);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(0.85f);
            page.setScaleY(0.85f);
        }
    }
}

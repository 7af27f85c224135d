/*
 * Shows anchored BonusPopup tooltips: showInterestPopup fills a two-section layout from up to two
 * title and description pairs, while showPopup shows a single plain text. Both build the popup
 * with a vertical offset taken from R.dimen.drRadius, attach it to the anchor and show it. Each
 * then runs the same chain of VdsAgent class checks, so at most one VdsAgent show call follows.
 * The class has only static methods and keeps no state between calls.
 */
package com.solmero.lender.ui.presentation.product;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.widget.v3.BonusPopup;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

public final class DialogHelper {
    /**
     * Nothing is shown when anchor is null or all four strings are empty. Otherwise each view is
     * hidden on its own when its string is empty, so passing only title1 and content2 gives a
     * popup with just those two lines.
     */
    public static void showInterestPopup(Context context, String title1, String content1,
                                         String title2, String content2, View anchor) {
        if (anchor == null) return;
        if (StringUtils.isEmpty(title1) && StringUtils.isEmpty(content1) &&
                StringUtils.isEmpty(title2) && StringUtils.isEmpty(content2)) {
            return;
        }

        Resources res = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no root because explicit MATCH_PARENT by WRAP_CONTENT params are passed to
        // BonusPopup below.
        View popupView = inflater.inflate(R.layout.popup_interest_description, null);
        TextView title1View = popupView.findViewById(R.id.title1);
        TextView content1View = popupView.findViewById(R.id.description1);
        TextView title2View = popupView.findViewById(R.id.title2);
        TextView content2View = popupView.findViewById(R.id.description2);
        // GONE rather than INVISIBLE is used so that an empty section takes up no space in the
        // popup layout.
        title1View.setVisibility(StringUtils.isEmpty(title1) ? View.GONE : View.VISIBLE);
        content1View.setVisibility(StringUtils.isEmpty(content1) ? View.GONE : View.VISIBLE);
        title2View.setVisibility(StringUtils.isEmpty(title2) ? View.GONE : View.VISIBLE);
        content2View.setVisibility(StringUtils.isEmpty(content2) ? View.GONE : View.VISIBLE);
        title1View.setText(title1);
        content1View.setText(content1);
        title2View.setText(title2);
        content2View.setText(content2);

        BonusPopup smartBonus = new BonusPopup(context);
        // yOffset is set on the new instance before addCustomView and setAnchorView are chained;
        // the value those calls return is the popup that is shown.
        smartBonus.yOffset = res.getDimensionPixelSize(R.dimen.drRadius);
        BonusPopup popup = smartBonus.addCustomView(popupView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)).setAnchorView(anchor);
        popup.show();

        // GrowingIO tracking for the show() call
        boolean tracked = false;
        // Each check passes VdsAgent.isRightClass the same class, method and descriptor but a
        // different platform type, in the order TimePickerDialog, Dialog, PopupMenu, Toast. Once
        // one check passes, tracked skips the later ones, so at most one VdsAgent call is made.
        if (VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) popup);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) popup);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) popup);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) popup);
        }
    }

    /**
     * Unlike showInterestPopup, this method makes no null or empty check; anchor and content go
     * straight to the popup.
     */
    public static void showPopup(Context context, String content, View anchor) {
        Resources res = context.getResources();
        BonusPopup smartBonus = new BonusPopup(context);
        smartBonus.yOffset = res.getDimensionPixelSize(R.dimen.drRadius);
        BonusPopup popup = smartBonus.setContentText(content).setAnchorView(anchor);
        popup.show();

        // GrowingIO tracking for the show() call
        boolean tracked = false;
        // This is the same chain of checks as in showInterestPopup: the first one that passes
        // reports the show, and tracked stops the rest.
        if (VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) popup);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) popup);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) popup);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/SmartBonus", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) popup);
        }
    }
}

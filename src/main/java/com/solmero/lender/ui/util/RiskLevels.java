/*
 * Classifies risk-level strings by exact, case-sensitive match. It also styles a TextView badge by
 * the level's first letter, using parallel background and color tables that run from A to F.
 */
package com.solmero.lender.ui.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.util.extra.StringUtils;

import solmero.com.R;

public final class RiskLevels {

  private static final int[] loanClassBackgrounds = {
      R.drawable.product_loan_class_a, R.drawable.product_loan_class_b,
      R.drawable.product_loan_class_c, R.drawable.product_loan_class_d,
      R.drawable.product_loan_class_e, R.drawable.product_loan_class_f
  };

  private static final int[] riskColors = {
      R.color.risk_A, R.color.risk_B,
      R.color.risk_C, R.color.risk_D,
      R.color.risk_E, R.color.risk_F
  };

  /**
   * TextUtils.equals accepts null, so a null level makes all three checks return false.
   */
  public static boolean isNewBeginner(String riskLevel) {
    return TextUtils.equals("NewBeginner", riskLevel) || TextUtils.equals("NewBeginner3", riskLevel);
  }

  public static boolean isHalfMonth(String riskLevel) {
    return TextUtils.equals("HALF_MONTH", riskLevel);
  }

  public static boolean isDxNewBeginner(String riskLevel) {
    return TextUtils.equals("DX_NewBeginner", riskLevel) || TextUtils
        .equals("DX_NewBeginner2", riskLevel);
  }

  public static void bindRiskLevel(TextView riskLevelTextView, String riskLevel) {
    if (StringUtils.isEmpty(riskLevel)) {
      riskLevelTextView.setVisibility(View.GONE);
    } else {
      riskLevelTextView.setVisibility(View.VISIBLE);
      riskLevel = riskLevel.toUpperCase();
      riskLevelTextView.setText(riskLevel);
      // The index is the first letter's offset from 'A', clamped to 0..5: "c2" gives 2 (class C),
      // "Z" gives 25, clamped to 5 (F), and "1" gives a negative value, clamped to 0 (A).
      int classIndex = riskLevel.charAt(0) - 'A';
      if (classIndex >= loanClassBackgrounds.length) {
        classIndex = loanClassBackgrounds.length - 1;
      } else if (classIndex < 0) {
        classIndex = 0;
      }
      riskLevelTextView.setBackgroundResource(loanClassBackgrounds[classIndex]);
      // The color is looked up through SkinCompatResources with the same index, so both tables
      // must keep the same length and order.
      riskLevelTextView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(riskLevelTextView.getContext(), riskColors[classIndex]));
    }
  }

}

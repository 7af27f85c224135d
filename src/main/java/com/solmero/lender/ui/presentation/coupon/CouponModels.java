/*
 * Converts server coupon entities into InvestCouponModel objects and splits a coupon list by
 * whether each coupon applies to an entered investment amount. isCouponApplicable is the single
 * rule behind both collectUnsuitableCoupons and filterApplicableCoupons. Both of those change the
 * currentSuitable flag on the models passed in. The filter also overwrites each applicable model's
 * investAmount, so compareByValue can compute its interest. Also builds the new-coupon experience
 * dialog and gathers the distinct strategy names a coupon is limited to.
 */
package com.solmero.lender.ui.presentation.coupon;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.data.entity.CouponList;
import com.solmero.lender.data.entity.invest.CollectionCouponEntity;
import com.solmero.lender.data.entity.invest.CouponEntity;
import com.solmero.lender.data.entity.invest.CouponType;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.format.SpanUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 在优惠券界面中创建model.
 */

public final class CouponModels {
  /**
   * 创建优惠券弹出框的回调.
   */
  public interface CouponDialogListener {
    /**
     * Called from the positive button's click handler with the dialog that was clicked.
     */
    void onPositive(DialogInterface dialogInterface);

    void onNegative(DialogInterface dialogInterface);
  }

  /**
   * Orders by end date ascending, so the earliest expiry comes first.
   */
  private static Comparator<InvestCouponModel> sortByEndDate =
      (InvestCouponModel coupon1, InvestCouponModel coupon2) -> compareByEndDate(coupon1, coupon2);

  /**
   * Orders by value descending, so the largest deduction or computed interest comes first.
   */
  private static Comparator<InvestCouponModel> sortByValue =
      (InvestCouponModel coupon1, InvestCouponModel coupon2) -> compareByValue(coupon1, coupon2);

  /**
   * 后台返回的优惠券实体转换为客户端优惠券model.
   */
  public static InvestCouponModel toInvestCouponModel(CouponEntity couponEntity) {
    // Shared fields are copied first; the two suitability flags and the type then come straight
    // from the entity.
    InvestCouponModel couponModel = copyCouponFields(couponEntity);

    couponModel.setCurrentSuitable(couponEntity.isCurrentSuitable());
    couponModel.setType(couponEntity.getType());
    couponModel.setSuitable(couponEntity.isSuitable());
    return couponModel;
  }

  /**
   * 收益券转换为优惠券.
   */
  public static InvestCouponModel toInvestCouponModel(final CollectionCouponEntity couponEntity) {

    InvestCouponModel couponModel = copyCouponFields(couponEntity);

    // These coupons are always made suitable interest coupons, whatever the entity holds.
    couponModel.setCurrentSuitable(true);
    couponModel.setType(CouponType.INTEREST_COUPON);
    couponModel.setSuitable(true);
    return couponModel;

  }


  /**
   * The generic bound lets both entity kinds share one copier. Suitability flags and type are left
   * to the callers.
   */
  private static <T extends CouponEntity> InvestCouponModel copyCouponFields(final T couponEntity) {
    InvestCouponModel couponModel = new InvestCouponModel();
    couponModel.setActivityId(couponEntity.getActivityId());
    couponModel.setActorId(couponEntity.getActorId());
    couponModel.setCouponId(couponEntity.getCouponId());
    couponModel.setCouponIdStatus(couponEntity.getCouponIdStatus());
    couponModel.setCouponName(couponEntity.getCouponName());
    couponModel.setDeductAmount(couponEntity.getDeductAmount());
    couponModel.setEndDate(couponEntity.getEndDate());
    couponModel.setExpiryInDays(couponEntity.getExpiryInDays());
    couponModel.setFloatAmountHighBoundary(couponEntity.getFloatAmountHighBoundary());
    couponModel.setFloatAmountLowBoundary(couponEntity.getFloatAmountLowBoundary());
    couponModel.setInvestAmount(couponEntity.getInvestAmount());
    couponModel.setLimitPlanIds(couponEntity.getLimitPlanIds());
    couponModel.setInvestMinimumAmount(couponEntity.getInvestMinimumAmount());
    couponModel.setPeriod(couponEntity.getPeriod());
    couponModel.setRate(couponEntity.getRate());
    couponModel.setLimitTransferInfos(couponEntity.getLimitTransferInfos());
    couponModel.setLimitPlanNames(couponEntity.getLimitPlanNames());
    couponModel.setStartDate(couponEntity.getStartDate());
    return couponModel;
  }

  /**
   * 独立判断投资金额值是否适用优惠券.
   *
   * @param moneyAmnt 金额
   * @param coupon 优惠券
   * @return true:适用该优惠券；false:不适用该优惠券.
   */
  public static boolean isCouponApplicable(BigDecimal moneyAmnt, InvestCouponModel coupon) {
    // A null coupon, or one not marked suitable, never applies, whatever the amount.
    if (coupon == null || !coupon.isSuitable()) {
      return false;
    }

    if (moneyAmnt == null) {
      // With no amount entered yet, every suitable coupon counts as applicable.
      return true;
    }

    if (coupon.getType() == CouponType.DEDUCT_COUPON) {
      // Deduction coupons only check the minimum investment, and a null minimum counts as zero.
      // For example, a minimum of 1000 rejects an amount of 500, while a null minimum accepts it.
      BigDecimal investMinimumAmount = coupon.getInvestMinimumAmount() == null ? BigDecimal.ZERO
          : coupon.getInvestMinimumAmount();
      if (BigDecimalUtils.isGreaterThan(investMinimumAmount, moneyAmnt)) {
         return false;
      }
      return true;
    }

    // Other types must lie within the float boundaries, and a null bound counts as zero. With a
    // null high bound, an amount of 500 is therefore rejected, because 500 is greater than 0.
    BigDecimal low = coupon.getFloatAmountLowBoundary() == null ? BigDecimal.ZERO
        : coupon.getFloatAmountLowBoundary();
    BigDecimal high = coupon.getFloatAmountHighBoundary() == null ? BigDecimal.ZERO
        : coupon.getFloatAmountHighBoundary();

    if (BigDecimalUtils.isGreaterThan(low, moneyAmnt)
        || BigDecimalUtils.isGreaterThan(moneyAmnt, high)) {
      return false;
    }
    return true;
  }

  /**
   * 收集不适用的优惠券，排序并返回页面显示的模型.
   *
   * @param moneyAmnt 金额
   * @param couponList 优惠券列表
   * @return 不适用的优惠券列表（用于界面展示）
   */
  public static ArrayList<InvestCouponModel> collectUnsuitableCoupons(BigDecimal moneyAmnt,
      ArrayList<InvestCouponModel> couponList) {
    ArrayList<InvestCouponModel> resultList = new ArrayList<>();

    // Each failing coupon is marked not currently suitable in place, so the caller's model changes
    // too.
    for (InvestCouponModel coupon : couponList) {
      boolean couponSuitability = isCouponApplicable(moneyAmnt, coupon);
      if (!couponSuitability) {
        coupon.setCurrentSuitable(false);
        resultList.add(coupon);
      }
    }

    // Unsuitable coupons are always listed with the earliest expiry first.
    Collections.sort(resultList, sortByEndDate);
    return resultList;
  }

  private static int compareByEndDate(InvestCouponModel model1, InvestCouponModel model2) {
    // The sign of the difference gives ascending order. For example, end date 200 against 100
    // gives a diff of 100 and returns 1, placing it later.
    long diff = model1.getEndDate() - model2.getEndDate();
    if (diff > 0) {
      return 1;
    } else if (diff == 0) {
      return 0;
    } else {
      return -1;
    }
  }

  /**
   * 筛选适用的优惠券列表，同时排序并返回页面显示的模型.
   *
   * <p>适用优惠券已按照从大到小排序，如果金额为0，按照时间先后排序</p>
   *
   * @param moneyAmnt 金额
   * @param couponEntityList 优惠券列表
   * @return 适用的优惠券列表（用于界面展示）
   */
  public static ArrayList<InvestCouponModel> filterApplicableCoupons(BigDecimal moneyAmnt,
      List<InvestCouponModel> couponEntityList) {
    ArrayList<InvestCouponModel> resultList = new ArrayList<>();

    for (InvestCouponModel coupon : couponEntityList) {
      boolean couponSuitability = isCouponApplicable(moneyAmnt, coupon);
      if (couponSuitability) {
        coupon.setCurrentSuitable(true);
        resultList.add(coupon);
      }
    }

    // Runs after filtering, so only applicable models get the amount; compareByValue reads it back
    // when it computes interest.
    for (InvestCouponModel coupon : resultList) {
      coupon.setInvestAmount(moneyAmnt);
    }

    // A null or zero amount would make every interest value zero, so the list falls back to expiry
    // order. compareTo is used because equals treats 0 and 0.00 as different.
    if (moneyAmnt == null || BigDecimal.ZERO.compareTo(moneyAmnt) == 0) {
      Collections.sort(resultList, sortByEndDate);
    } else {
      Collections.sort(resultList, sortByValue);
    }

    return resultList;
  }

  private static int compareByValue(InvestCouponModel model1, InvestCouponModel model2) {
    // Deduction coupons are valued by their fixed deduct amount, and other types by the interest
    // they would earn on the invest amount.
    BigDecimal realRevenue1 = model1.getType() == CouponType.DEDUCT_COUPON?
        model1.getDeductAmount(): calculateInterest(model1.getInvestAmount(), model1.getRate(), model1.getPeriod());

    BigDecimal realRevenue2 = model2.getType() == CouponType.DEDUCT_COUPON?
        model2.getDeductAmount(): calculateInterest(model2.getInvestAmount(), model2.getRate(), model2.getPeriod());

    // The arguments are swapped so that the larger value sorts first.
    int compare = realRevenue2.compareTo(realRevenue1);
    return compare;
  }

  private static BigDecimal calculateInterest(BigDecimal investAmount, double rate, double period) {
    // A null amount, as left by a null moneyAmnt, values the coupon at zero.
    if (investAmount == null) {
      return BigDecimal.ZERO;
    }
    // Interest is amount × rate × period / 365.25, rounded half up to two places. For example,
    // 10000 × 0.05 × 30 / 365.25 = 41.0677…, which gives 41.07. String.valueOf keeps the double's
    // short decimal form, so 0.05 becomes exactly 0.05 rather than its long binary expansion.
    return investAmount.multiply(new BigDecimal(String.valueOf(rate)))
        .multiply(new BigDecimal(String.valueOf(period))).divide(
            new BigDecimal("365.25"), 2, BigDecimal.ROUND_HALF_UP);
  }

  public static void showExperienceDialog(Context context, double investAmnt, int interestCouponCnt,
      final CouponDialogListener listener) {
    // Without a context, nothing is shown and the listener is never called.
    if (context == null) {
      return;
    }

    Resources res = context.getResources();
    AlertDialog2.Builder builder = new AlertDialog2.Builder(context)
        .setTitle(R.string.coupon_new_coupon_experience_title);
    AlertDialog2.AlertController.useSuccessIcon(builder.controller);
    AlertDialog2 dialog = builder
        .setMessage(res.getString(R.string.coupon_new_coupon_experience_content,
            SpanUtils.Formatters.getAmountFormatter().format(investAmnt),
            String.valueOf(interestCouponCnt)))
        .setPositiveButton(R.string.coupon_new_coupon_experience_positivebtn, (dialogInterface, i) -> invokePositive(listener, dialogInterface, i))
        .setNegativeButton(R.string.coupon_new_coupon_experience_negativebtn, (dialogInterface, i) -> invokeNegative(listener, dialogInterface, i))
        .build();
    // Marked non-cancelable, so back presses and outside touches do not dismiss the dialog.
    dialog.setCancelable(false);
    dialog.show();
    // Once one VdsAgent check has reported the show, handled skips the later checks, so at most
    // one VdsAgent show call runs.
    boolean handled = false;
    if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
      handled = true;
    }
    if (!handled && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
      VdsAgent.showDialog((Dialog) dialog);
      handled = true;
    }
    if (!handled && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
        "android/widget/PopupMenu")) {
      VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
      handled = true;
    }
    if (!handled
        && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/Toast")) {
      VdsAgent.showToast((Toast) (Object) dialog);
    }
  }

  /**
   * The button index i is unused, and a null listener makes the click do nothing here.
   */
  private static void invokePositive(final CouponDialogListener listener, DialogInterface dialogInterface, int i) {
    if (listener != null) {
      listener.onPositive(dialogInterface);
    }
  }

  private static void invokeNegative(final CouponDialogListener listener, DialogInterface dialogInterface, int i) {
    if (listener != null) {
      listener.onNegative(dialogInterface);
    }
  }

  public static List<String> getLimitStrategyNames(CouponList.Coupon coupon) {
    List<String> summary = new ArrayList<>();
    // A null coupon, or one without limit transfer infos, yields an empty list rather than null.
    if (coupon != null && CollectionUtils.isNotEmpty(coupon.getLimitTransferInfos())) {
      for (CouponList.Coupon.LimitTransferInfo transferInfo : coupon.getLimitTransferInfos()) {
        addUniqueNames(summary, transferInfo.getStrategyNames());
      }
    }

    return summary;
  }

  /**
   * Keeps first-seen order and skips empty names and names already present. For example, ["A","B"]
   * followed by ["B","","C"] gives ["A","B","C"].
   */
  private static void addUniqueNames(List<String> outerNameList, List<String> nameList) {
    if (CollectionUtils.isNotEmpty(nameList)) {
      for (String name : nameList) {
        if (StringUtils.isNotEmpty(name) && !outerNameList.contains(name)) {
          outerNameList.add(name);
        }
      }
    }
  }

}

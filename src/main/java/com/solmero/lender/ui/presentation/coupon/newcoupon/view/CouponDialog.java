/*
 * Shows an AlertDialog that announces newly granted coupons, giving the total count in the title
 * and an item for each of the first two, and reports how the user leaves it. show must run first:
 * it stores the context and content, builds the view, and creates a CouponPresenter with this
 * dialog as its CouponListener. It then either fills in the coupons or dismisses at once. Each
 * CouponItemHolder binds one coupon. Its use button either asks the presenter to use an experience
 * coupon, which comes back through onCouponSelected and opens an experience dialog, or opens the
 * plan list for any other coupon. Every way out reports to the DialogListener through onLookAll or
 * onDialogDismissed, and only the early exits in show pass false.
 */
package com.solmero.lender.ui.presentation.coupon.newcoupon.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.CouponNewContentEntity;
import com.solmero.lender.ui.presentation.coupon.CouponModels;
import com.solmero.lender.ui.presentation.coupon.couponuse.view.CouponCanuseTuanActivity;
import com.solmero.lender.ui.presentation.coupon.newcoupon.ExpiryFormatter;
import com.solmero.lender.ui.presentation.coupon.newcoupon.presenter.CouponListener;
import com.solmero.lender.ui.presentation.coupon.newcoupon.presenter.CouponPresenter;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.usercenter.experience.ExperienceAmountActivity;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.v3.AmountFormatUtils;
import com.solmero.lender.util.v3.NumberFormatUtils;
import com.solmero.uibinder.TaskFactory;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;

public final class CouponDialog implements DialogInterface.OnCancelListener, CouponListener {

  /**
   * Dialog to show
   */
  public AlertDialog dialog;

  /**
   * View state listener
   */
  public DialogListener listener;

  /**
   * Dialog content view
   */
  private View contentView;

  /**
   * Dialog title to show coupon count
   */
  private TextView titleView;

  /**
   * Container to place coupons
   */
  private LinearLayout contentLayout;

  /**
   * Shows all coupons
   */
  private TextView lookAllView;

  /**
   * Dialog close button
   */
  private ImageView closeView;

  /**
   * Context for use to process actions from dialog
   */
  private Context context;

  /**
   * Helper class to use binder to attach callbacks
   */
  private TaskFactory binder;

  /**
   * Coupon dialog listener
   */
  public interface DialogListener {

    /**
     * Callback for the user leaving the dialog to view or use coupons
     */
    void onLookAll();

    /**
     * Callback for dialog dismissed
     * @param seen True if the dialog was closed by the user, false if there was nothing to show
     */
    void onDialogDismissed(boolean seen);
  }

  /** Content to show */
  private CouponNewContentEntity content;

  /** Coupons shown in the dialog */
  private ArrayList<CouponNewContentEntity.CouponNewEntity> coupons;

  /**
   * Route that RouteNavigator opens when the look-all text is clicked.
   */
  private final String couponsUrl;

  /**
   * Only the route is set here; the context, views, binder and presenter are all set up in show,
   * so the other methods assume show has already run.
   */
  public CouponDialog() {
    couponsUrl = "dr-lender://coupons";
  }

  /**
   * Can be called again on the same instance. The AlertDialog is then reused, but the content
   * view, binder, presenter and stored content are replaced.
   */
  public final void show(final Context ctx, CouponNewContentEntity content) {
    this.context = ctx;
    this.content = content;
    // A fresh TaskFactory for each show call; it is handed to the presenter created below.
    binder = TaskFactory.create();

    contentView = LayoutInflater.from(ctx).inflate(R.layout.dialog_new_coupon, null);
    if (dialog == null) {
      dialog = new AlertDialog.Builder(ctx).create();
    }
    // The window background is set before the first show, using a transparent color resource.
    dialog.getWindow().setBackgroundDrawableResource(R.color.drTransparent);
    AlertDialog shownDialog = dialog;
    shownDialog.show();
    // GrowingIO tracking of the shown dialog
    boolean tracked = false;
    // The checks run in a fixed order, and the tracked flag skips the later ones once one has
    // matched, so at most one VdsAgent call reports this dialog.
    if (VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
        "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) shownDialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
        "android/app/Dialog")) {
      VdsAgent.showDialog((Dialog) shownDialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
        "android/widget/PopupMenu")) {
      VdsAgent.showPopupMenu((PopupMenu) (Object) shownDialog);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("android/support/v7/app/AlertDialog", "show", "()V",
        "android/widget/Toast")) {
      VdsAgent.showToast((Toast) (Object) shownDialog);
    }
    // The content view is set after show because AlertDialog installs its own layout when it is
    // first shown. Setting it here keeps the custom layout from being replaced.
    dialog.setContentView(contentView);
    dialog.setOnCancelListener(this);
    // Content stays hidden until coupons are confirmed. With null content or an empty list, show
    // dismisses the dialog and tells the listener.
    contentView.setVisibility(View.GONE);

    // The title view uses the platform id android.R.id.title rather than an app id.
    titleView = (TextView) contentView.findViewById(android.R.id.title);
    contentLayout = (LinearLayout) contentView.findViewById(R.id.llContent);
    lookAllView = (TextView) contentView.findViewById(R.id.tvLookAll);
    closeView = (ImageView) contentView.findViewById(R.id.ivClose);

    lookAllView.setOnClickListener(this::onLookAllClick);
    closeView.setOnClickListener(this::onCloseClick);

    // Passing this as the CouponListener routes completed coupon uses back to onCouponSelected.
    presenter = new CouponPresenter(binder, this);

    // Coupons are shown only when the content exists and its list has at least one entry; anything
    // else goes to the else branch, which dismisses the dialog.
    if (content != null && CollectionUtils.isNotEmpty(content.getList())) {
      // With no context the listener is told seen=false and show returns before any content is
      // filled in.
      if (context == null) {
        if (listener != null) {
          listener.onDialogDismissed(false);
        }
        return;
      }
      final ArrayList<CouponNewContentEntity.CouponNewEntity> list = content.getList();
      // Remember that the dialog was shown to this account
      Context prefsContext = context;
      if (prefsContext != null) {
        SharedPreferences.Editor editor = prefsContext
            .getSharedPreferences("CouponDialog", Context.MODE_PRIVATE).edit();
        // The key joins the prefix, the account id and the formatted current date; for an account
        // id of 42 it is "CouponDialog42" followed by the date text. It is stored in the private
        // preferences file "CouponDialog".
        editor.putBoolean("CouponDialog" + AccountUtils.getAid() + ExpiryFormatter.formatNow(), true);
        // apply saves the preference in the background without blocking the UI thread.
        editor.apply();
      }
      // The list is kept so that onCouponSelected can look up a coupon by its id after a use
      // completes.
      coupons = list;
      if (!CollectionUtils.isNotEmpty(coupons)) {
        if (dialog != null) {
          dialog.dismiss();
        }
        if (listener != null) {
          listener.onDialogDismissed(false);
        }
        return;
      }
      // Show dialog
      contentView.setVisibility(View.VISIBLE);

      // Set title with coupons number
      titleView.setText(Html.fromHtml(context.getResources()
          .getString(R.string.coupon_new_coupon_title, String.valueOf(list.size()))));

      // Couple first coupons
      for (int i = 0; i < 2 && i < list.size(); i++) {
        // The loop stops at two items even when the list is longer. With five coupons, for
        // example, the title reports 5 but only the first two are inflated.
        CouponNewContentEntity.CouponNewEntity couponHead = list.get(i);
        if (context != null && contentLayout != null) {
          View itemView = LayoutInflater.from(context)
              .inflate(R.layout.item_newcoupon_coupon, null);
          // Holders are not kept. Each one's click listener holds its own coupon, so the item
          // works without any other reference.
          CouponItemHolder couponItemHolder = new CouponItemHolder(itemView);
          couponItemHolder.bind(couponHead);
          contentLayout.addView(itemView);
        }
      }

    } else {
      // The dialog here was created and shown above, so it is never null. Dismissing it does not
      // trigger onCancel, so the listener is told here.
      dialog.dismiss();
      if (listener != null) {
        listener.onDialogDismissed(false);
      }
    }
  }

  /**
   * Opens the coupon list
   */
  private void onLookAllClick(View v) {
    // Navigates first, then dismisses and notifies. Dismiss does not fire onCancel, so the
    // listener receives onLookAll only.
    RouteNavigator.navigate(context, couponsUrl, null);
    dialog.dismiss();
    if (listener != null) {
      listener.onLookAll();
    }
  }


  /**
   * Close button
   */
  private void onCloseClick(View v) {
    // An explicit close counts as seen, so it reports true.
    dialog.dismiss();
    if (listener != null) {
      listener.onDialogDismissed(true);
    }
  }


  @Override
  public final void onCouponSelected(long couponId) {
    if (coupons == null) {
      return;
    }
    CouponNewContentEntity.CouponNewEntity target = null;
    for (CouponNewContentEntity.CouponNewEntity coupon : coupons) {
      if (couponId == coupon.getCouponId()) {
        target = coupon;
        break;
      }
    }
    final Context ctx = context;
    if (ctx != null && target != null && target.getAttribute() != null) {
      CouponNewContentEntity.CouponNewEntity.Attribute attribute = target.getAttribute();
      // The experience dialog gets the coupon's fixed amount and period. Both of its buttons close
      // it and this dialog, but they report different outcomes.
      CouponModels.showExperienceDialog(ctx, attribute.getFixAmount(), attribute.getPeriod(),
          new CouponModels.CouponDialogListener() {
            @Override
            public final void onPositive(DialogInterface dialog) {
              dialog.dismiss();
              // This dialog is dismissed only if it is still showing, since it may already have
              // been closed.
              if (CouponDialog.this.dialog != null && CouponDialog.this.dialog.isShowing()) {
                CouponDialog.this.dialog.dismiss();
              }
              if (listener != null) {
                listener.onDialogDismissed(true);
              }
            }

            @Override
            public final void onNegative(DialogInterface dialog) {
              // The negative button opens the experience amount screen before closing both
              // dialogs, so it reports onLookAll rather than a dismissal.
              ctx.startActivity(new Intent(ctx, ExperienceAmountActivity.class));
              dialog.dismiss();
              if (CouponDialog.this.dialog != null && CouponDialog.this.dialog.isShowing()) {
                CouponDialog.this.dialog.dismiss();
              }
              if (listener != null) {
                listener.onLookAll();
              }
            }
          });
    }
  }

  /**
   * Maps the coupon type to 1 for interest, 2 for experience and 0 for any other coupon
   */
  private static int getCouponType(CouponNewContentEntity.CouponNewEntity coupon) {
    // Any type not listed returns 0; bind then handles it like an experience coupon with the
    // deduction layout.
    switch (coupon.getType()) {
      case INTEREST_COUPON:
        return 1;
      case EXPERIENCE_COUPON:
        return 2;
      default:
        return 0;
    }
  }

  /**
   * Single coupon holder and manager
   */
  final class CouponItemHolder {

    /**
     * The view fields are looked up once in the constructor and filled in by bind.
     */
    private View itemView;
    TextView typeView;
    TextView useButton;
    TextView amountView;
    TextView unitView;
    TextView descView;
    TextView validPeriodView;

    public CouponItemHolder(View itemView) {
      this.itemView = itemView;
      typeView = (TextView) this.itemView.findViewById(R.id.tvType);
      useButton = (TextView) this.itemView.findViewById(R.id.btnImmediatelyUse);
      amountView = (TextView) this.itemView.findViewById(R.id.tvAmount);
      unitView = (TextView) this.itemView.findViewById(R.id.tvUnit);
      descView = (TextView) this.itemView.findViewById(R.id.tvDescription);
      validPeriodView = (TextView) this.itemView.findViewById(R.id.tvValidPeriod);
    }

    /**
     * Returns without changing any view when the coupon, its attribute or the context is null, so
     * the item keeps whatever its layout defines.
     */
    public final void bind(CouponNewContentEntity.CouponNewEntity coupon) {
      if (coupon == null) {
        return;
      }
      CouponNewContentEntity.CouponNewEntity.Attribute couponAttribute = coupon.getAttribute();
      final Context ctx = context;
      if (couponAttribute == null || ctx == null) {
        return;
      }
      final int type = getCouponType(coupon);
      // Every type except 1 uses the deduction layout, so both experience (2) and any other coupon
      // (0) show a deduction amount in yuan.
      if (type != 1) {
        setupDecrementCoupon(ctx, couponAttribute, type);
      } else {
        setupInterestCoupon(ctx, couponAttribute, type);
      }

      typeView.setSelected(true);

      // Valid till date
      FormatConfig.ConfigBuilder config = (FormatConfig.ConfigBuilder) NumberFormatFactory.of(
          coupon.getValidDateEnd()).builder();
      // Same date flags as ExpiryFormatter, so the expiry date and the preference key date are
      // formatted alike.
      config.dateFlags = 7;
      validPeriodView.setText(SkinCompatResources.getString(ctx, R.string.interestRateCoupon_endDay,
          ((NumberFormattable) config.build()).formatDate()));

      // Use now
      useButton.setOnClickListener(btn -> {
        // The type, coupon, context and attribute are captured when the item is bound, not read
        // again at click time.
        onUseClick(type, coupon, ctx, couponAttribute, btn);
      });
    }

    private void onUseClick(int type, CouponNewContentEntity.CouponNewEntity coupon,
        Context ctx, CouponNewContentEntity.CouponNewEntity.Attribute couponAttribute, View btn) {
      // Experience coupons (type 2) are used in place through the presenter with the current
      // account id. This dialog stays open until the experience dialog from onCouponSelected
      // closes it. Every other type opens the plan list for the coupon's plan ids, reports
      // onLookAll, and then dismisses.
      if (type == 2) {
        if (presenter != null) {
          CouponDialog.this.presenter
              .useCoupon(coupon.getCouponId(), coupon.getName(), AccountUtils.getAid());
        }
      } else {
        if (ctx != null && couponAttribute != null) {
          // show tuan list
          ctx.startActivity(CouponCanuseTuanActivity.createIntent(
              ctx, couponAttribute.getPlanIdList()));
        }
        if (listener != null) {
          listener.onLookAll();
        }
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      }
    }

    /**
     * Shows the deduction amount in yuan, with a description built from the minimum investment
     * amount. All of it uses the c22 skin color.
     */
    private void setupDecrementCoupon(Context context,
        CouponNewContentEntity.CouponNewEntity.Attribute couponAttribute, int type) {
      // Type label
      typeView.setBackgroundResource(R.drawable.bg_coupon_deduct);
      typeView.setText(R.string.coupon_type_deduct);
      typeView.setTextColor(SkinCompatResources.getColor(context, R.color.dr4_0_c22));

      // Amount
      amountView.setTextColor(SkinCompatResources.getColor(context, R.color.dr4_0_c22));
      amountView.setText(AmountFormatUtils.formatDecimal(
          context, couponAttribute.getDeductAmount()));

      // Unit
      unitView.setText(SkinCompatResources.getString(context, R.string.rmbYuan));
      unitView.setTextColor(SkinCompatResources.getColor(context, R.color.dr4_0_c22));

      // Description
      descView.setText(SkinCompatResources.getString(context, R.string.coupon_discount_rule,
          AmountFormatUtils.formatDecimal(context, couponAttribute.getInvestMinimumAmount())));
    }


    /**
     * Builds the amount text as the year-return label at a fixed pixel size, followed by the
     * formatted rate. The "%" goes in the unit view instead.
     */
    private void setupInterestCoupon(Context context,
        CouponNewContentEntity.CouponNewEntity.Attribute couponAttribute, int type) {
      // Type label
      typeView.setBackgroundResource(R.drawable.bg_coupon_interest);
      typeView.setText(R.string.coupon_type_interest);
      typeView.setTextColor(SkinCompatResources.getColor(context, R.color.dr4_0_c21));

      // Amount
      SpannableStringBuilder ssb = new SpannableStringBuilder(
          SkinCompatResources.getString(context, R.string.coupon_year_return));
      // The span covers only the label and its end is exclusive, so the rate appended after it
      // keeps the view's own text size.
      ssb.setSpan(new AbsoluteSizeSpan(
              context.getResources().getDimensionPixelSize(R.dimen.dr4_0_s5)),
          0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      CharSequence chars = NumberFormatUtils.formatNumber(
          amountView.getContext(), couponAttribute.getRate());
      // The last character of the formatted rate is dropped. If the formatted rate were "6.5%",
      // the amount would end in "6.5".
      CharSequence amount = ssb.append(chars.subSequence(0, chars.length() - 1));
      amountView.setText(amount);
      amountView.setTextColor(SkinCompatResources.getColor(context, R.color.dr4_0_c21));

      // Unit
      unitView.setText("%");
      unitView.setTextColor(SkinCompatResources.getColor(context, R.color.dr4_0_c21));

      // Description
      int periodMonths = couponAttribute.getPeriod() / 30;
      if (periodMonths == 1) {
        descView.setText(SkinCompatResources.getString(context,
            R.string.interestRateCoupon_return_tipforone));
      } else if (periodMonths > 1) {
        descView.setText(SkinCompatResources.getString(context,
            R.string.interestRateCoupon_return_tipformanny, periodMonths));
      }
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (listener != null) {
      listener.onDialogDismissed(true);
    }
  }

  /**
   * Null until show creates it, which is why onUseClick checks it before using a coupon.
   */
  private CouponPresenter presenter;
}

/*
 * Shows the detail of one transfer-package investment. The plan id, note id, title and rate label
 * come from the launching intent. The detail is loaded through the repository on every resume, and
 * the result is written into the layout's views. Once a detail has been stored, the options menu
 * gains an entry that opens the composition screen with the same plan id, note id and the item's
 * strategy id.
 */
package com.solmero.lender.ui.presentation.order.plan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.planmgr.TransferInvestDetailEntity;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.ui.presentation.product.DialogHelper;
import com.solmero.lender.ui.presentation.product.loan.HoldProjectDetailActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;

/**
 * 债权包详情
 */
public class TransferPackageDetailActivity extends PMBaseActivity {
  /**
   * View marked with R.id.pmdParent; bindDetail makes it visible after filling every field, and
   * handleLoadError hides it only while no detail has been stored yet.
   */
  @Res(R.id.pmdParent)
  private View contentView;
  /**
   * Read from the "planId" extra, defaulting to 0; passed both to the repository query and to the
   * composition screen.
   */
  private long planId;
  /**
   * Read from the "noteId" extra, defaulting to 0; used alongside planId in the same two places.
   */
  private long noteId;
  /**
   * Label for the rate row; when null or blank, bindDetail uses R.string.pmd_history_rate_new
   * instead.
   */
  private String historyRateTitle;
  /**
   * Last successfully loaded detail, null until the first load succeeds; it gates both menu
   * inflation and the composition click.
   */
  private TransferInvestDetailEntity investDetail;

  /**
   * The extra keys written here must match the ones read back in onPasswordChanged.
   */
  public static Intent createIntent(Context context, long planId, String title, long noteId,
      String nameOfReturn) {
    Intent intent = new Intent(context, TransferPackageDetailActivity.class);
    intent.putExtra("planId", planId);
    intent.putExtra("title", title);
    intent.putExtra("noteId", noteId);
    intent.putExtra("nameOfReturn", nameOfReturn);
    return intent;
  }

  @Override
  protected final int isFinishingNow() {
    // Layout resource id for this screen.
    return R.layout.activity_tranfer_detail;
  }

  /**
   * 读取页面参数并设置持有说明按钮.
   */
  @Override
  public final void onPasswordChanged() {
    Intent intent = getIntent();
    // With no intent, both ids stay 0 and the action bar title is left unchanged.
    if (intent != null) {
      planId = intent.getLongExtra("planId", 0L);
      noteId = intent.getLongExtra("noteId", 0L);
      final String title = intent.getStringExtra("title");
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setTitle(title);
      }
      historyRateTitle = intent.getStringExtra("nameOfReturn");
    }
    ImageButton ibHoldingNote = (ImageButton) findViewById(R.id.ib_holding_note);
    // The popup is anchored to the captured button, so the layout must contain ib_holding_note.
    ibHoldingNote.setOnClickListener(v -> openHoldingNote(ibHoldingNote, v));
  }

  /**
   * 打开持有债权说明.
   */
  private void openHoldingNote(ImageButton ibHoldingNote, View v) {
    // Shows the pmd_holding_note text in a popup anchored to the button.
    DialogHelper.showPopup(this, this.getString(R.string.pmd_holding_note), ibHoldingNote);
  }

  @Override
  public void onResume() {
    // The load chain runs after the superclass call on every resume, so the detail is fetched
    // again each time the screen returns to the foreground.
    super.onResume();
    // 加载详情数据
    getUiBinder().createWith(this::loadInvestDetail).onSuccess(this::bindDetail)
        .onError(this::handleLoadError).start();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is inflated only after a detail is stored; bindDetail calls invalidateOptionsMenu
    // so that this method runs again.
    if (investDetail != null) {
      getMenuInflater().inflate(R.menu.menu_invest_detail, menu);
      return true;
    } else {
      return super.onCreateOptionsMenu(menu);
    }
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    // The VdsAgent calls report the selection and its handled result to the GrowingIO SDK around
    // normal menu handling.
    VdsAgent.onOptionsItemSelected(this, item);
    if (item.getItemId() == R.id.composition) {
      // A composition click made before any detail is loaded is still consumed and returns true,
      // but opens nothing.
      if (investDetail != null && investDetail.getItem() != null) {
        startActivity(
            HoldProjectDetailActivity.createIntent(this, planId, investDetail.getItem().getStrategyId(), noteId, true));
      }
      VdsAgent.handleClickResult(Boolean.valueOf(true));
      return true;
    } else {
      boolean handled = super.onOptionsItemSelected(item);
      VdsAgent.handleClickResult(Boolean.valueOf(handled));
      return handled;
    }
  }

  /**
   * 加载详情数据.
   */
  private TransferInvestDetailEntity loadInvestDetail() {
    // Queries by the ids taken from the intent; the result goes to bindDetail and any error goes
    // to handleLoadError.
    return getRepositoryManager().getInvestDetailRepository().getTransferInvestDetail(planId, noteId);
  }

  /**
   * 绑定数据.
   */
  private void bindDetail(TransferInvestDetailEntity detail) {
    // Stored first so that the menu refresh at the end of this method sees a non-null detail.
    investDetail = detail;
    TransferInvestDetailEntity.TransferInvestDetailItem item = detail.getItem();
    final TextView tvHoldingDays = (TextView) findViewById(R.id.pmdHodingDays);
    final TextView tvHoldingCapitalValue = (TextView) findViewById(R.id.pmdHodingCapitalValue);
    tvHoldingDays.setText(this.getString(R.string.pmd_hoding_days, item.getHoldingDays()));
    tvHoldingCapitalValue.setText(SpanUtils.Companion.getInstance().format(item.getHoldPrincipal()));

    final TextView tvAccumulateValue = (TextView) findViewById(R.id.pmdAccumulateValue);
    tvAccumulateValue.setText(SpanUtils.Companion.getInstance().format(item.getProfit()));

    // 使用了加息券
    final TransferInvestDetailEntity.UsedCouponEntity usedCoupon = item.getUsedCoupon();
    final View couponGroup = findViewById(R.id.pmdCouponProfit);
    final RelativeLayout couponPanel = (RelativeLayout) findViewById(R.id.pmdPreferential);
    final TextView tvCouponDesc = (TextView) findViewById(R.id.pmdPreferentialTo);
    final TextView tvCouponExp = (TextView) findViewById(R.id.pmdInterestCouponExpectedProfitValue);
    final TextView tvCouponIn = (TextView) findViewById(R.id.pmdInterestCouponInUseProfitValue);
    // Without a coupon, both the coupon profit group and the coupon panel are hidden.
    if (usedCoupon == null) {
      couponGroup.setVisibility(View.GONE);
      couponPanel.setVisibility(View.GONE);
    } else {
      couponGroup.setVisibility(View.VISIBLE);
      couponPanel.setVisibility(View.VISIBLE);
      // The coupon rate is formatted by the builder and inserted into the detail string resource.
      tvCouponDesc.setText(this.getString(R.string.transfer_package_use_interest_coupon_detail,
          FormatBuilderFactory.create(false).format(this, usedCoupon.getRate())));
      tvCouponExp.setText(SpanUtils.Companion.getInstance().format(usedCoupon.getExpectedBonusInterest()));
      tvCouponIn.setText(SpanUtils.Companion.getInstance().format(usedCoupon.getInterestCouponInUseProfit()));
    }

    // 债权包的利率.
    final TextView tvHistoryRateDes = (TextView) findViewById(R.id.pmdHistoryRateTitle);
    // A null, empty or whitespace-only label falls back to the default string.
    if (StringUtils.isNotBlank(this.historyRateTitle)) {
      tvHistoryRateDes.setText(this.historyRateTitle);
    } else {
      tvHistoryRateDes.setText(R.string.pmd_history_rate_new);
    }
    final TextView currentRateVal = (TextView) findViewById(R.id.pmdCurrentRate);
    currentRateVal.setText(FormatBuilderFactory.create(false).format(this, item.getInitRate()));

    final LinearLayout expand = (LinearLayout) findViewById(R.id.pmdExpand);
    TextView initCapitalVal = (TextView) findViewById(R.id.pmdInitCapitalValue);
    TextView dateVal = (TextView) findViewById(R.id.pmdDateValue);

    expand.setVisibility(View.VISIBLE);
    initCapitalVal.setText(SpanUtils.Companion.getInstance().format(item.getInitPrincipal()));
    dateVal.setText(FormatUtils.formatDate(item.getInvestDate()));

    // 还款本金
    final BigDecimal returnPrincipal = detail.getReturnPrincipal();
    final RelativeLayout rlReturnPrincipal = (RelativeLayout) findViewById(R.id.rl_returnPrincipal);
    final TextView tvReturnPrincipal = (TextView) findViewById(R.id.tv_returnPrincipal);
    // The return-principal row is hidden when the amount equals zero; otherwise it shows the
    // formatted amount.
    if (BigDecimalUtils.isEqual(returnPrincipal, BigDecimal.ZERO)) {
      rlReturnPrincipal.setVisibility(View.GONE);
    } else {
      rlReturnPrincipal.setVisibility(View.VISIBLE);
      tvReturnPrincipal.setText(SpanUtils.Companion.getInstance().format(returnPrincipal));
    }

    // A null received principal is shown as zero, so this field always displays a value.
    final BigDecimal receivedPrincipal =
        (detail.getReceivedPrincipal() == null ? BigDecimal.ZERO : detail.getReceivedPrincipal());
    final TextView tvReceivedPrincipal = (TextView) findViewById(R.id.tv_receivedPrincipal);
    tvReceivedPrincipal.setText(SpanUtils.Companion.getInstance().format(receivedPrincipal));

    // Makes the menu rebuild so the composition entry appears now that investDetail is set.
    this.invalidateOptionsMenu();
    contentView.setVisibility(View.VISIBLE);
  }

  /**
   * 加载出错.
   */
  private boolean handleLoadError(Throwable e) {
    // After an earlier success, a failed reload keeps the previously bound content visible; the
    // content is hidden only when nothing has loaded yet.
    if (investDetail == null) {
      contentView.setVisibility(View.GONE);
    }
    return false;
  }
}

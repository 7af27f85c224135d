/*
 * Screen for selling a loan's claim. It reads loanId and orderId from the intent, asks
 * LoanSellPresenter to load, and receives the note data back through renderNote. renderNote turns
 * the price percentages into a minimum and maximum sale amount from the outstanding principal. It
 * then prefills the input with the maximum and shows the fee and the net amount received. After
 * that, every text change runs validateAmount, which parses the text, range-checks it and updates
 * the fee, the net amount, the error line and the confirm button. A KeyboardHelper input keyboard
 * is hidden at start, closed by back when showing, and released on destroy.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.keyboard2.KeyboardHelper;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.popup.BubbleDrawable;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.v3.net.api.content.NoteContent;
import com.solmero.lender.widget.v3.LenderTextWatcher;
import com.solmero.lender.widget.v3.BonusPopup;
import com.solmero.widget.LenderEditText;

import solmero.com.R;

/**
 * 债权转让
 */

public class LoanSellActivity extends AppActivity implements SellView {
    private TextView accruedInterest;
    private ImageView availableAmountTip;
    private TextView availableAmount;
    private TextView feeStandard;
    /**
     * Package-visible views are read and written both by the text-watcher subclass and by the
     * validation code.
     */
    LenderEditText sellInput;
    private TextView sellAllText;
    TextView feeAmount;
    private TextView actualText;
    private LinearLayout actualLayout;
    TextView factReceiveText;
    Button confirmButton;

    private KeyboardHelper keyboardHelper;

    private LoanSellPresenter presenter;

    private long loanId;
    private long orderId;

    /**
     * These stay 0 until renderNote runs. Until then minPrice and maxPrice are both 0, so
     * validateAmount accepts only an amount of exactly 0.
     */
    private double feePct;
    private double minPricePct;
    private double maxPricePct;
    private double minPrice;
    private double maxPrice;

    /**
     * Written only when validateAmount accepts an amount. It keeps the last in-range value.
     */
    private double inputAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_loan_sell, null));

        keyboardHelper = new KeyboardHelper(getWindow());
        keyboardHelper.hide();

        // Retrieve data
        Intent intent = getIntent();
        // Both ids default to 0 when the extras are missing. orderId is later replaced by the
        // value from renderNote.
        loanId = intent.getLongExtra("loanId", 0);
        orderId = intent.getLongExtra("orderId", 0);

        setTitle(getString(R.string.noteSellActivity_noteSellTitle));
        //Toolbar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        accruedInterest = findViewById(R.id.txtAccruedInterest);
        availableAmountTip = findViewById(R.id.imgAvailableAmountTip);
        availableAmount = findViewById(R.id.tvAvailableAmount);
        feeStandard = findViewById(R.id.txtFeeStandard);
        sellInput = findViewById(R.id.edtSell);
        sellAllText = findViewById(R.id.txtSellAll);
        feeAmount = findViewById(R.id.txtFeeAmount);
        actualText = findViewById(R.id.txtActualText);
        actualLayout = findViewById(R.id.llActual);
        factReceiveText = findViewById(R.id.txtFactReceive);
        confirmButton = findViewById(R.id.btnConfirSell);

        availableAmountTip.setOnClickListener(view -> showAvailableAmountTip(view));

        sellInput.addTextWatcher(new LenderTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The old error is cleared first, because validateAmount only sets a message again
                // when the new text needs one.
                sellInput.setErrorMessage(null);
                if (TextUtils.isEmpty(s)) {
                    onPasswordChanged();
                }
                // A valid amount enables confirm and replays the zoom animation on the net amount.
                // Any rejected amount shows "--" for the fee and disables confirm.
                if (validateAmount(s.toString())) {
                    confirmButton.setEnabled(true);

                    factReceiveText.clearAnimation();
                    factReceiveText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_out));
                } else {
                    feeAmount.setText("--");
                    confirmButton.setEnabled(false);
                }
            }
        });

        // The handler returns true for IME_ACTION_NEXT from any view, consuming it, but it hides
        // the keyboard only when the action comes from the sell field.
        sellInput.setOnEditorActionListener((view, actionId, event) -> handleEditorAction(view, actionId, event));

        sellAllText.setOnClickListener(view -> fillMaxAmount(view));

        confirmButton.setOnClickListener(view -> onConfirmClick(view));

        presenter = new LoanSellPresenter(getUiBinder(), getAppComponent(), this) ;
        presenter.load(loanId, orderId);
    }

    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (view == sellInput.getEditText()) {
                keyboardHelper.hide();
            }
            return true;
        }

        return false;
    }

    @SuppressWarnings("UnusedParameters")
    private void fillMaxAmount(View view) {
        final AmountFormatter formatter = AmountFormatter.getInstance();
        // The grouping commas are stripped so the text parses with Double.valueOf. Setting the
        // text fires the watcher, which validates the maximum.
        String sellAmount = formatter.format(maxPrice);
        sellInput.setText(sellAmount.replaceAll(",",""));
    }

    @SuppressWarnings("UnusedParameters")
    private void onConfirmClick(View view) {
        // Re-runs validation on the current text, which refreshes the error line, the fee and the
        // net amount.
        validateAmount(sellInput.getText().toString());
    }

    @Override
    public final boolean onBackFinish() {
        // Back first closes a showing keyboard and consumes the press. Only a second back reaches
        // the default handling.
        if (keyboardHelper.keyboard.showing) {
            keyboardHelper.hide();
            return true;
        }
        return super.onBackFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyboardHelper.release();
    }

    @Override
    public final void renderNote(NoteContent content) {
        feePct = content.getFeePct();
        minPricePct = content.getMinPricePct();
        maxPricePct = content.getMaxPricePct();

        // Example: with minPricePct 0.9, maxPricePct 1.0 and an outstanding principal of 1000,
        // minPrice is 900 and maxPrice is 1000.
        minPrice = minPricePct * content.getOutstandingPrincipal();
        maxPrice = maxPricePct * content.getOutstandingPrincipal();

        orderId = content.getOrderId();

        final AmountFormatter formatter = AmountFormatter.getInstance();

        accruedInterest.setText(getString(R.string.noteSellActivity_accruedInterest,
                formatter.formatStyled(this, content.getRemainingAccruedInterest())));
        availableAmount.setText(formatter.format(maxPrice));

        feeStandard.setText(getString(R.string.debtsell_loan_fee, FormatBuilderFactory.create(false).format(LoanSellActivity.this, feePct)));

        // setText fires the text watcher, so the prefilled maximum is validated at once. Because
        // it equals maxPrice, no discount message appears.
        sellInput.setText(formatter.format(maxPrice).replaceAll(",",""));
        sellInput.getEditText().setHint(getString(R.string.planSellActivity_minTransferAmount,
                formatter.format(minPrice)));
        // Example: with maxPrice 1000 and feePct 0.01, the fee shows as "-10" and the net amount
        // as 990.
        feeAmount.setText("-" + formatter.format(maxPrice * feePct));
        showFactReceive(formatter.format(maxPrice * (1 - feePct)));
    }

    private void showFactReceive(String text) {
        actualText.setVisibility(View.VISIBLE);
        actualLayout.setVisibility(View.VISIBLE);
        factReceiveText.setVisibility(View.VISIBLE);
        factReceiveText.setText(text);
    }

    /**
     * Hides the net-receive label, its layout and its value. Every rejected or empty input passes
     * through here.
     */
    final void onPasswordChanged() {
        actualText.setVisibility(View.GONE);
        actualLayout.setVisibility(View.GONE);
        factReceiveText.setVisibility(View.GONE);
    }

    private boolean validateAmount(String input) {
        boolean successful = false;
        // Commas are removed so the formatted text shown by renderNote and fillMaxAmount parses
        // back into a number.
        input = input.replace(",","");
        boolean checkNull = StringUtils.isEmpty(input);
        Double amount = null;

        if (checkNull) {
            feeAmount.setText("--");
            confirmButton.setEnabled(false);
            onPasswordChanged();
        } else {
            try {
                // Unparseable text sets an error and returns false at once, skipping the range
                // checks.
                amount = Double.valueOf(input);
            } catch (Exception e) {
                feeAmount.setText("--");
                onPasswordChanged();
                sellInput.setErrorMessage(getString(R.string.debtsell_inputerror));
                confirmButton.setEnabled(false);
                return false;
            }
            // The range is inclusive at both ends. Out-of-range amounts set an error and hide the
            // net amount but leave the confirm button to the caller.
            if (amount.compareTo(minPrice) < 0 ) {
                sellInput.setErrorMessage(getString(R.string.debtsell_loan_minInvestAlert,
                        FormatBuilderFactory.create(false).format(this, minPricePct),
                        FormatUtils.formatMoney(maxPrice)));
                feeAmount.setText("--");
                onPasswordChanged();
            } else if (amount.compareTo(maxPrice) > 0) {
                sellInput.setErrorMessage(getString(R.string.debtsell_loan_maxInvestAlert,
                        AmountFormatter.getInstance().format(maxPrice)));
                feeAmount.setText("--");
                onPasswordChanged();
            } else {
                successful = true;
                inputAmount = amount;

                final AmountFormatter formatter = AmountFormatter.getInstance();
                // An in-range amount below the maximum is still valid. The error slot is used only
                // to show the discount. Example: with maxPrice 1000, amount 950 and feePct 0.01,
                // the discount is 50, the fee -9.5 and the net amount 940.5.
                if (amount.compareTo(maxPrice) < 0) {
                    double discount = maxPrice - amount;
                    sellInput.setErrorMessage(getString(R.string.noteSellActivity_discountSellAlert,
                            formatter.formatStyled(this, discount)));
                }
                feeAmount.setText("-" + formatter.format(amount * feePct));
                showFactReceive(formatter.format(amount * (1 - feePct)));
            }
        }
        return successful;
    }

    private void showAvailableAmountTip(View anchor) {
        // Builds a popup anchored to the tip icon that explains the available amount using
        // minPricePct. Its bubble background has rounded corners and a 1px gray anti-aliased
        // stroke.
        final BonusPopup product = new BonusPopup(this);

        product.yOffset = skin.support.content.res.SkinCompatResources.getDimensionPixelSize(this, R.dimen.planDetailPlusMarginTop);
        final BonusPopup bonus = product.setContentText(getString(R.string.debtsell_loan_avaiableamount_explain, FormatBuilderFactory.create(false).format(LoanSellActivity.this,minPricePct)))
                .setAnchorView(availableAmountTip);

        final Resources res = bonus.context.getResources();
        final BubbleDrawable bgDrawable = new BubbleDrawable(bonus);
        bgDrawable.borderWidth = res.getDimensionPixelSize(R.dimen.anchorDrawable_deltaWidth);
        final float radius = res.getDimensionPixelSize(R.dimen.anchorDrawable_radii);
        bgDrawable.setCornerRadii(radius, radius);
        bgDrawable.parentView = bonus.bonusContentView;
        bgDrawable.borderPaint = new Paint();
        bgDrawable.borderPaint.setAntiAlias(true);
        bgDrawable.borderPaint.setStyle(Paint.Style.STROKE);
        bgDrawable.borderPaint.setColor(Color.GRAY);
        bgDrawable.borderPaint.setStrokeWidth(1.0f);
        bonus.bonusContentView.setBackgroundDrawable(bgDrawable);

        final int textColor = skin.support.content.res.SkinCompatResources.getColor(LoanSellActivity.this, R.color.dr4_0_c4);
        // Prefer the active skin's own dimension when it defines one.
        float textSize = getResources().getDimension(R.dimen.planDetailPlusMarginRight);
        // With a non-default skin, the same-named dimen is looked up in the skin package.
        // getIdentifier returns 0 when the skin lacks it, and the app's own size is then kept.
        if (!skin.support.content.res.SkinCompatResources.isDefaultSkin) {
            String resName = getResources().getResourceEntryName(R.dimen.planDetailPlusMarginRight);
            int resId = skin.support.content.res.SkinCompatResources.skinResources.getIdentifier(resName, "dimen", skin.support.content.res.SkinCompatResources.skinPackageName);
            if (resId != 0) {
                textSize = skin.support.content.res.SkinCompatResources.skinResources.getDimension(resId);
            }
        }
        bonus.messageView.setTextColor(textColor);
        bonus.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        bonus.show();
    }
}

/*
 * Result screen shown after a transfer request. onCreate plays a success animation at a rectangle
 * built from dimens, reads the transfer details from intent extras, fills two content fragments
 * and asks PlanSellResultPresenter to load the product for planId. The loaded product arrives in
 * showDetail. showDetail writes the amount, net and fee lines only for PLAN and PLANTTZ20 sources,
 * plus the step-two timing text from the product's custom fields. The finish button and back both
 * leave through openTuanPage.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.animation.ResultAnimator;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.lender.ui.presentation.banner.SuccessBannerFragment;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.detail.TuanDetailActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.summary.TuanManagerActivity;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

/**
 * 计划转让结果
 */
public class PlanSellResultActivity extends MVPActivity implements SellResultView {
    private LottieAnimationView lottieView;

    private TextView submitText;
    private TextView amountText;
    private TextView stepOneText1;
    private TextView stepOneText2;
    private TextView stepOneText3;
    private TextView stepTwoText1;
    private TextView stepTwoText2;

    private HorizontalSocialFragment socialFragment;
    private SuccessBannerFragment bannerFragment;
    private long loanId;
    private long planId;
    private double transAmount;
    private double transFee;
    private EnumSellFrom fromSource;
    private EnumSellWay sellWay;
    private String fastTransferTime;
    private String normalTransferTimeExplain;
    private String normalTransferTime;
    private String loanName;
    private boolean partTransfer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_sell_result);

        // The rectangle is a square of the icon size at a fixed offset. Example: left 16, top 100
        // and size 60 give (16, 100, 76, 160).
        Rect position = new Rect();
        position.left = getResources().getDimensionPixelSize(
                R.dimen.p_2p);
        position.top = getResources().getDimensionPixelSize(
                R.dimen.debtsellresult_margin_top);
        position.right = position.left
                + getResources().getDimensionPixelSize(
                R.dimen.debtsellresult_success_icon_size);
        position.bottom = position.top
                + getResources().getDimensionPixelSize(
                R.dimen.debtsellresult_success_icon_size);
        ResultAnimator.playResultAnimation(this, "resultpage/success.json", position);
        // Retrieve data
        Intent intent = getIntent();
        // Missing numeric extras default to 0. A missing from_source leaves fromSource null, so
        // showDetail skips the amount lines and openTuanPage only finishes.
        loanId = intent.getLongExtra("loan_id", 0);
        planId = intent.getLongExtra("planId", 0);
        loanName = intent.getStringExtra("loan_name");


        GrowingIoUtils.setPlanPageVariables(this, "PlanAssginSucceed",loanId);
        transAmount = intent.getDoubleExtra("transAmount", 0);
        transFee = intent.getDoubleExtra("transFee", 0);

        fromSource = (EnumSellFrom) intent.getSerializableExtra("from_source");
        sellWay = (EnumSellWay) intent.getSerializableExtra("sell_way");
        fastTransferTime = intent.getStringExtra("fastTransferTime");
        normalTransferTimeExplain = intent.getStringExtra("normalTransferTimeExplain");
        normalTransferTime = intent.getStringExtra("normalTransferTime");
        partTransfer = intent.getBooleanExtra("part_transfer", false);

        submitText = findViewById(R.id.tvApplySbmit);

        lottieView = findViewById(R.id.lottieAnimationView);
        // Progress 1.0 puts the Lottie view on its last frame.
        lottieView.setProgress(1.0f);

        amountText = findViewById(R.id.txtAmount);
        stepOneText1 = findViewById(R.id.tvStepOneText1);
        stepOneText2 = findViewById(R.id.tvStepOneText2);
        stepOneText3 = findViewById(R.id.tvStepOneText3);
        stepTwoText1 = findViewById(R.id.tvStepTwoText1);
        stepTwoText2 = findViewById(R.id.tvStepTwoText2);

        submitText.setText(getString(R.string.debtsellresult_submited));

        // Both fragments are found by id in the inflated layout, and each is given a fixed key
        // selecting what it loads.
        socialFragment = (HorizontalSocialFragment)(getSupportFragmentManager().findFragmentById(
                R.id.hsFragment));
        socialFragment.loadTopics("iHotopic5");

        bannerFragment = (SuccessBannerFragment)getSupportFragmentManager().findFragmentById(
                R.id.banner);
        bannerFragment.loadBanners("bTransferred");

        // Fetches the presenter of this class supplied through getPresenters and starts the load
        // that ends in showDetail.
        getPresenter(PlanSellResultPresenter.class).load(planId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socialFragment != null) {
            socialFragment.clearCards();
        }
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[] {new PlanSellResultPresenter(this)} ;
    }

    public void onClick(View v) {
        // Only the finish button is handled. It logs a click event carrying planId before leaving.
        if (v.getId() == R.id.btnFinish) {
            AnalyticsTracker.logProductClick("B1133", "P1040", planId);
            openTuanPage();
        }
    }

    /**
     * Back is always consumed here; openTuanPage navigates for the PLAN source and finishes.
     */
    @Override
    public final boolean handleBackPressed() {
        openTuanPage();
        return true;
    }

    /**
     * Only PLAN sells navigate. A full transfer returns to the manager list. A partial one goes to
     * the detail page, where SINGLE_TOP with CLEAR_TOP reuses an existing instance. This screen
     * finishes for every source.
     */
    private void openTuanPage() {
        Intent intent;

        if (fromSource == EnumSellFrom.PLAN) {
            if (!partTransfer) {
                intent = new Intent(this, TuanManagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = new Intent(this, TuanDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public final void showDetail(ProductDetail content) {
        // The net amount is the requested amount minus the fee, for example 1000 − 5 = 995.
        double actualReceive = DoubleMath.subtract4(transAmount, transFee);
        if (fromSource == EnumSellFrom.PLAN || fromSource == EnumSellFrom.PLANTTZ20) {
            amountText.setText(getString(R.string.debtsellresult_applyfor_cash,
                    AmountFormatter.getInstance().format(transAmount)));
            stepOneText1.setText(getString(R.string.debtsellresult_plan_sell_submit, loanName));

            stepOneText2.setText(getString(R.string.debtsellresult_actual_receive,
                    AmountFormatter.getInstance().format(actualReceive)));

            stepOneText3.setText(getString(R.string.debtsellresult_fee,
                    AmountFormatter.getInstance().format(transFee)));
            // The fee line shows only when the fee is above 0.
            stepOneText3.setVisibility(DoubleMath.isGreaterThan(transFee, 0) ? View.VISIBLE : View.GONE);
        }

        // The step-two lines are set only when both the product and its custom field block are
        // present. Otherwise they keep their layout text.
        if (content != null && content.getCustomFieldJson() != null) {
            stepTwoText1.setText(content.getCustomFieldJson().getNormalTransferTime());
            stepTwoText2.setText(content.getCustomFieldJson().getNormalTransferTimeDetail());
        }
    }
}

/*
 * Detail page for one plan. It requests the plan detail for the id in the host activity's intent
 * when created and again on every reload. Its views are bound by @Res to ids in the plans_details
 * layout. The static getters and setPlanDetail give code outside the class, such as the request
 * callback, access to those views and the stored detail. buildFeatherView reads planDetail, so
 * setPlanDetail must be called first. Tapping the risk link opens the risk hint web page.
 */
package com.solmero.lender.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.data.entity.FeatherEntity;
import com.solmero.lender.ui.widget.controls.HyperLinkTextView;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import java.util.List;

import unnamed.PlanDetailCallback;
import unnamed.PlanDetailRequest;
import unnamed.PageTrack;
import unnamed.UrlBuilder;

@PageTrack(value = "TZLC_TTZ_XQ_LJXQ")
public class PlansDetailsFragment extends BaseFragment {

    @Res(R.id.plans_ll_details)
    private LinearLayout lyDetailsContent;

    @Res(R.id.plans_ll_introduction)
    private LinearLayout layoutIntroduction;

    @Res(R.id.plans_introduction_text)
    private TextView txtDescriptionTitle;

    @Res(R.id.plans_interest_date)
    private HyperLinkTextView tvInterestDistribute;

    @Res(R.id.plans_invest_end_date)
    private HyperLinkTextView tvInvestExpireDate;

    @Res(R.id.plans_details_agreement)
    private HyperLinkTextView tvAgreement;

    @Res(R.id.plans_quit_text)
    private HyperLinkTextView tvQuitType;

    @Res(R.id.plans_fee_explain)
    private HyperLinkTextView tvFeeExplain;

    @Res(R.id.plans_details_underlying_assets_explain)
    private HyperLinkTextView txtUnderlyingAssetsExplain;

    @Res(R.id.plans_details_risks_link)
    private View txtRisksLink;

    @Res(R.id.img_profit)
    private NetImageView imgProfit;

    private long loanId;

    /**
     * The last detail stored through setPlanDetail. It is null until then, and createFeatherView
     * reads it.
     */
    private PlanDetail planDetail;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRefreshEnabled(true);
        // Without an intent, loanId stays 0 and no detail is requested on creation. The risk link
        // listener is attached either way.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            loanId = intent.getLongExtra("loanId", 0L);
            loadPlanDetail();
        }
        txtRisksLink.setOnClickListener(this::showRiskHint);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.plans_details;
    }

    @Override
    protected void reloadData() {
        // Lets the base class run its own reload handling first, then requests the detail again
        // with the same loan id.
        super.reloadData();
        loadPlanDetail();
    }

    /**
     * 创建计划详情特征View.
     * @param feather 计划详情特征.
     * @param params LayoutParam对象.
     */
    private View createFeatherView(FeatherEntity feather, LinearLayout.LayoutParams params) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the caller's params are set here explicitly. The caller
        // decides where the returned cell is added.
        LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.plans_feather_cell, null);
        mLayout.setLayoutParams(params);
        TextView titleTextView = (TextView) mLayout.findViewById(R.id.feather_title);
        titleTextView.setText(feather.getTitle());

        TextView descTextView = (TextView) mLayout.findViewById(R.id.feather_descripe);

        // Html.fromHtml treats a raw newline as ordinary whitespace, so for regular-invest plans
        // each "\n" becomes a <p> tag. For example, "a\nb" becomes "a<p>b" and shows as two
        // paragraphs. Other plans render their content as HTML unchanged.
        if (planDetail.isEnableRegularInvest()) {
            String newContent = feather.getContent().replaceAll("\n", "<p>");
            descTextView.setText(Html.fromHtml(newContent));
        } else {
            descTextView.setText(Html.fromHtml(feather.getContent()));
        }

        List<String> images = feather.getImages();
        // A null or empty list adds no images, and null or empty URLs inside the list are skipped.
        if (images != null && !images.isEmpty()) {
            for (String image : images) {
                if (!TextUtils.isEmpty(image)) {
                    // Inflated against mLayout without attaching, so it gets LinearLayout params
                    // from that parent. It is then appended to the end of the cell, one view per
                    // image in list order.
                    NetImageView iv = (NetImageView) inflater.inflate(R.layout.plans_image_cell, mLayout, false);
                    iv.setImageUrl(image);
                    mLayout.addView(iv);

                }
            }
        }
        return mLayout;
    }


    /**
     * 加载计划详情数据.
     */
    private void loadPlanDetail() {
        sendRequest(new PlanDetailRequest(loanId), new PlanDetailCallback(this));
    }

    /**
     * 跳转到微理财风险提示
     */
    private void showRiskHint(View view) {
        // Builds the full page URL from the relative path and opens it in WebViewActivity with the
        // invest_tip string as the title.
        WebViewActivity.startWebPageWithLoginState(getActivity(), UrlBuilder.buildUrl("/mkt/risk-hint-h5/index.html"), getString(R.string.invest_tip), false, false, false);
    }

    public static View buildFeatherView(PlansDetailsFragment fragment, FeatherEntity feather, LinearLayout.LayoutParams params) {
        return fragment.createFeatherView(feather, params);
    }

    public static PlanDetail getPlanDetail(PlansDetailsFragment fragment) {
        return fragment.planDetail;
    }

    /**
     * Stores the detail for later feature views and returns the same object, so the caller can use
     * it in the same expression.
     */
    public static PlanDetail setPlanDetail(PlansDetailsFragment fragment, PlanDetail planDetail) {
        fragment.planDetail = planDetail;
        return planDetail;
    }

    public static LinearLayout getLayoutIntroduction(PlansDetailsFragment fragment) {
        return fragment.layoutIntroduction;
    }

    public static TextView getTxtDescriptionTitle(PlansDetailsFragment fragment) {
        return fragment.txtDescriptionTitle;
    }

    public static HyperLinkTextView getTvInvestExpireDate(PlansDetailsFragment fragment) {
        return fragment.tvInvestExpireDate;
    }

    public static HyperLinkTextView getTvInterestDistribute(PlansDetailsFragment fragment) {
        return fragment.tvInterestDistribute;
    }

    public static HyperLinkTextView getTvAgreement(PlansDetailsFragment fragment) {
        return fragment.tvAgreement;
    }

    public static HyperLinkTextView getTvQuitType(PlansDetailsFragment fragment) {
        return fragment.tvQuitType;
    }

    public static HyperLinkTextView getTvFeeExplain(PlansDetailsFragment fragment) {
        return fragment.tvFeeExplain;
    }

    public static HyperLinkTextView getTxtUnderlyingAssetsExplain(PlansDetailsFragment fragment) {
        return fragment.txtUnderlyingAssetsExplain;
    }

    public static NetImageView getImgProfit(PlansDetailsFragment fragment) {
        return fragment.imgProfit;
    }
}

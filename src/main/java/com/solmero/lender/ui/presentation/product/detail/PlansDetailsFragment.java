/*
 * Shows the descriptive detail of a plan (feature blocks, strategy, deadlines, fees, assets,
 * agreement link and a profit image), built from a PlansDetailsModel that PlanDetailPresenter
 * delivers through showDetail. newInstance packs planId, transferPackageId and strategyId into the
 * arguments, onCreate reads them back, and onActivityCreated chooses between a transfer-detail
 * load and a plain plan-detail load. showDetail stores the model, which openAgreement and
 * buildFeatherItem read later. The @Res fields are filled by ViewBinder in onViewCreated, so they
 * are null before that point.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.Label;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.data.entity.FeatherEntity;
import com.solmero.lender.domain.model.product.PlansDetailsModel;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.lender.ui.widget.controls.HyperLinkTextView;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

import java.util.List;

@Label(value = "TZLC_TTZ_XQ_LJXQ")
public class PlansDetailsFragment extends MVPFragment implements PlanDetailView {

  @Res(R.id.layoutIntroduction)
  private LinearLayout layoutIntroduction;
  @Res(R.id.llInvestmentStrategy)
  private LinearLayout llInvestmentStrategy;
  @Res(R.id.txtInvestmentStrategyExplain)
  private HyperLinkTextView txtInvestmentStrategyExplain; // investmentStrategy
  @Res(R.id.txtDescriptionTitle)
  private TextView txtDescriptionTitle; // planName
  @Res(R.id.tvInvestExpireDate)
  private HyperLinkTextView tvInvestExpireDate; // InvestExpireDate
  @Res(R.id.tvInterestDistribute)
  private HyperLinkTextView tvInterestDistribute; // InterestDistribute
  @Res(R.id.tvAgreement)
  private TextView tvAgreement; // protocolName
  @Res(R.id.tvQuitType)
  private HyperLinkTextView tvQuitType; // QuitType
  @Res(R.id.tvFeeExplain)
  private HyperLinkTextView tvFeeExplain; // FeeExplain
  @Res(R.id.txtUnderlyingAssetsExplain)
  private HyperLinkTextView txtUnderlyingAssetsExplain; // underlyingAsset
  @Res(R.id.imgProfit)
  private NetImageView imgProfit;
  @Res(R.id.lyDetailsContent)
  private LinearLayout lyDetailsContent;
  @Res(R.id.txtRisksLink)
  private View txtRisksLink;
  /**
   * Set only by showDetail and null until the first result arrives, which is why openAgreement
   * checks it before use.
   */
  PlansDetailsModel plansDetailsModel;
  private long planId;
  private String transferPackageId;
  private String strategyId;

  /**
   * new instance method.
   *
   * @param context           Context.
   * @param planId            planId.
   * @param transferPackageId transferPackageId.
   * @param strategyId        strategyId.
   * @return PlansDetailsFragment.
   */
  public static PlansDetailsFragment newInstance(Context context, long planId,
                                                 String transferPackageId, String strategyId) {
    // The values travel in the arguments Bundle, so the framework can restore them when it
    // re-creates the fragment.
    Bundle args = new Bundle();
    args.putLong("planId", planId);
    args.putString("transferPackageId", transferPackageId);
    args.putString("strategyId", strategyId);
    return (PlansDetailsFragment) Fragment.instantiate(context,
            PlansDetailsFragment.class.getName(), args);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Assumes the fragment came from newInstance so the arguments exist; a missing planId reads as
    // 0, and missing strings read as null.
    planId = getArguments().getLong("planId", 0);
    transferPackageId = getArguments().getString("transferPackageId");
    strategyId = getArguments().getString("strategyId");
  }

  @Override
  public final Presenter[] getPresenters() {
    // Registers a single presenter, which the fragment later looks up by class with getPresenter.
    return new Presenter[] { new PlanDetailPresenter(this) };
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_plan_details, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binding must come before the listeners below, because txtRisksLink and tvAgreement are only
    // filled in here.
    ViewBinder.bind(this, view);

    txtRisksLink.setOnClickListener(v -> openRiskHint(v));
    tvAgreement.setOnClickListener(v -> openAgreement(v));
  }

  private void openRiskHint(View v) {
    // 跳到风险提示页面
    String url = UrlHelper.resolveUrl("/mkt/risk-hint-h5/index.html");
    String title = getString(R.string.xmlPlanDetail_risksTitle);
    RouteNavigator.navigate(v.getContext(), url, WebParam.newInstance(url, title));
  }

  private void openAgreement(View v) {
    //跳到协议
    if (plansDetailsModel == null || !StringUtils.isNotEmpty(plansDetailsModel.getProtocolUrl())) {
      return;
    }
    String url = plansDetailsModel.getProtocolUrl();
    // The agreement page is opened with an empty title.
    RouteNavigator.navigate(v.getContext(), url, WebParam.newInstance(url, ""));
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Hidden by default; only showDetail makes it visible again, and only when a strategy text is
    // present.
    llInvestmentStrategy.setVisibility(View.GONE);

    // Both ids must be non-empty for the transfer path; if either is null or empty, the plain plan
    // detail is loaded by planId alone.
    if (StringUtils.isNotEmpty(transferPackageId) && StringUtils.isNotEmpty(strategyId)) {
      getPresenter(PlanDetailPresenter.class).loadTransferDetail(planId, transferPackageId, strategyId);
    } else {
      getPresenter(PlanDetailPresenter.class).loadPlanDetail(planId);
    }
  }

  /**
   * Builds one feature block: title, rich-text content, then one image view per non-empty image
   * path, in list order. It reads plansDetailsModel, so it is only valid after showDetail has
   * assigned the model.
   */
  private View buildFeatherItem(FeatherEntity entity, LinearLayout.LayoutParams lp) {
    LayoutInflater inflater = LayoutInflater.from(getContext());

    // root of the featherView
    LinearLayout feathView = (LinearLayout) inflater
            .inflate(R.layout.fragement_plan_details_feather_item, null);
    // Inflated with no parent, so the layout params are applied here explicitly; the caller passes
    // them with or without a top margin.
    feathView.setLayoutParams(lp);

    // to set the titles
    TextView txtFeatherTitle = (TextView) feathView.findViewById(R.id.txtFeatherTitle);
    txtFeatherTitle.setText(entity.getTitle());

    //富文本算法
   TextView txtFeatherContent = (TextView) feathView.findViewById(R.id.txtFeatherContent);
    // When regular investing is enabled, each newline is turned into a paragraph tag so
    // Html.fromHtml shows a break instead of collapsing it, e.g. "a\nb" becomes "a<p>b".
    if (plansDetailsModel.isEnableRegularInvest()) {
      String resultText = entity.getContent().replaceAll("\n", "<p>");
      txtFeatherContent.setText(Html.fromHtml(resultText));
    } else {
      txtFeatherContent.setText(Html.fromHtml(entity.getContent()));
    }


    // A null or empty list adds no images; null or empty paths inside the list are skipped one by
    // one.
    List<String> featherImages = entity.getImages();
    if (featherImages != null && !featherImages.isEmpty()) {
      for (String imagePath : featherImages) {
        if (!StringUtils.isEmpty(imagePath)) {
          // Inflated with feathView as parent only for its layout params, then attached by addView
          // below.
          NetImageView imageView =
              (NetImageView) inflater
              .inflate(R.layout.simple_network_image, feathView, false);
          imageView.setImageUrl(imagePath, 0);
          feathView.addView(imageView);
        }

      }
    }
    return feathView;
  }

  @Override
  public final void showDetail(PlansDetailsModel plansDetailsModel) {
    lyDetailsContent.setVisibility(View.VISIBLE);
    this.plansDetailsModel = plansDetailsModel;

    // layoutIntroduction is not cleared first, so each call appends its own set of feature blocks
    // after any already present.
    List<FeatherEntity> featherEntities = plansDetailsModel.getFeathers();

    if (featherEntities != null && featherEntities.size() > 0) {
      // The gap is the rp dimension times the screen density, rounded by adding 0.5 and
      // truncating; e.g. rp 8 and density 2 give 16.5, so 16 px.
      float rpSize = getResources().getDimension(R.dimen.rp);
      float scale = getResources().getDisplayMetrics().density;
      for (int i = 0, length = featherEntities.size(); i < length; i++) {
        LinearLayout.LayoutParams feathParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Only the blocks after the first get a top margin, so the margin spaces blocks apart
        // without adding space above the first one.
        if (i > 0) {
          feathParam.topMargin = (int) (rpSize *  scale + 0.5f);
        }
        layoutIntroduction.addView(buildFeatherItem(featherEntities.get(i), feathParam));
      }
    }

    // A null or empty strategy leaves the section hidden, as set in onActivityCreated.
    if (StringUtils.isNotEmpty(plansDetailsModel.getInvestmentStrategy())) {
      llInvestmentStrategy.setVisibility(View.VISIBLE);
      txtInvestmentStrategyExplain.setText(plansDetailsModel.getInvestmentStrategy());
    }

    // The plan's simple name is inserted into the localized "plan explain" format string.
    txtDescriptionTitle.setText(getString(R.string.xmlPlanDetail_planExplain, plansDetailsModel.getSimpleName()));
    tvInvestExpireDate.setHtmlText(plansDetailsModel.getInvestDeadline());
    tvInterestDistribute.setHtmlText(plansDetailsModel.getInterestDistribute());
    // The agreement text is hidden exactly when openAgreement would ignore the click, so a visible
    // link always has a URL.
    if (StringUtils.isEmpty(plansDetailsModel.getProtocolUrl())) {
      tvAgreement.setVisibility(View.GONE);
    } else {
      tvAgreement.setText(plansDetailsModel.getProtocolName());
    }
    tvQuitType.setHtmlText(plansDetailsModel.getQuitType());
    tvFeeExplain.setHtmlText(plansDetailsModel.getFeeExplain());
    txtUnderlyingAssetsExplain.setHtmlText(plansDetailsModel.getUnderlyingAsset());

    //回款计划
    String returnPlan4App = plansDetailsModel.getReturnPlan4App();
    //利息分配
    String interestDistribImg = plansDetailsModel.getInterestDistributeImage();

    // Hidden when both image URLs are empty; otherwise one is loaded, e.g. an empty return plan
    // and a non-empty distribution image load the distribution image. Nothing here sets the view
    // back to VISIBLE.
    if (StringUtils.isEmpty(interestDistribImg) && StringUtils.isEmpty(returnPlan4App)) {
      imgProfit.setVisibility(View.GONE);
    } else if (!StringUtils.isEmpty(returnPlan4App)) {
      //如果有回款计划图片则优先使用
      imgProfit.setImageUrl(returnPlan4App);
    } else {
      imgProfit.setImageUrl(interestDistribImg);
    }
  }

  @Override
  public final void showError() {
    // The toast is skipped when the fragment is detached or its activity is finishing.
    if (getActivity() != null && !getActivity().isFinishing()) {
      ToastHelper.showDefaultToast(getActivity(), R.string.myPlansDetails_unableToLoadClaimInfo);
    }
  }
}

/*
 * Shows a product's transaction rule as images from each feather entry, a title and a description,
 * plus a button that opens ProductTransactionRuleActivity. setRule stores the model and renders
 * it. Rendering needs both a ready view and a set rule, which isReadyForUi combines. The fragment
 * hides itself when there are no images and both texts are empty, and shows itself otherwise.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.FeatherEntity;
import com.solmero.lender.domain.model.product.ProductTransactionRuleModel;
import com.solmero.lender.ui.presentation.AppFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

public class ProductTransactionRuleFragment extends AppFragment implements View.OnClickListener {
  @Res(R.id.viewRuleDetail)
  Button mViewRuleDetail;

  @Res(R.id.transactionParent)
  View mTransactionParent;

  @Res(R.id.transactionFeeTitle)
  TextView transactionFeeTitle;

  @Res(R.id.transactionFee)
  TextView mTransactionFee;
  @Res(R.id.transactionRuleImageContainer)
  ViewGroup mTransactionRuleImageContainer;
  /**
   * Null until setRule is called, which keeps isReadyForUi false.
   */
  private ProductTransactionRuleModel rule;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_product_transaction_rule, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewBinder.bind(this, view);
    mViewRuleDetail.setOnClickListener(this);
  }

  public final void setRule(ProductTransactionRuleModel rule) {
    this.rule = rule;
    // Renders at once only when isReadyForUi holds.
    onDismiss();
  }

  @Override
  public final boolean isReadyForUi() {
    // Adds the rule check to the base readiness, so the render code can use rule without its own
    // null check.
    return super.isReadyForUi() && rule != null;
  }

  private void onDismiss() {
    if (isReadyForUi()) {
      // Stays true until at least one non-empty image URL is loaded, so true means there are no
      // images.
      boolean flag = true;
      final List<FeatherEntity> feathers = rule.getFeathers();
      // Cleared first, so repeated setRule calls replace the images rather than stacking them.
      mTransactionRuleImageContainer.removeAllViews();
      if (feathers != null && feathers.size() > 0) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final FeatherEntity feather : feathers) {
          List<String> images = feather.getImages();
          if (images != null) {
            for (String image : images) {
              // Null and empty entries are skipped and leave flag unchanged.
              if (!TextUtils.isEmpty(image)) {
                ImageView imageView = (ImageView) inflater
                    .inflate(R.layout.layout_product_transaction_rule_image_list_item,
                        mTransactionRuleImageContainer, false);
                mTransactionRuleImageContainer.addView(imageView);
                Glide.with(this)
                    .load(image)
                    .into(imageView);
                flag = false;
              }
            }
          }
        }
      }
      // Hides only when images, title and description are all missing. For example, one image with
      // no texts still shows the fragment.
      if (flag && StringUtils.isEmpty(rule.getTitle()) && StringUtils.isEmpty(rule.getDec())) {
        getFragmentManager().beginTransaction()
            .hide(this)
            .commitAllowingStateLoss();
      } else {
        getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();

        final String title = rule.getTitle();
        final String des = rule.getDec();

        // Made visible, then hidden again below when both texts are empty, which is the
        // images-only case.
        mTransactionParent.setVisibility(View.VISIBLE);
        transactionFeeTitle.setText(title);
        mTransactionFee.setText(des);

        if (StringUtils.isEmpty(title) && StringUtils.isEmpty(des)) {
          mTransactionParent.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    Context context = v.getContext();
    // Needs a rule; the rule's simple name becomes the opened activity's title.
    if (rule != null && context != null) {
      startActivity(ProductTransactionRuleActivity
          .createIntent(context, rule.getPlanId(), rule.getSimpleName(),
              rule.getTransferPackageId(),
              rule.getStrategyId()));
    }
  }
}

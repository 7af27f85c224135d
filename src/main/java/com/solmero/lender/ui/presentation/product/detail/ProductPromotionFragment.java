/*
 * Builds a list of promotion rows inside a LinearLayout, one inflated row per addPromotionItem
 * call. Each row shows an icon only when it is a web URL and a description only when it is not
 * blank. Its tap action depends on the item: a URL goes through RouteNavigator, else dialog info
 * builds a dialog, else the indicator is hidden. The root view and container lookup are done once
 * and kept, so rows added earlier stay in the same container.
 */
package com.solmero.lender.ui.presentation.product.detail;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.data.entity.ProductDetail;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import solmero.com.R;

public class ProductPromotionFragment extends AppFragment {

  /**
   * Looked up in onViewCreated; addPromotionItem needs it, so it must be called after the view is
   * created.
   */
  LinearLayout container;
  /**
   * Guards the one-time container lookup when onViewCreated runs again on the cached root.
   */
  boolean initialized = false;
  private View rootView10;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView10 == null) {
      rootView10 = inflater
          .inflate(R.layout.fragment_product_promotion, container, false);
    }
    return rootView10;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (!initialized) {
      initialized = true;
      this.container = (LinearLayout) view.findViewById(R.id.productPromotionContainer);
    }
  }

  final void addPromotionItem(ProductDetail.PromotionItem item) {
    final View itemView = getLayoutInflater()
        .inflate(R.layout.layout_product_promotion_item, container, false);
    final ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
    final String icon = item.getIcon();
    // An icon must be non-blank and match Patterns.WEB_URL. A bare file name fails, and the icon
    // view is then removed from the layout.
    if (StringUtils.isNotBlank(icon) && Patterns.WEB_URL.matcher(icon).matches()) {
      Glide.with(this)
          .load(icon)
          .into(iconView);
    } else {
      iconView.setVisibility(View.GONE);
    }
    ((TextView) itemView.findViewById(R.id.title)).setText(item.getTitle());
    final TextView description = (TextView) itemView.findViewById(R.id.description);
    final String content = item.getContent();
    if (StringUtils.isNotBlank(content)) {
      description.setText(content);
    } else {
      description.setVisibility(View.GONE);
    }

    final ImageView indicatorView = (ImageView) itemView.findViewById(R.id.indicator);
    final String url = item.getUrl();
    final ProductDetail.PromotionDialogInfo dialogInfo = item.getDialogInfo();
    // A URL wins over dialog info when both are present.
    if (StringUtils.isNotBlank(url)) {
      itemView.setOnClickListener(view -> openUrl(url, view));
    } else if (dialogInfo != null){
      itemView.setOnClickListener(view -> showPromotionDialog(dialogInfo, view));
    } else {
      indicatorView.setVisibility(View.GONE);
    }
    // Rows are appended in call order; nothing here clears earlier rows.
    container.addView(itemView);
  }

  private void openUrl(final String url, final View view) {
    RouteNavigator.navigate(getContext(), url, null);
  }

  private void showPromotionDialog(final ProductDetail.PromotionDialogInfo dialogInfo,
                                   final View view) {
    // Inflated with no parent because it becomes the dialog's custom view.
    final View content = getLayoutInflater().inflate(R.layout.dialog_product_promotion, null);
    ((TextView) content.findViewById(R.id.text)).setText(dialogInfo.getDescription());
    new AlertDialog2.Builder(getContext())
        .setTitle(dialogInfo.getTitle())
        .setCustomView(content)
        .setCancelable(true)
        .create();
  }
}

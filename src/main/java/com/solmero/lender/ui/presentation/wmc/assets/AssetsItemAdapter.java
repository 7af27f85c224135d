/*
 * Binds each PlanDetail2 row of the assets list into a layout_assets_item view, which shows a
 * rounded colour marker, the name, a formatted amount and a forward arrow. A row gets the arrow
 * and becomes clickable only when its description is one of three profit keys and its amount is
 * above zero. In that case onBindViewHolder stores the row position as the view tag. onClick reads
 * that tag back, looks up the item again and opens a profit-detail route, passing the amount and a
 * plan type mapped from the description.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.domain.model.plan.PlanDetail2;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.ColorUtils2;
import com.solmero.lender.widget.adapter.ListDataAdapter;

import java.math.BigDecimal;

/**
 * The adapter itself is the click listener for every clickable row, so the only thing that tells
 * one clicked row from another is the Integer tag set while binding.
 */
final class AssetsItemAdapter extends ListDataAdapter implements View.OnClickListener {

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
    final SimpleViewHolder holder = (SimpleViewHolder) viewHolder;
    final PlanDetail2 item = (PlanDetail2) getItem(i);
    // A null item returns before any view is touched, so the recycled view keeps whatever it
    // showed from its previous binding.
    if (item == null) {
      return;
    }
    final View itemView = holder.itemView;
    final Context context = itemView.getContext();
    final String description = item.description;
    // These are exactly the three descriptions that onClick maps to a plan type, so any row that
    // gets a click listener also has a route to open.
    final boolean isMarkVisible = StringUtils.isEqual("hlzProfit", description) ||
        StringUtils.isEqual("dxProfit", description) ||
        StringUtils.isEqual("llyProfit", description);
    // The amount must be strictly greater than zero, so a zero amount still shows the row but
    // without the arrow or the click.
    final boolean isActionVisible = BigDecimalUtils.isGreaterThan(item.amount, BigDecimal.ZERO);

    // marker
    final ImageView marker = (ImageView) itemView.findViewById(R.id.assets_item_indicator);
    final Resources resources = itemView.getResources();
    // A new drawable is built on each bind, so setting one row's colour cannot change the colour
    // of another row.
    final GradientDrawable gradientDrawable = new GradientDrawable();
    // item.type is parsed as a colour string and used as the marker's fill.
    gradientDrawable.setColor(ColorUtils2.parseColorSafe(item.type));
    gradientDrawable.setCornerRadius(resources.getDimension(R.dimen.assetsMarkerSize));
    marker.setImageDrawable(gradientDrawable);
    ((TextView) itemView.findViewById(R.id.assets_item_first_msg)).setText(item.name);
    // amount
    final TextView amountMsg = ((TextView) itemView.findViewById(R.id.assets_item_third_msg));
    amountMsg.setText(
        SpanUtils.Formatters.getAmountFormatter().format(item.amount));
    amountMsg.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context, R.color.dr4_0_c4));

    final ImageView arrow = (ImageView) itemView.findViewById(R.id.assets_item_action);
    // The arrow image is set on every bind, and only its visibility differs from row to row.
    arrow.setImageResource(R.drawable.icon_footer_bar_goforward_disable);

    // Both branches set the listener on every bind, so a recycled view never keeps the listener of
    // a row that was clickable before.
    if (isMarkVisible && isActionVisible) {
      arrow.setVisibility(View.VISIBLE);
      itemView.setOnClickListener(this);
      itemView.setTag(i);
    } else {
      // INVISIBLE, unlike GONE, keeps the arrow's layout space reserved on rows that cannot be
      // clicked.
      arrow.setVisibility(View.INVISIBLE);
      itemView.setOnClickListener(null);
    }
  }

  @Override
  @Instrumented
  public final void onClick(final View view) {
    VdsAgent.onClick(this, view);
    // The tag holds the position from the last bind, and getItem is asked for whatever item sits
    // at that position now.
    final Integer idx = (Integer) view.getTag();
    final PlanDetail2 item = (PlanDetail2) getItem(idx);
    if (item == null) {
      return;
    }
    final String description = item.description;
    // For example, description dxProfit gives type dianxin, while any other description leaves
    // type null and the click does nothing.
    String type = null;
    if (StringUtils.isEqual("hlzProfit", description)) {
      type = "ttz";
    } else if (StringUtils.isEqual("dxProfit", description)) {
      type = "dianxin";
    } else if (StringUtils.isEqual("llyProfit", description)) {
      type = "lly";
    }
    if (StringUtils.isNotEmpty(type)) {
      final Uri.Builder builder = new Uri.Builder();
      builder.encodedPath("dr-lender://plans/TTZ/profitDetail");
      // The amount is sent as its String.valueOf text, and Uri.Builder encodes each query value.
      builder.appendQueryParameter("totalProfit", String.valueOf(item.amount));
      builder.appendQueryParameter("planType", type);
      final Uri uri = builder.build();
      RouteNavigator.navigate(view.getContext(), uri.toString(), null);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
    // attachToRoot is false so that the RecyclerView adds the inflated row itself.
    return new SimpleViewHolder(
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_assets_item,
            viewGroup, false));
  }
}

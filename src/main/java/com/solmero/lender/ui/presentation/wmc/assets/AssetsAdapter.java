/*
 * Binds an expandable list of dated amount records to a RecyclerView, using ExpandableAdapter with
 * AssetsMapper groups. Each group's start position shows a header row with the record's date and
 * signed amount. While the group is expanded, the rows after it show the group's ProductInfo
 * children. Tapping a header does one of two things: if the group has no children yet, it asks
 * AssetsPresenter2 to load them; otherwise it flips the expanded flag and tells the RecyclerView
 * which rows appeared or vanished. Header views carry their adapter position as a tag, which
 * onClick reads back to find the group.
 */
package com.solmero.lender.ui.presentation.wmc.assets;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.domain.model.plan.ProductInfo;
import com.solmero.lender.domain.model.plan.ValueRecord;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.v3.adapter.ExpandableAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AssetsAdapter extends ExpandableAdapter<RecyclerView.ViewHolder, AssetsMapper> implements View.OnClickListener {

	/**
	 * One day-level pattern is shared by header timestamps and child periods.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private AssetsPresenter2 listener;

	AssetsAdapter(AssetsPresenter2 listener) {
		this.listener = listener;
	}

	@Override
	public final int getItemViewType(int position) {
		// Type 1 is a header, the position where a group starts; every other position in a group
		// is type 2, a child row.
		return findGroup(position).isStartPosition(position) ? 1 : 2;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final View itemView;
		switch (viewType) {
		case 1:
			itemView = inflater.inflate(R.layout.layout_assets_item, parent, false);
			itemView.findViewById(R.id.assets_item_indicator).setVisibility(View.GONE);
			// Only header rows get the adapter as click listener, so child rows do not react to
			// taps.
			itemView.setOnClickListener(this);
			GrowingIO.ignoredView(itemView.findViewById(R.id.assets_item_first_msg));
			GrowingIO.ignoredView(itemView.findViewById(R.id.assets_item_third_msg));
			break;
		case 2:
			itemView = inflater.inflate(R.layout.layout_earnings_sub_item, parent, false);
			GrowingIO.ignoredView(itemView.findViewById(R.id.earnings_subitem_right_label));
			break;
		default:
			// getItemViewType only returns 1 or 2, so any other type stops here.
			throw new IllegalStateException(String.format("Illegal ViewType[%1$s]", viewType));
		}

		// An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; views are
		// looked up by id on each bind rather than cached in the holder.
		return new RecyclerView.ViewHolder(itemView) {};
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		final View itemView = viewHolder.itemView;
		final Resources resources = itemView.getResources();

		final int viewType = viewHolder.getItemViewType();
		switch (viewType) {
		case 1: {
			final AssetsMapper group = findGroup(position);
			final ValueRecord data = group.data;
			TextView tmp;

			tmp = (TextView) itemView.findViewById(R.id.assets_item_first_msg);
			tmp.setText(dateFormat.format(new Date(data.timestamp)));
			tmp.setTypeface(Typeface.create(resources.getString(R.string.dr4_0_r), Typeface.NORMAL));

			tmp = (TextView) itemView.findViewById(R.id.assets_item_third_msg);
			tmp.setTextColor(skin.support.content.res.SkinCompatResources.getColor(itemView.getContext(), R.color.dr4_0_c6));
			tmp.setText(
					tmp.getResources().getString(R.string.earnings_income_with_plus,
							SpanUtils.Formatters.getAmountFormatter().format(data.amount))
			);

			final View actionView = itemView.findViewById(R.id.assets_item_action);
			// Both the action view and the row store the position, and rows are recycled, so the
			// tag must be rewritten on every bind for onClick to cast it back to the right
			// Integer.
			actionView.setTag(position);
			// The selected state of the action view mirrors whether the group is expanded.
			actionView.setSelected(group.expanded);
			itemView.setTag(position);
			break;
		}
		case 2: {
			// findGroup and getChild both take the absolute adapter position, not an index inside
			// the group.
			final ProductInfo child = findGroup(position).getChild(position);
			TextView tmp;

			tmp = (TextView) itemView.findViewById(R.id.earnings_subitem_left_label);
			tmp.setText(child.title);
			tmp = (TextView) itemView.findViewById(R.id.earnings_subitem_left_value);
			// The period date is followed directly by the myAccount_loansAdd string, with no
			// separator between them.
			tmp.setText(String.format("%1$s%2$s", dateFormat.format(new Date(child.period)),
					tmp.getResources().getString(R.string.myAccount_loansAdd)));
			tmp = (TextView) itemView.findViewById(R.id.earnings_subitem_right_label);
			tmp.setText(
					tmp.getResources().getString(R.string.earnings_income_with_plus,
					SpanUtils.Formatters.getAmountFormatter().format(child.rate))
			);
			break;
		}
		}
	}

	@Override
	@Instrumented
	public final void onClick(View v) {
		// The click is reported to the VdsAgent instrumentation before any handling.
		VdsAgent.onClick(this, v);
		final Object tag = v.getTag();
		// Only the header's root layout is handled, and the tag read above is cast to Integer only
		// inside this branch.
		if (R.id.assets_item_layout == v.getId()) {
			final int index = ((Integer) tag).intValue();
			final AssetsMapper group = findGroup(index);
			final boolean expand = !group.expanded;
			final int childCount = group.getChildCount();
			// Expanding a group with no children does not change its state here; instead
			// loadDailyAssets receives the day's timestamp and the header index.
			if (expand && childCount == 0) {
				final ValueRecord data = group.data;
				listener.loadDailyAssets(data.timestamp, index);
			} else {
				final int startIndex = group.startPosition + 1; // title0 child000 title1  child110 title2 child221
				group.expanded = expand;
				// Example: a header at position 3 with 2 children inserts or removes positions 4
				// and 5; a group without children only flips the flag and the arrow state.
				if (childCount > 0) {
					if (expand) {
						notifyItemRangeInserted(startIndex, childCount);
					} else {
						notifyItemRangeRemoved(startIndex, childCount);
					}
				}
				v.findViewById(R.id.assets_item_action).setSelected(expand);
				// Rebinds rows from the first child onward, so headers that moved get their new
				// position tags and later taps find the right group.
				notifyItemRangeChanged(startIndex, getItemCount());
			}
		}
	}

	static View getActionView(View itemView) {
		return itemView.findViewById(R.id.assets_item_action);
	}
}

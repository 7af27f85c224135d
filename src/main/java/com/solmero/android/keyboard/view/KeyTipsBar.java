/*
 * A horizontally scrolling strip of tip labels, one TextView for each string passed to the
 * constructor. Each label is tagged with its own text and shares one TipClickListener built with
 * this bar. The strip is at least as wide as the screen, and the labels split its width by equal
 * weight. updateTip stores the TextView it receives, and the static getTipView returns it.
 */
package com.solmero.android.keyboard.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v4.widget.TextViewCompat;

import com.solmero.android.keyboard.R;

import unnamed.KeyboardBar;
import unnamed.TipClickListener;

public class KeyTipsBar extends HorizontalScrollView implements KeyboardBar {

	private TextView tipView = null;

	public KeyTipsBar(Context context, String[] tips) {
		super(context);
		init(context, tips);
	}

	private void init(Context context, String[] tips) {
		this.setBackgroundColor(getResources().getColor(R.color.drBg));
		LinearLayout tipsLayout = new LinearLayout(context);
		tipsLayout.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Setting the minimum width to the screen width lets a few weighted tips fill the screen,
		// while a longer row scrolls.
		tipsLayout.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

		addTips(tipsLayout, tips);
		
		addView(tipsLayout, layoutParams);
	}

	private void addTips(LinearLayout tipsLayout, String[] tips) {
		// Null or empty tips hide the whole bar, although init still adds the empty row.
		if(tips == null || tips.length == 0) {
			setVisibility(View.GONE);
			return;
		}
		// Width 0 with weight 1 splits the row equally among the tips: three tips on a screen 1080
		// pixels wide get 360 pixels each.
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1f;

		int padding = getResources().getDimensionPixelOffset(R.dimen.titleDropdownPadding);

		for(int i=0; i<tips.length; i++) {
			TextView tv = new TextView(getContext());
			TextViewCompat.setTextAppearance(tv, R.style.DR_Text_Description);
			tv.setText(tips[i]);
			// The tag keeps the tip text on the view for the click listener.
			tv.setTag(tips[i]);
			tv.setOnClickListener(tipClickListener);

			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(getResources().getColor(R.color.c3));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.s3));
			tv.setPadding(padding, 0, padding, 0);

			tipsLayout.addView(tv, lp);
		}
	}

	private final View.OnClickListener tipClickListener = new TipClickListener(this);

	public static TextView getTipView(KeyTipsBar obj) {
		return obj.tipView;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void updateTip(TextView tip) {
		this.tipView = tip;
	}

	@Override
	public void setVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}

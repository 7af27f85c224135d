/*
 * Horizontally scrolling bar that adds one borderless text button per string in string_array_tips,
 * each with that string as label and tag, all sharing one TipClickListener built with this bar.
 * bindInput stores the current text view, read back through getCurrentInput, and accepts null.
 * setKeysEnabled does nothing for this bar. When the array is empty the bar hides itself.
 */
package com.solmero.lender.ui.widget.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solmero.com.R;

import unnamed.KeyBar;
import unnamed.TipClickListener;

/**
 * 提示类型的键盘头部栏.<br/>
 */
public class KeyTipsBar extends HorizontalScrollView implements KeyBar {

	private TextView currentInput = null;

	public KeyTipsBar(Context context) {
		super(context);
		initLayout(context);
	}

	public KeyTipsBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public KeyTipsBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public KeyTipsBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initLayout(context);
	}

	private void initLayout(Context context) {
		// Same background color as the control bar.
		setBackgroundColor(getResources().getColor(R.color.color_primary_3));
		LinearLayout innerLayout = new LinearLayout(context);
		innerLayout.setOrientation(LinearLayout.HORIZONTAL);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A minimum width of the screen width, with each tip at width 0 and weight 1, spreads a
		// few tips evenly across the screen; more tips than fit make the bar scroll.
		innerLayout.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);

		addTipViews(innerLayout);
		addView(innerLayout, params);
	}

	private void addTipViews(LinearLayout parentLayout) {
		String[] tipArray = getResources().getStringArray(R.array.string_array_tips);
		// An empty array hides the bar, but the empty inner layout is still added.
		if (tipArray == null || tipArray.length == 0) {
			setVisibility(View.GONE);
			return;
		} else {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			params.weight = 1;

			final int hPadding = getResources().getDimensionPixelOffset(R.dimen.layout_space_7);

			for (int i = 0; i < tipArray.length; i++) {
				// The third argument is a style attribute, so each tip is drawn as a borderless
				// button.
				TextView textView = new TextView(getContext(), null, R.attr.borderlessButtonStyle);
				textView.setText(tipArray[i]);
				// The tag holds the same string as the label.
				textView.setTag(tipArray[i]);
				textView.setOnClickListener(tipClickListener);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(getResources().getColor(R.color.color_primary_5));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.text_size_small_3));

				textView.setPadding(hPadding, 0, hPadding, 0);

				parentLayout.addView(textView, params);
			}

		}

	}

	/** 提示文本点击临听. */
	private final View.OnClickListener tipClickListener = new TipClickListener(this);

	@Override
	public void bindInput(TextView input) {
		// Stores the input as given, including null.
		this.currentInput = input;
	}

	public static TextView getCurrentInput(KeyTipsBar keyTipsBar) {
		return keyTipsBar.currentInput;
	}

	@Override
	public View asView() {
		return this;
	}

	@Override
	public void setBarVisible(boolean visible) {
		setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void setKeysEnabled(boolean enabled) {
		// do nothing
	}
}

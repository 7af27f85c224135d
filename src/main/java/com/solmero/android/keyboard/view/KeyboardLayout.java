/*
 * A FrameLayout that holds a keyboard bar and a LayoutFocusListener, which it registers on the
 * view tree only while attached. setTipsBarData or setKeyboardBar chooses the bar type. On attach,
 * when the type is TIPS_BAR and no bar is set yet, the bar is taken from the child with id
 * layoutKeyTipsBar, and it then starts hidden. Showing the bar passes the focused TextView to the
 * bar's updateTip.
 */
package com.solmero.android.keyboard.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmero.android.keyboard.KeyboardHelper.BarType;
import com.solmero.android.keyboard.R;

import unnamed.KeyboardBar;
import unnamed.LayoutFocusListener;

public class KeyboardLayout extends FrameLayout {
	public KeyboardLayout(Context context) {
		super(context);
		initFocusListener();
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFocusListener();
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFocusListener();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initFocusListener();
	}

	private void initFocusListener() {
		// Every constructor builds the listener here, so the field is set before any attach.
		this.focusListener = new LayoutFocusListener(this, null);
	}

	public void setKeyboardBar(BarType barType) {
		// Only NONE and TIPS_BAR change visibility; any other type is just stored.
		if(barType == BarType.NONE) {
			hideBar();
		} else if(barType == BarType.TIPS_BAR) {
			showBar();
		}
		this.barType = barType;
	}

	private void showBar() {
		if(bar != null) {
			bar.setVisible(true);
		}
		// findFocus searches only this layout's subtree, so only a focused TextView inside it
		// reaches the bar.
		View focusView = findFocus();
		if(focusView instanceof TextView) {
			updateTip((TextView)focusView);
		}
	}

	private void hideBar() {
		if(bar != null) {
			bar.setVisible(false);
		}
	}

	public void setTipsBarData(String[] tips) {
		this.tipsData = tips;
		// Null data keeps the current type, and the data alone neither builds nor shows a bar.
		if(tips != null) {
			barType = BarType.TIPS_BAR;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(bar == null && barType == BarType.TIPS_BAR) {
			bar = new KeyTipsBar(getContext(), tipsData);
			bar = (KeyboardBar)findViewById(R.id.layoutKeyTipsBar);
		}
		// The bar is hidden on every attach, even when TIPS_BAR is set.
		hideBar();
		getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
	}

	public void updateTip(TextView tip) {
		// Does nothing until a bar exists.
		if(bar != null)
			bar.updateTip(tip);
	}

	private BarType barType = BarType.NONE;
	private String[] tipsData;
	private KeyboardBar bar;
	private LayoutFocusListener focusListener;
}

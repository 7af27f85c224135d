/*
 * A keyboard bar inflated from layout_security_bar, whose hide image gets a
 * HideKeyboardClickListener built with this bar. It holds an EditText reference for other code to
 * set and read. It has no tips, ignores updateTip and switches between VISIBLE and GONE.
 */
package com.solmero.android.keyboard.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.android.keyboard.R;

import unnamed.HideKeyboardClickListener;
import unnamed.KeyboardBar;

public class KeySecurityBar extends RelativeLayout implements KeyboardBar {
	public KeySecurityBar(Context context) {
		super(context);
		// Each of the four constructors ends in initView, so the bar is built the same way
		// whichever one is used.
		initView(context);
	}

	public KeySecurityBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public KeySecurityBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public KeySecurityBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, R.layout.layout_security_bar, this);
		
		// Only horizontal padding is set; top and bottom stay at 0.
		int padding = getResources().getDimensionPixelOffset(R.dimen.p);
		setPadding(padding, 0, padding, 0);
		
		findViewById(R.id.imgHideKeyboard).setOnClickListener(new HideKeyboardClickListener(this));
	}

	private android.widget.EditText editText;

	/** The field the keyboard types into while this bar shows. */
	public void setEditText(android.widget.EditText editText) {
		this.editText = editText;
	}

	public android.widget.EditText getEditText() {
		return editText;
	}

	@Override
	public View getView() {
		return this;
	}

	/**
	 * There are no tips here, so the focused TextView is not kept.
	 */
	@Override
	public void updateTip(TextView tip) {
	}

	@Override
	public void setVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden bar takes no space in the layout.
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean hasTips() {
		return false;
	}
}

/*
 * Wraps an activity's content in a KeyboardLayout inflated from keyboard_layout and adds a bar
 * pinned to the bottom. CUSTOM_BAR puts the content above a hidden CustomKeyboard and always adds
 * a control bar; other types add the content and a bar over it. Each bar starts hidden and gets a
 * fixed id, by which KeyboardLayout finds it when attached. buildRootView must run before
 * setShowType or disableKeyBar has an effect, and bindEditText must run before configureBinder,
 * setBinderEnabled or isKeyboardShown, because only ensureBinder creates the binder.
 */
package com.solmero.lender.ui.widget.keyboard;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import solmero.com.R;

import unnamed.KeyBar;
import unnamed.KeyboardBinder;

/**
 * 键盘视图构造器.
 */
public class KeyboardHelper {

	/** 容器. */
	private KeyboardLayout layout;

	/** 键盘的绑定器. */
	private KeyboardBinder editTextBinder;

	private Activity activity;
	private KeyBar keyBar;

	public KeyboardHelper(Activity context) {
		this.activity = context;
	}

	private void attachWithBar(ViewGroup parentContaienr, View contentView, ShowType type) {
		// The bar is added after the content so it draws over its bottom edge.
		parentContaienr.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		View bar = createBar(type);
		parentContaienr.addView(bar, createBarParams());
	}

	private View createBar(ShowType type) {
		if (ShowType.CONTROL_BAR == type) {
			keyBar = new KeyControlBar(activity);
			// These ids are the ones KeyboardLayout looks up to find its bar.
			keyBar.asView().setId(R.id.keyboard_control_bar);
		} else {
			keyBar = new KeyTipsBar(activity);
			keyBar.asView().setId(R.id.keyboard_tip_bar);
		}
		// Hidden until KeyboardLayout sees the keyboard open.
		keyBar.setBarVisible(false);
		return keyBar.asView();
	}

	private void attachWithCustomKeyboard(ViewGroup parentContaienr, View contentView, ShowType type) {
		LinearLayout linearLayout = new LinearLayout(parentContaienr.getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		FrameLayout container = new FrameLayout(parentContaienr.getContext());
		container.addView(contentView, params);

		container.setId(R.id.keyboard_content);
		// Height 0 with weight 1 lets the content take the space the keyboard leaves above it.
		linearLayout.addView(container, createContentParams());

		CustomKeyboard keyboard = new CustomKeyboard(parentContaienr.getContext());
		keyboard.setId(R.id.keyboard_layout);
		// default GONE
		keyboard.setVisibility(View.GONE);
		linearLayout.addView(keyboard, createKeyboardParams());

		parentContaienr.addView(linearLayout, params);

		// bar
		View bar = createBar(ShowType.CONTROL_BAR);
		parentContaienr.addView(bar, createBarParams());
	}

	private LinearLayout.LayoutParams createContentParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		return params;
	}

	private LinearLayout.LayoutParams createKeyboardParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		return params;
	}

	private FrameLayout.LayoutParams createBarParams() {
		// Bar height comes from a dimension resource, and the bar is placed at the bottom of the
		// frame.
		final int barHeight = activity.getResources().getDimensionPixelOffset(R.dimen.keyboard_control_bar_height);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
		// 放在底部.
		params.gravity = Gravity.BOTTOM;
		return params;
	}

	private void ensureBinder() {
		if (editTextBinder == null) {
			editTextBinder = new KeyboardBinder(activity);
		}
	}

	// ///////////////////////////////////////////////
	// 公开的接口
	// ///////////////////////////////////////////////

	/** 构建根结点(键盘容器). */
	public View buildRootView(View contentView, ShowType type) {
		// The root of keyboard_layout must be a KeyboardLayout for this cast to succeed.
		this.layout = (KeyboardLayout) activity.getLayoutInflater().inflate(R.layout.keyboard_layout,
				null);

		// Every type but CUSTOM_BAR goes through attachWithBar, where only CONTROL_BAR gets the
		// control bar, so NONE and TIPS_BAR both get the tips bar.
		if (ShowType.CUSTOM_BAR == type) {
			attachWithCustomKeyboard(layout, contentView, type);
		} else {
			attachWithBar(layout, contentView, type);
		}

		return layout;
	}

	/** 使输入键不可用. */
	public final void disableKeyBar() {
		// Does nothing before buildRootView has created a bar.
		if (keyBar != null) {
			keyBar.setKeysEnabled(false);
		}

	}

	/** 绑定输入框到结点. */
	public void bindEditText(EditText editText) {
		ensureBinder();
		editTextBinder.bindEditText(editText);
	}

	/** 设置容器的显示控制. */
	public final void setShowType(ShowType type) {
		layout.setShowControl(type);
	}

	/** 配置binder. */
	public void configureBinder(ShowType showType, int imeOptions, boolean singleLine) {
		editTextBinder.configureBinder(showType, imeOptions, singleLine);
	}

	/** 设置键盘可用. */
	public void setBinderEnabled(boolean enabled) {
		editTextBinder.setBinderEnabled(enabled);
	}

	public boolean isKeyboardShown() {
		return this.editTextBinder.isKeyboardShown();
	}

	/**
	 * 键盘模式枚举<br/>
	 */
	public enum ShowType {
		/**
		 * The inline labels read: no keyboard, top control keys, top tip keys, and the custom
		 * keyboard.
		 */
		NONE, // 不显示键盘
		CONTROL_BAR, // 顶部控制键
		TIPS_BAR, // 顶部提示键
		CUSTOM_BAR// 显示自定义键盘
	}

}

/*
 * Root frame that shows a bottom bar while the soft keyboard is open. On each layout it compares
 * the root view's bottom with the visible window frame and treats a gap larger than the navigation
 * bar as an open keyboard. The bar is found by id when attached, and a focus listener is
 * registered then and removed when detached. showType NONE stops detection, and setShowControl can
 * hide the bar or show it at once.
 */
package com.solmero.lender.ui.widget.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmero.lender.ui.widget.keyboard.KeyboardHelper.ShowType;

import solmero.com.R;

import unnamed.Logger;
import unnamed.KeyBar;
import unnamed.KeyboardFocusListener;
import unnamed.NavBarUtils;

/**
 * 键盘容器类<br/>
 */
public class KeyboardLayout extends FrameLayout {

	/** 键盘是否显示. */
	private boolean keyboardVisible = false;

	private boolean autoShowBar = true;

	/** 决定显示哪种类型的键盘. */
	private ShowType showType = ShowType.CONTROL_BAR;

	private KeyBar keyBar;
	private KeyboardFocusListener focusListener;
	private Rect visibleFrame = new Rect();

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener();
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	public KeyboardLayout(Context context) {
		super(context);
		initListener();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initListener();
	}

	private void initListener() {
		focusListener = new KeyboardFocusListener(this);
		Logger.debug("KeyBoardLayout", "keyboardLayout init...");
	}

	/**
	 * Shows the bar and binds the focused view to it when that view is a TextView.
	 */
	private void showBar() {
		this.keyBar.setBarVisible(true);
		// 显示类控制键.
		View currentFocus = this.findFocus();
		// 如果是输入框则绑定.
		if (currentFocus instanceof TextView) {
			bindInput((TextView) currentFocus);
		}
	}

	private void hideBar() {
		this.keyBar.setBarVisible(false);
	}

	public void bindInput(TextView input) {
		this.keyBar.bindInput(input);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger.debug("KeyBoardLayout", "keyboardLayout onAttachedToWindow...and set focus listener");

		// Looks for the control bar id first, then the tip bar id; the layout must hold one of
		// them, since hideBar uses keyBar at once.
		keyBar = (KeyBar) findViewById(R.id.keyboard_control_bar);
		if (keyBar == null) {
			keyBar = (KeyBar) findViewById(R.id.keyboard_tip_bar);
		}
		hideBar();

		Logger.debug("KeyBoardLayout", "keyboardLayout onFinishInflate...and the keyboardBar is " + keyBar);
		getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (ShowType.NONE != showType) {
			getWindowVisibleDisplayFrame(visibleFrame);
			// Example: root bottom 1920, visible bottom 1100 and navigation bar 120 give 820 - 120
			// = 700 > 0, so the keyboard counts as shown; with the visible bottom at 1800 the
			// result is 0 and it counts as hidden.
			final int keyboardHeight = getRootView().getBottom() - visibleFrame.bottom;
			final int navigationHeight = NavBarUtils.getNavigationBarHeight(getContext());
			if (keyboardHeight - navigationHeight > 0) {
				keyboardVisible = true;
				// Runs on every layout while the keyboard is open, so a change of focus is
				// rebound.
				showBar();
			} else {
				// Hides only when moving from visible to hidden, so later layouts do not hide the
				// bar again.
				if (keyboardVisible) {
					keyboardVisible = false;
					hideBar();
				}
			}
		}

	}

	/** 设置显示键盘的行为. */
	public void setShowControl(ShowType showControl) {
		// NONE hides the bar if one was found; any other type shows it at once when the keyboard
		// is already open. The new type is stored after that.
		if (showControl == ShowType.NONE) {
			if (keyBar != null) {
				hideBar();
			}
		} else if (keyboardVisible) {
			// 如果键盘正在显示,就显示控制栏.
			showBar();
		}
		this.showType = showControl;
	}
}

/*
 * Shows previous, next and done controls above the soft keyboard for the focused text view.
 * bindInput stores that view, chooses the done icon or done text from its IME action id, and
 * enables previous and next from its IME action. The enabled flag set by setKeysEnabled overrides
 * this: false disables both buttons, true re-applies bindInput. The click listeners receive this
 * bar and can read the input through getCurrentInput or hide the soft keyboard through
 * hideKeyboard.
 */
package com.solmero.lender.ui.widget.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import solmero.com.R;

import unnamed.DoneClickListener;
import unnamed.KeyBar;
import unnamed.NextClickListener;
import unnamed.PrevClickListener;

/**
 * 键盘控制. <br/>
 */
public class KeyControlBar extends RelativeLayout implements KeyBar {

	private TextView currentInput = null;

	private boolean enabled = true;

	private ImageView prevButton;

	private ImageView nextButton;

	private TextView doneText;

	private ImageView doneIcon;

	public KeyControlBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public KeyControlBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public KeyControlBar(Context context) {
		this(context, null);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public KeyControlBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}

	/**
	 * Inflation must come before the findViewById calls, which look inside the inflated layout.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.keyboard_control_bar, this);
		this.prevButton = (ImageView) findViewById(R.id.btnPrev);
		this.nextButton = (ImageView) findViewById(R.id.btnNext);
		this.doneText = (TextView) findViewById(R.id.doneText);
		this.doneIcon = (ImageView) findViewById(R.id.doneIcon);
		setBackgroundColor(getResources().getColor(R.color.color_primary_3));

		nextButton.setOnClickListener(nextClickListener);
		prevButton.setOnClickListener(prevClickListener);
		doneText.setOnClickListener(doneClickListener);
		doneIcon.setOnClickListener(doneClickListener);

	}

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * initViews attaches them.
	 */
	final OnClickListener nextClickListener = new NextClickListener(this);

	final OnClickListener prevClickListener = new PrevClickListener(this);

	final OnClickListener doneClickListener = new DoneClickListener(this);

	@Override
	public void bindInput(TextView input) {
		// A null input is ignored and the previous input stays bound.
		if (input != null) {
			this.currentInput = input;
			updateDoneVisibility(currentInput.getImeActionId());

			// 显示下一步和上一步.
			if (!enabled) {
				prevButton.setEnabled(false);
				nextButton.setEnabled(false);
				return;
			}
			// Keeps only the action bits of imeOptions and drops the flag bits; IME_ACTION_DONE
			// combined with any flag still compares equal to IME_ACTION_DONE.
			int mask = 0xff;
			int imeoptions = input.getImeOptions() & mask;

			// An input whose action is done gets no next button, and one with no action gets no
			// previous button.
			if (imeoptions == EditorInfo.IME_ACTION_DONE) {
				nextButton.setEnabled(false);
			} else {
				nextButton.setEnabled(true);
			}

			if (imeoptions == EditorInfo.IME_ACTION_NONE) {
				prevButton.setEnabled(false);
			} else {
				prevButton.setEnabled(true);
			}
		}

	}

	public static TextView getCurrentInput(KeyControlBar controlBar) {
		return controlBar.currentInput;
	}

	@Override
	public View asView() {
		return this;
	}

	@Override
	public void setBarVisible(boolean visible) {
		setVisibility(visible ? VISIBLE : GONE);
	}

	private void updateDoneVisibility(int imeActionId) {
		// An IME action id of 1000 shows the done icon; any other value shows the done text.
		if (imeActionId == 1000) {
			doneIcon.setVisibility(View.VISIBLE);
			doneText.setVisibility(View.INVISIBLE);
		} else {
			doneText.setVisibility(View.VISIBLE);
			doneIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Always returns false.
	 */
	public boolean shouldHideKeyboard() {
		return false;
	}

	public static void hideKeyboard(KeyControlBar controlBar) {
		controlBar.hideSoftInput();
	}

	/**
	 * Uses the bound input's window token, or the application window token when no input has been
	 * bound.
	 */
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (currentInput != null) {
			imm.hideSoftInputFromWindow(currentInput.getWindowToken(), 0);
		} else {
			imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
		}
	}

	@Override
	public void setKeysEnabled(boolean enabled) {
		this.enabled = enabled;

		// Re-enabling with no bound input leaves both buttons disabled, since bindInput ignores
		// null.
		if (!enabled) {
			prevButton.setEnabled(false);
			nextButton.setEnabled(false);
		} else {
			bindInput(currentInput);
		}

	}
}

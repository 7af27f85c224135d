/*
 * Pairs a MyEditText with a CheckBox in one horizontal row, where the box's checked state decides
 * whether the inner field shows the password as plain or masked text. init stores the context and
 * calls buildLayout. There the listener is registered before the first toggle, so the starting
 * mode is applied at once. Callers read the value through getText, which trims it, or reach the
 * raw field through getEditText.
 */
package com.solmero.android.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 密码输入框, 组合了MyEditText控件和CheckBox控件
 */
public class PasswordEditText extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Kept so buildLayout can create the child views after init stores it.
	 */
	private Context context;
	private MyEditText editText;
	private CheckBox visibilityToggle;

	public PasswordEditText(Context context) {
		super(context);
		init(context, null);
	}

	public PasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		buildLayout(attrs);
	}

	private void buildLayout(AttributeSet attrs) {
		// The same attrs reach the inner MyEditText, so its own label, icon and text attributes
		// come from this view's XML.
		editText = new MyEditText(context, attrs);
		editText.setBackgroundResource(android.R.color.transparent);
		LayoutParams editParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
				1.0f);
		// Both sides use the same drw_p margin: left of the field here and right of the toggle
		// below.
		editParams.setMargins(getResources().getDimensionPixelSize(R.dimen.drw_p), 0, 0, 0);
		editParams.gravity = Gravity.CENTER_VERTICAL;
		addView(editText, editParams);

		visibilityToggle = new CheckBox(context);
		// The default check mark is hidden and the background selector draws the toggle, so its
		// checked look comes from that selector.
		visibilityToggle.setButtonDrawable(android.R.color.transparent);
		visibilityToggle.setBackgroundResource(R.drawable.drw_selector_password_visible);
		visibilityToggle.setOnCheckedChangeListener(this);
		// The listener is already set, so this first toggle, from unchecked to checked,
		// immediately applies HideReturnsTransformationMethod. The password therefore starts
		// visible.
		visibilityToggle.toggle();

		LayoutParams checkBoxParams = new LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.drw_passwordIconWidth), getResources().getDimensionPixelSize(R.dimen.drw_passwordIconHeight));
		checkBoxParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.drw_p), 0);
		checkBoxParams.gravity = Gravity.CENTER_VERTICAL;
		addView(visibilityToggle, checkBoxParams);
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		// Checked shows the text as typed; unchecked masks it.
		editText.getEditText().setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
		// Puts the cursor at the end of the current text after the mode switch.
		editText.setSelection(editText.getText().length());
	}

	public String getText() {
		// Leading and trailing whitespace is dropped, so a password made only of spaces reads as
		// "".
		return editText.getText().toString().trim();
	}

	public EditText getEditText() {
		return editText.getEditText();
	}

	public void setPasswordVisibility(boolean visible) {
		// onCheckedChanged runs only when this changes the box's state, so passing the current
		// state does nothing.
		visibilityToggle.setChecked(visible);
	}

}

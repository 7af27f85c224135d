/*
 * Base view holder that writes formatted amounts into TextViews with an explicit sign, and keeps
 * the item view's Context for subclasses.
 */
package com.solmero.lender.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.AutomaticViewHolder;
import com.solmero.lender.format.Formatters;

public class SignedAmountViewHolder extends AutomaticViewHolder {

	protected Context context;

	public SignedAmountViewHolder(View view) {
		super(view);
		context = view.getContext();
	}

	/**
	 * A positive value gets a leading "-", so 12.5 becomes "-" plus the formatted 12.5. Zero, null
	 * (read as 0) and negatives get no added sign, so a negative keeps whatever the formatter
	 * prints.
	 */
	protected static void setNegativeAmount(TextView view, Double value) {
		if (value == null) {
			value = 0D;
		}
		if (value > 0) {
			setSignedAmount(view, value, "-");
		} else {
			setSignedAmount(view, value, null);
		}
	}

	/**
	 * Same as setNegativeAmount but with "+": 3 becomes "+" plus the formatted 3, while zero and
	 * negatives stay unsigned.
	 */
	protected static void setPositiveAmount(TextView view, Double value) {
		if (value == null) {
			value = 0D;
		}
		if (value > 0) {
			setSignedAmount(view, value, "+");
		} else {
			setSignedAmount(view, value, null);
		}
	}

	@SuppressLint("SetTextI18n")
	protected static void setSignedAmount(TextView view, Double value, String sign) {
		if (value == null) {
			value = 0D;
		}
		String str = Formatters.getAmountFormatter().format(value);
		if (sign == null) {
			view.setText(str);
		} else {
			view.setText(sign + str);
		}
	}
}

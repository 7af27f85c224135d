/*
 * Row holder for a withdrawn message: it inflates a fixed layout and its bind() sets nothing, so
 * the row looks the same for any message.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmero.android.foxtalk.R;

public final class WithdrawMessageHolder extends BaseMessageHolder {

	public WithdrawMessageHolder(Context context, ViewGroup parent) {
		super(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.foxtalk_layout_withdraw_message_list_item,
				parent, false));
	}


	@Override
	public void bind() {
	}
}

/*
 * Row holder that inflates the blank message layout and binds nothing, so the row looks the same
 * for whatever message it is given.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmero.android.foxtalk.R;

public final class BlankMessageHolder extends BaseMessageHolder {

	public BlankMessageHolder(Context context, ViewGroup parent) {
		super(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.foxtalk_layout_blank_message_list_item,
				parent, false));
	}

	@Override
	public void bind() {
	}
}

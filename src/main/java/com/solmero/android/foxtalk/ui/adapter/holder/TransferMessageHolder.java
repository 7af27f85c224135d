/*
 * Row with a transfer control: a click calls the callback's onAllRead and then disables the
 * clicked view.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.ReadStateCallback;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class TransferMessageHolder extends ActionMessageHolder implements View.OnClickListener {

	public TransferMessageHolder(Context context, ViewGroup parent, BaseRecyclerAdapter adapter, ReadStateCallback listener) {
		super(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.foxtalk_layout_transfer_message_list_item,
				parent, false), adapter, listener);
		itemView.findViewById(R.id.transfer).setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The callback is used without a null check, so this holder must be given a non-null
		// ReadStateCallback.
		listener.onAllRead();
		v.setEnabled(false);
	}
}

/*
 * Row for an estimate prompt. A click on the tvEstimate view passes the bound message's chat id to
 * the ReadStateCallback's onReadUntil. The time header comes from the inherited bind().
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

public final class EstimateMessageHolder extends ActionMessageHolder implements View.OnClickListener {

	public EstimateMessageHolder(Context context, ViewGroup parent, BaseRecyclerAdapter adapter,
			ReadStateCallback listener) {
		super(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.foxtalk_layout_estimate_message_list_item,
				parent, false), adapter, listener);

		itemView.findViewById(R.id.tvEstimate).setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// With a null callback the click does nothing.
		if (listener != null) {
			listener.onReadUntil(item.getChatId());
		}
	}
}

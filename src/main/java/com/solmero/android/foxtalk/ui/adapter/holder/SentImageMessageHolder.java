/*
 * Image row for outgoing messages. It inflates the sent image layout and wires its resend button
 * to retry, which passes the bound message to the MessageCallback's onMessageReceived. The layout
 * must contain a resend view, since its listener is set without a null check.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.MessageCallback;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class SentImageMessageHolder extends ImageMessageHolder {
	public SentImageMessageHolder(Context context, ViewGroup parent, BaseRecyclerAdapter<Message2, ?> adapter,
			MessageCallback listener, FragmentManager fragmentManager, long chatTimestamp) {
		super(context, LayoutInflater.from(parent.getContext()).inflate(
				R.layout.foxtalk_layout_sent_image_message_list_item, parent, false), adapter, listener, fragmentManager,
				chatTimestamp);

		resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				retry();
			}
		});
	}


	public final void retry() {
		// With no callback the tap does nothing.
		if (listener != null) {
			listener.onMessageReceived(item);
		}
	}
}

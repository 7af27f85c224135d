/*
 * Image row for incoming messages. It inflates the received image layout without attaching it to
 * the parent, and leaves sizing, loading, tapping and the operation menu to ImageMessageHolder; it
 * adds no resend handling.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.MessageCallback;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;

public final class ReceivedImageMessageHolder extends ImageMessageHolder {
	public ReceivedImageMessageHolder(Context context, ViewGroup parent, BaseRecyclerAdapter<Message2, ?> adapter,
			MessageCallback listener, FragmentManager fragmentManager, long chatTimestamp) {
		super(context, LayoutInflater.from(parent.getContext()).inflate(
				R.layout.foxtalk_layout_received_image_message_list_item, parent, false), adapter, listener,
				fragmentManager, chatTimestamp);
	}
}

/*
 * Base for timestamped rows that hold a ReadStateCallback, which subclasses call from their click
 * handlers to report read state.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.view.View;

import com.solmero.android.foxtalk.listener.ReadStateCallback;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;

public abstract class ActionMessageHolder extends TimeMessageHolder {

	protected ReadStateCallback listener;

	public ActionMessageHolder(Context context, View itemView, BaseRecyclerAdapter adapter, ReadStateCallback listener) {
		super(context, itemView, adapter);
		this.listener = listener;
	}
}

/*
 * Narrows the adapter's generic view holder to Message2 items; every chat row holder here extends
 * it.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.view.View;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;

public abstract class BaseMessageHolder extends BaseRecyclerAdapter.BaseViewHolder<Message2> {

	public BaseMessageHolder(Context context, View itemView) {
		super(context, itemView);
	}
}

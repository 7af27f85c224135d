/*
 * Row for system notices. After the inherited time header is bound, the message's attachment is
 * read as Text and its content is shown with emoji parsing and the link movement method. The row
 * has no avatar, send status or click handling.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.model.Text;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;
import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.util.EmojiTextParser;
import com.solmero.android.foxtalk.util.SafeLinkMovementMethod;

public final class SystemMessageHolder extends TimeMessageHolder {

	TextView textView;

	public SystemMessageHolder(Context context, ViewGroup parent, BaseRecyclerAdapter<Message2, ?> adapter) {
		super(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.foxtalk_layout_system_message_list_item,
				parent, false), adapter);

		textView = (TextView) itemView.findViewById(R.id.text);
	}

	@Override
	public void bind() {
		super.bind();

		Message2 message = item;
		// The cast assumes the adapter gives this holder only messages with a Text attachment.
		Text text = (Text) message.getAttachment();
		textView.setText(EmojiTextParser.parseEmoji(textView.getContext(), text.getContent()));
		textView.setMovementMethod(SafeLinkMovementMethod.getInstance());
	}
}

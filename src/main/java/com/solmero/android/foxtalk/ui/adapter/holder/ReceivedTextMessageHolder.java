/*
 * Shows incoming text in one of two modes chosen at construction. With splitLines set, Gson parses
 * the content as a JSON array of strings and each line becomes a ClickableSpan. Tapping a line
 * hands it to handleClickEvent, which passes it to the hosting ChatActivity's sendText. Without
 * splitLines the content is shown with emoji parsing. In both modes a long click on the text opens
 * the operation menu, and a tap on the body does nothing.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.MessageCallback;
import com.solmero.android.foxtalk.database.table.Attachments;
import com.solmero.android.foxtalk.model.Text;
import com.solmero.android.foxtalk.ui.activity.ChatActivity;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;
import com.solmero.android.foxtalk.util.EmojiTextParser;
import com.solmero.android.foxtalk.util.SafeLinkMovementMethod;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ReceivedTextMessageHolder extends AttachmentMessageHolder<Text> {

	TextView textView;
	CharSequence content;
	/**
	 * The constructor's context, kept so handleClickEvent can reach the hosting ChatActivity.
	 */
	Context context2;
	boolean splitLines;

	Gson gson;


	public ReceivedTextMessageHolder(Context context, ViewGroup parent, BaseRecyclerAdapter<Message2, ?> adapter,
			MessageCallback listener, FragmentManager fragmentManager, long chatTimestamp, boolean splitLines) {
		super(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.foxtalk_layout_received_text_message_list_item,
				parent, false), adapter, listener, fragmentManager, chatTimestamp);

		this.splitLines = splitLines;

		context2 = context;
		textView = (TextView) itemView.findViewById(R.id.text);
		gson = new Gson();
	}

	@Override
	protected void bindAttachment(Text text) {

		content = getAttachment().getContent();

		// Set again on each bind; the listener calls showOperationMenu, which reads the item bound
		// at the time of the press.
		textView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return showOperationMenu();
			}
		});


		if (splitLines) {

			// The content is a JSON array of lines; each line becomes its own clickable span
			SpannableStringBuilder contentSpan = new SpannableStringBuilder();
			// Content that is not valid JSON makes Gson throw; a JSON null gives null and an empty
			// array gives empty text.
			String[] contentLines = gson.fromJson(content.toString(), String[].class);


			if (contentLines != null && contentLines.length > 0) {
				contentSpan.append(contentLines[0]);
				contentSpan.setSpan(new TextLinkSpan(contentLines[0]), 0, contentSpan.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Each later span starts before its newline: for lines ["Yes","No"] the text is
				// "Yes\nNo", with spans 0–3 and 3–6.
				for (int i = 1; i < contentLines.length; i++) {
					int start = contentSpan.length();
					contentSpan.append("\n");
					contentSpan.append(contentLines[i]);
					contentSpan.setSpan(new TextLinkSpan(contentLines[i]), start, contentSpan.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}

			textView.setText(contentSpan);
		} else {

			textView.setText(EmojiTextParser.parseEmoji(textView.getContext(), content));

		}


		textView.setMovementMethod(SafeLinkMovementMethod.getInstance());
	}

	@Override
	public final void onBodyClick() {
	}

	/**
	 * An empty line sends nothing, and nothing is sent unless the holder was built with a
	 * ChatActivity context.
	 */
	private void handleClickEvent(String contentTitle) {
		if (!TextUtils.isEmpty(contentTitle)) {
			Attachments attachments = new Attachments();
			attachments.setType("TEXT");
			attachments.setContent(contentTitle);

			if (context2 instanceof ChatActivity) {
				((ChatActivity) context2).sendText((Text) attachments);
			}
		}
	}

	final class TextLinkSpan extends ClickableSpan {

		private CharSequence text;

		public TextLinkSpan(String text) {
			this.text = text;
		}

		@Override
		@Instrumented
		public void onClick(View widget) {
			VdsAgent.onClick(this, widget);
			String key = text.toString();
			handleClickEvent(key);
		}
	}
}

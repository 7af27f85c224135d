/*
 * Binds a chat row whose message carries an attachment of type A. bind() passes the attachment to
 * the subclass's bindAttachment, then sets the progress and resend indicators from the send
 * status, and picks an avatar from the sender's type. The body view sends clicks to the
 * onBodyClick hook and long clicks to showOperationMenu. That method opens an operation dialog
 * with the fragment manager, callback and chat timestamp given at construction. The layout must
 * contain views with ids avatar, progress and body; resend may be absent, so bind() checks it for
 * null.
 */
package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solmero.android.drevent.model.Attachment;
import com.solmero.android.drevent.model.Message2;
import com.solmero.android.drevent.model.User;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.MessageCallback;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;
import com.solmero.android.foxtalk.ui.fragment.MessageOperationDialogFragment;
import com.solmero.android.foxtalk.util.MessageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class AttachmentMessageHolder<A extends Attachment> extends TimeMessageHolder {
	ImageView avatarView;
	ProgressBar progressBar;
	View bodyView;
	ImageButton resendButton;
	private FragmentManager fragmentManager;
	protected MessageCallback listener;
	/**
	 * Given to MessageUtils.isWithinSession to decide whether send status is shown, and passed on
	 * to the operation dialog.
	 */
	protected long chatTimestamp;


	public AttachmentMessageHolder(Context context, View itemView, BaseRecyclerAdapter<Message2, ?> adapter,
			MessageCallback listener, FragmentManager fragmentManager, long chatTimestamp) {
		super(context, itemView, adapter);

		avatarView = (ImageView) itemView.findViewById(R.id.avatar);
		progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
		bodyView = itemView.findViewById(R.id.body);
		bodyView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return showOperationMenu();
			}
		});
		bodyView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				onBodyClick();
			}
		});

		resendButton = (ImageButton) itemView.findViewById(R.id.resend);

		this.listener = listener;
		this.fragmentManager = fragmentManager;
		this.chatTimestamp = chatTimestamp;
	}

	protected abstract void bindAttachment(A attachment);

	protected void onBodyClick() {
	}

	/**
	 * The cast is unchecked, so the adapter must give this holder only messages whose attachment
	 * is of type A.
	 */
	protected final A getAttachment() {
		Message2 message = item;
		return (A) message.getAttachment();
	}

	/**
	 * Declared final so the status and avatar logic runs for every subclass; subclasses customise
	 * the row only through bindAttachment.
	 */
	@Override
	public final void bind() {
		Message2 message = item;
		A attachment = (A) message.getAttachment();

		bindAttachment(attachment);

		// Send status (1 = sending, 2 = failed) is only shown for messages of the current session
		boolean withinSession = MessageUtils.isWithinSession(message, chatTimestamp);
		progressBar.setVisibility(withinSession && (1 == message.getSendStatus()) ? View.VISIBLE : View.GONE);
		// Outside the session both indicators are hidden whatever the status; for example, status
		// 2 from an earlier session shows no resend button.
		if (withinSession) {
			if (null != resendButton) {
				resendButton.setVisibility(2 == message.getSendStatus() ? View.VISIBLE : View.GONE);
			}
		} else if (null != resendButton) {
			resendButton.setVisibility(View.GONE);
		}


		User user = message.getFrom();

		// A null sender or an empty type gets the default avatar, as does any type other than the
		// three matched below.
		if (null != user && !TextUtils.isEmpty(user.getType())) {
			switch (user.getType()) {
				case "EMPLOYEE":
					avatarView.setImageResource(R.drawable.foxtalk_avatar_woman);
					break;
				case "MANAGER":
					avatarView.setImageResource(R.drawable.foxtalk_avatar_man);
					break;
				case "ROBOT":
					avatarView.setImageResource(R.drawable.foxtalk_avatar_robot);
					break;
				default:
					avatarView.setImageResource(R.drawable.foxtalk_avatar_default);
					break;
			}

			user.getType();
		} else {
			avatarView.setImageResource(R.drawable.foxtalk_avatar_default);
		}
	}

	/**
	 * Returns true only when the dialog was shown, so only then is the long click consumed.
	 */
	protected final boolean showOperationMenu() {
		Message2 message = item;

		if (MessageUtils.canOperate(message)) {
			MessageOperationDialogFragment fragment = new MessageOperationDialogFragment();
			fragment.showOperations(fragmentManager, message, chatTimestamp, listener);
			return true;
		} else {
			return false;
		}
	}
}

/*
 * Menu of operations on one Message2. The list is rebuilt each time the dialog is created, with a
 * copy entry only when MessageUtils.isCopyable accepts the message, and choosing it calls the
 * MessageCallback. Each entry pairs a resource id with a label, so clicks are matched by id and
 * not by label.
 */
package com.solmero.android.foxtalk.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.MessageCallback;
import com.solmero.android.foxtalk.util.MessageUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class MessageOperationDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Row i of the dialog is entry i of this list, which is how onClick maps which back to an id.
     */
    private List<Pair<Integer, String>> menuItems = new ArrayList<>();
    private MessageCallback listener;
    private Message2 message;
    private long messageId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Message2 localMessage = this.message;
        if (MessageUtils.matchesMessageId(localMessage, messageId)) {
            localMessage.getSendStatus();
        }
        boolean isTextMessage = MessageUtils.isCopyable(this.message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cleared first so that recreating the dialog does not add the copy entry twice. If the
        // message is not copyable, both the list and the dialog's items are empty.
        menuItems.clear();
        if (isTextMessage)
            menuItems.add(Pair.create(R.id.copy, getString(R.string.foxtalk_label_message_operation_copy)));
        CharSequence[] items = new CharSequence[menuItems.size()];
        for (int i = 0, size = menuItems.size(); i < size; i++)
            items[i] = menuItems.get(i).second;
        builder.setItems(items, this);
        return builder.create();
    }

    public final void showOperations(FragmentManager manager, Message2 message, long messageId, MessageCallback listener) {
        this.message = message;
        this.messageId = messageId;
        this.listener = listener;
        super.show(manager, "MessageOperation");
        VdsAgent.showDialogFragment(this, manager, "MessageOperation");
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // which indexes menuItems directly, so it lines up only because items was built from this
        // same list in the same order.
        if (menuItems.get(which).first == R.id.copy) {
            if (listener != null) {
                listener.onMessageSent(this.message);
            }
        }
    }
}

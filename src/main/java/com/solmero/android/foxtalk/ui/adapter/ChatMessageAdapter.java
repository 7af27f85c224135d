/*
 * Shows a chat conversation, picking one view type per message and building the matching holder.
 * The type depends, in this order, on a deleted status, the type and category of a
 * MessageResponse, and the attachment type combined with whether the sender is the current user.
 * Items are kept sorted by send time through Message2's compareTo. setCurrentUserId must be called
 * before sent and received rows can be told apart, and each holder is given the id that is current
 * when it is created.
 */
package com.solmero.android.foxtalk.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solmero.android.drevent.model.User;
import com.solmero.android.drevent.model.Message2;
import com.solmero.android.foxtalk.listener.MessageCallback;
import com.solmero.android.foxtalk.listener.ReadStateCallback;
import com.solmero.android.foxtalk.ui.adapter.holder.BlankMessageHolder;
import com.solmero.android.foxtalk.ui.adapter.holder.EstimateMessageHolder;
import com.solmero.android.foxtalk.ui.adapter.holder.ReceivedImageMessageHolder;
import com.solmero.android.foxtalk.ui.adapter.holder.ReceivedTextMessageHolder;
import com.solmero.android.foxtalk.ui.adapter.holder.SentImageMessageHolder;
import com.solmero.android.foxtalk.ui.adapter.holder.SentTextMessageHolder;
import com.solmero.android.foxtalk.ui.adapter.holder.SystemMessageHolder;
import com.solmero.android.foxtalk.ui.adapter.holder.TransferMessageHolder;
import com.solmero.android.foxtalk.ui.adapter.holder.WithdrawMessageHolder;
import com.solmero.android.foxtalk.webservice.response.MessageResponse;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ChatMessageAdapter extends BaseRecyclerAdapter<Message2, BaseRecyclerAdapter.BaseViewHolder<?>> {
    private MessageCallback actions;
    private FragmentManager fragmentManager;
    /**
     * Starts at -1 and is compared with sender ids; a message with no sender gets id 0, which
     * counts as sent only if the current user id is 0.
     */
    private long currentUserId = -1;
    private ReadStateCallback chatHandler;
    /**
     * Lets outside code redraw the whole list after changing items in place, for example after
     * sortItems.
     */
    public final ListUpdater listUpdater = new ListUpdater();

    /**
     * Redraws the list after messages changed in place (send status, ids, order).
     */
    public final class ListUpdater {
        public void update() {
            notifyDataSetChanged();
        }
    }

    public ChatMessageAdapter(Context context, MessageCallback actionCallback,
            ReadStateCallback chatHandler, FragmentManager fragmentManager) {
        super(context);
        actions = actionCallback;
        this.fragmentManager = fragmentManager;
        this.chatHandler = chatHandler;
    }

    @Override protected List<Message2> createItems() {
        // Returns null, so the base constructor creates an empty ArrayList.
        return super.createItems();
    }

    @Override public int getItemViewType(int position) {
        Message2 message = getItem(position);
        // Checked first: a deleted message shows as withdrawn whatever its type.
        if ("DELETED".equals(message.getStatus())) {
            return VIEW_TYPE_WITHDRAW;
        }
        if (message instanceof MessageResponse) {
            MessageResponse messageResponse = (MessageResponse) message;
            if ("CUSTOMER_EVALUATE".equals(messageResponse.type)) {
                return VIEW_TYPE_ESTIMATE;
            } else if ("iq".equals(messageResponse.category)) {
                return VIEW_TYPE_SYSTEM;
            }
        }
        // Attachment types that no case matches keep VIEW_TYPE_UNKNOWN and get a
        // BlankMessageHolder.
        int viewType = VIEW_TYPE_UNKNOWN;
        String type = message.getAttachment().getType();
        User from = message.getFrom();
        // Holds the sender's id, not the recipient's; 0 when the message has no sender.
        long sentTo = from != null ? from.getId() : 0;
        switch (type) {
            // notice messages are laid out like text messages
            case "CUSTOMER_WELCOME_INFO":
            case "CUSTOMER_NO_RESPONSE_1MIN_INFO":
            case "EMPLOYEE_NO_RESPONSE_3MIN_INFO":
            case "EMPLOYEE_TERMINATE_INITIATIVE_INFO":
            case "CUSTOMER_NO_RESPONSE_TERMINATE_INFO":
            case "TEXT":
                // With current user 12: sender 12 gives a sent row; sender 5 gives an FAQ row if
                // the second type is "FAQ", and a received row otherwise.
                if (sentTo == currentUserId) {
                    viewType = VIEW_TYPE_SEND_TEXT;
                } else if ("FAQ".equals(message.getSecondType())) {
                    viewType = VIEW_TYPE_FAQ;
                } else {
                    viewType = VIEW_TYPE_RECEIVE_TEXT;
                }
                break;
            case "system":
                viewType = VIEW_TYPE_SYSTEM;
                break;
            case "TRANSFER":
                viewType = VIEW_TYPE_TRANSFER;
                break;
            // Also reachable for messages that are not MessageResponse, when the attachment type
            // itself is CUSTOMER_EVALUATE.
            case "CUSTOMER_EVALUATE":
                viewType = VIEW_TYPE_ESTIMATE;
                break;
            case "IMG":
                if (sentTo == currentUserId) {
                    viewType = VIEW_TYPE_SEND_IMAGE;
                } else {
                    viewType = VIEW_TYPE_RECEIVE_IMAGE;
                }
                break;
        }
        return viewType;
    }

    /**
     * Redraws everything, because the sent and received view types depend on this id.
     */
    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
        notifyDataSetChanged();
    }

    public void sortItems() {
        // Sorts by send time but does not notify; listUpdater.update() redraws the list.
        Collections.sort(items);
    }

    public void addMessage(Message2 message) {
        if (message != null) {
            // Appended, then sorted, so the new message need not end up last: the insert is
            // reported where the sort put it.
            items.add(message);
            Collections.sort(items);
            // Searches backwards by identity. The message is in the list, so the loop always
            // stops. E.g. send times [10,20,30] plus 25 sort to [10,20,25,30], and the scan from
            // index 3 stops at 2.
            int position = items.size() - 1;
            while (items.get(position) != message) {
                position--;
            }
            notifyItemInserted(position);
        }
    }

    /**
     * Overrides the base version with a raw Collection, so the items are not type-checked here.
     */
    @Override public void addItems(Collection items) {
        if (items != null) {
            this.items.addAll(0, items);
            // Inserted at the front, then the whole list is re-sorted, so the new items may end up
            // away from the first positions: the whole list is redrawn.
            Collections.sort(this.items);
            notifyDataSetChanged();
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder;
        switch (type) {
            case VIEW_TYPE_SYSTEM:
                holder = new SystemMessageHolder(context, parent, this);
                break;
            case VIEW_TYPE_SEND_TEXT:
                holder = new SentTextMessageHolder(context, parent, this, actions,
                    fragmentManager, currentUserId);
                break;
            case VIEW_TYPE_SEND_IMAGE:
                holder = new SentImageMessageHolder(context, parent, this, actions,
                    fragmentManager, currentUserId);
                break;
            case VIEW_TYPE_RECEIVE_TEXT:
                holder = new ReceivedTextMessageHolder(context, parent, this, actions,
                    fragmentManager, currentUserId, false);
                break;
            case VIEW_TYPE_RECEIVE_IMAGE:
                holder = new ReceivedImageMessageHolder(context, parent, this, actions,
                    fragmentManager, currentUserId);
                break;
            case VIEW_TYPE_FAQ:
                // FAQ rows reuse the received text holder, with the last flag set to true.
                holder = new ReceivedTextMessageHolder(context, parent, this, actions,
                    fragmentManager, currentUserId, true);
                break;
            case VIEW_TYPE_TRANSFER:
                holder = new TransferMessageHolder(context, parent, this, chatHandler);
                break;
            case VIEW_TYPE_WITHDRAW:
                holder = new WithdrawMessageHolder(context, parent);
                break;
            case VIEW_TYPE_ESTIMATE:
                holder = new EstimateMessageHolder(context, parent, this, chatHandler);
                break;
            // Covers VIEW_TYPE_UNKNOWN and any other unmatched value.
            default:
                holder = new BlankMessageHolder(context, parent);
        }
        return holder;
    }

    /**
     * The values returned by getItemViewType and switched on in onCreateViewHolder; they must stay
     * distinct.
     */
    public static final int VIEW_TYPE_UNKNOWN = 0;
    public static final int VIEW_TYPE_SEND_TEXT = 1;
    public static final int VIEW_TYPE_SEND_IMAGE = 2;
    public static final int VIEW_TYPE_RECEIVE_TEXT = 3;
    public static final int VIEW_TYPE_RECEIVE_IMAGE = 4;
    public static final int VIEW_TYPE_WITHDRAW = 5;
    public static final int VIEW_TYPE_SYSTEM = 6;
    public static final int VIEW_TYPE_ESTIMATE = 7;
    public static final int VIEW_TYPE_TRANSFER = 8;
    public static final int VIEW_TYPE_FAQ = 30;
}

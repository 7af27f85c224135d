/*
 * Holds the views of one message row and listens for taps on the row. The static bindMessage fills
 * the row and records which message it shows. A tap marks that message read through the list
 * fragment and then opens the detail screen with the message as an extra.
 */
package unnamed;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.AppMsgListContent;
import com.solmero.lender.ui.message.AppMsgDetailActivity;
import com.solmero.lender.ui.message.AppMsgListFragment;

/**
 * A row of the message list: title, date and text of the message, a mark while it is unread.
 * Tapping it marks it read and opens it.
 */
public final class AppMsgViewHolder implements View.OnClickListener {
    private final AppMsgListFragment fragment;
    private final TextView title;
    private final TextView date;
    private final TextView content;
    private final View unread;
    /**
     * Set by bindMessage; it stays null until the first bind, and onClick checks for that.
     */
    private AppMsgListContent.AppMsg msg;

    public AppMsgViewHolder(AppMsgListFragment fragment, View view) {
        this.fragment = fragment;
        title = (TextView) view.findViewById(R.id.id_txt_msg_title);
        date = (TextView) view.findViewById(R.id.id_txt_msg_date);
        content = (TextView) view.findViewById(R.id.id_txt_content);
        unread = view.findViewById(R.id.img_msg_unread);
        // The holder is the row's listener once, and each bind only swaps the message it acts on.
        view.setOnClickListener(this);
    }

    public static void bindMessage(AppMsgViewHolder holder, AppMsgListContent.AppMsg msg) {
        holder.msg = msg;
        holder.title.setText(msg.getTitle());
        holder.date.setText(MoneyFormatter.formatDate(msg.getSentTm()));
        // A null body becomes "" before HTML parsing, so the row shows no text.
        holder.content.setText(Html.fromHtml(msg.getContent() == null ? "" : msg.getContent()));
        // Called after setText, so it acts on the text just set for this message.
        AppMsgListFragment.applyUrlSpansTo(holder.fragment, holder.content);
        // INVISIBLE instead of GONE keeps the mark's space, so read and unread rows line up.
        holder.unread.setVisibility(msg.isRead() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored before the first bind or when the fragment is detached.
        if (msg == null || fragment.getActivity() == null) {
            return;
        }
        // The message is marked read before the detail screen starts; the detail screen gets it
        // under "extra_app_msg_detail".
        AppMsgListFragment.markMessageRead(fragment, msg);
        Intent intent = new Intent(fragment.getActivity(), AppMsgDetailActivity.class);
        intent.putExtra("extra_app_msg_detail", msg);
        fragment.startActivity(intent);
    }
}

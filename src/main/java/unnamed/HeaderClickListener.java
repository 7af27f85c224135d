package unnamed;

import android.view.View;

import com.solmero.lender.ui.message.AppMsgListFragment;

/**
 * The message list's header ("mark all as read"): every message is marked read.
 */
public final class HeaderClickListener implements View.OnClickListener {
    private final AppMsgListFragment fragment;

    public HeaderClickListener(AppMsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.sendRequest(new MarkAllReadRequest(), new MarkAllReadCallback(fragment));
    }
}

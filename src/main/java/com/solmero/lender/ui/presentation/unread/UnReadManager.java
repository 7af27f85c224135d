package com.solmero.lender.ui.presentation.unread;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.foxtalk.util.UnreadMessageCountUtils;
import com.solmero.android.data.repository.cell.CallCell;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.v3.net.api_v2.content.AppMsgUnreadCount;
import com.solmero.uibinder.TaskFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Unread counts shown as badges: station messages (GET /api/v2/user/appmsgs/unreadNum, asked
 * only with an account) and customer-service messages (counted by the chat module). Badge types:
 * 3 station messages, 4 customer-service messages, 7 both (the account tab).
 */
public final class UnReadManager {

    public static final int TYPE_STATION = 3;
    public static final int TYPE_CUSTOMER = 4;
    public static final int TYPE_ALL = 7;

    private static final class Badge {
        final WeakReference<TextView> text;
        final WeakReference<ImageView> dot;
        final int type;

        Badge(TextView text, ImageView dot, int type) {
            this.text = new WeakReference<>(text);
            this.dot = new WeakReference<>(dot);
            this.type = type;
        }
    }

    private static final ArrayList<Badge> badges = new ArrayList<>();
    private static final ArrayList<UnReadListener> listeners = new ArrayList<>();
    private static Context appContext;
    private static int stationNum;
    private static int customerNum;

    private UnReadManager() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        refreshStationCount();
    }

    /** Reads the customer-service count again and asks the server for the station count. */
    public static void refreshCustomerCount() {
        customerNum = UnreadMessageCountUtils.getUnreadCount();
        dispatch();
        refreshStationCount();
    }

    /** The user has seen the station messages. */
    public static void markStationRead() {
        stationNum = 0;
        dispatch();
    }

    public static void addListener(UnReadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(UnReadListener listener) {
        listeners.remove(listener);
    }

    /** Shows the count of the given type in text and/or dot (either may be null) from now on. */
    public static void bindBadge(TextView text, ImageView dot, int type) {
        Badge badge = new Badge(text, dot, type);
        badges.add(badge);
        apply(badge);
    }

    private static void refreshStationCount() {
        if (appContext == null || !AccountStore.hasAccount(appContext)) {
            stationNum = 0;
            dispatch();
            return;
        }
        TaskFactory.create().<Integer>newTaskBuilder()
                .setWork(UnReadManager::fetchStationCount)
                .setResultCallback(UnReadManager::onStationCount)
                .runSilently();
    }

    private static Integer fetchStationCount() {
        CallCell cell = ServiceLocator.getRepositoryManager().getWithdrawRepository().loadAppUnreadCount();
        AppMsgUnreadCount count = (AppMsgUnreadCount) cell.await();
        return count == null ? 0 : count.getUnreadNum();
    }

    private static void onStationCount(Integer count) {
        stationNum = count == null ? 0 : count;
        dispatch();
    }

    private static int countOf(int type) {
        if (type == TYPE_STATION) {
            return stationNum;
        } else if (type == TYPE_CUSTOMER) {
            return customerNum;
        }
        return stationNum + customerNum;
    }

    private static void dispatch() {
        for (Iterator<Badge> it = badges.iterator(); it.hasNext(); ) {
            Badge badge = it.next();
            if (badge.text.get() == null && badge.dot.get() == null) {
                it.remove();
            } else {
                apply(badge);
            }
        }
        UnReadMessageEntity entity = new UnReadMessageEntity(stationNum, customerNum);
        for (UnReadListener listener : new ArrayList<>(listeners)) {
            listener.onUnReadMessageUpdated(entity);
        }
    }

    private static void apply(Badge badge) {
        int count = countOf(badge.type);
        TextView text = badge.text.get();
        if (text != null) {
            text.setText(count > 99 ? "99+" : String.valueOf(count));
            text.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        ImageView dot = badge.dot.get();
        if (dot != null) {
            // The dot stands for unread items when no count is shown beside it.
            dot.setVisibility(count > 0 && text == null ? View.VISIBLE : View.GONE);
        }
    }
}

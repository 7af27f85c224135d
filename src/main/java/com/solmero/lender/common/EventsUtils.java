package com.solmero.lender.common;

import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.GlobalEvent;

/**
 * The older screens' analytics events: clicks (one event id, told apart by the click's name) and
 * shares (by where the page went).
 */
public final class EventsUtils {

    private EventsUtils() {
    }

    /** The clicks the older screens report; the event name is the constant's name in lower case. */
    public enum EventClicks {
        ABOUT, ACCOUNT_EARNING_DETAILS, ACCOUNT_INVEST_TIYANJIN, ACCOUNT_PRINCIPAL, ACCOUNT_TOTAL_ASSETS,
        ACCOUNT_TRANSACTION_HISTORY, ACCOUNT_TRANSACTION_RECHARGE, ACCOUNT_TRANSACTION_WITHDRAW, ACCOUNT_TRANSIT,
        FORUM, HELPER, HONG_BAO, HONG_BAO_SHARE, INVEST_PLAN_D, MALL, NEWS_DETAILS, PAYMENT_RECHARGE,
        PAYMENT_WITH_DRAW, PLAN_DETAILS_INVEST, PLAN_TRANSFER, REGISTER, SERVICE_TEL, SHARE, SHARE_SOLMERO,
        SOCIAL_NEWS, TRANSFER_PLAN, TRANSFER_PLAN_CANCEL, WEIBO_LOGIN;

        public final String getEventName() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }

    public static void trackClick(EventClicks click) {
        AnalyticsHelper.onUmengEvent(AppContext.getContext(), "click_button", click.getEventName());
    }

    public static void trackEvent(EventClicks click) {
        trackClick(click);
    }

    public static void onClickEvent(EventClicks click) {
        trackClick(click);
    }

    public static void onShareEvent(GlobalEvent.EventShare share) {
        AnalyticsHelper.onUmengEvent(AppContext.getContext(), "share", share.getEventName());
    }
}

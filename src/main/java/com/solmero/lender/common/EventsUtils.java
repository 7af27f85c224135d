package com.solmero.lender.common;

import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.GlobalEvent;
import com.solmero.lender.ui.main.MainPages;

import unnamed.EventTracker;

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

    /** Called once when the main screen starts: pages are reported one by one, not per activity. */
    public static void init() {
        EventTracker.init();
    }

    /** The older screens' event ids (e.g. "SY_DL"), recorded as they are. */
    public static void onEvent(String eventId) {
        EventTracker.track(AppContext.getContext(), eventId, null);
    }

    public static void trackEvent(String eventId) {
        onEvent(eventId);
    }

    public static void trackUserEvent(GlobalEvent.EventUsers event) {
        onEvent(event.getEventName());
    }

    /** A click on a loan or plan: the click's name with the loan's id. */
    public static void trackLoanClick(long loanId, EventClicks click) {
        EventTracker.track(AppContext.getContext(), "click_button", click.getEventName() + "_" + loanId);
    }

    /** A screen of the older main menu was opened. */
    public static void trackPage(MainPages page) {
        EventTracker.track(AppContext.getContext(), "main_page", page.name());
    }

    /** A message (an error or a tip) shown on a page: the page's id is the event, the text its label. */
    /** An API answer that a page reports: tracked as that page's message. */
    public static void trackApiResult(String pageId, Object resultCode) {
        trackError(pageId, String.valueOf(resultCode));
    }

    public static void trackError(String pageId, String message) {
        EventTracker.track(AppContext.getContext(), pageId, message);
    }

    public static void onEvent(String pageId, String message) {
        trackError(pageId, message);
    }

    public static void onPageEvent(String pageId, String message) {
        trackError(pageId, message);
    }

    public static void trackPageMessage(String pageId, String message) {
        trackError(pageId, message);
    }

    public static void trackPageEvent(String pageId, String message) {
        trackError(pageId, message);
    }

    public static void onTipShown(String pageId, String message) {
        trackError(pageId, message);
    }

    public static void onError(String pageId, String message) {
        trackError(pageId, message);
    }

    public static void onShareEvent(GlobalEvent.EventShare share) {
        AnalyticsHelper.onUmengEvent(AppContext.getContext(), "share", share.getEventName());
    }
}

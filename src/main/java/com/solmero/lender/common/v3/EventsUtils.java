/*
 * Reports analytics events through AnalyticsHelper.onUmengEvent: button clicks go out under one
 * event id with an enum's string as value, and a product event carries the product id in its
 * value. RechargeResult pairs result constants with fixed id strings.
 */
package com.solmero.lender.common.v3;

import android.content.Context;

import com.solmero.android.analytics.AnalyticsHelper;

public final class EventsUtils {
    /**
     * Every click shares the event id click_button; only the value from getEventName tells clicks
     * apart.
     */
    public static void trackClick(Context context, EventClicks eventClicks) {
        AnalyticsHelper.onUmengEvent(context, "click_button", eventClicks.getEventName());
    }

    /**
     * The strings, not the constant names, reach the analytics backend, so changing a string
     * splits that click's reported history while renaming a constant does not.
     */
    public enum EventClicks {
        INVEST_PLAN_L("invest_plan_list"),
        INVEST_PLAN_D("invest_plan_detail"),
        INVEST_LOAN_L("invest_loan_list"),
        INVEST_LOAN_D("invest_loan_detail"),
        INVEST_TRADE_LOAN_L("invest_trade_loan_list"),
        INVEST_TRADE_LOAN_D("invest_trade_loan_detail"),
        TRANSFER_PLAN("transfer_plan"),
        TRANSFER_LOAN("transfer_loan"),
        TRANSFER_PLAN_CANCEL("transfer_plan_cancel"),
        TRANSFER_LOAN_CANCEL("transfer_loan_cancel"),
        PAYMENT_RECHARGE("payment_recharge"),
        PAYMENT_WITH_DRAW("payment_with_draw"),
        SHARE("share"),
        SHARE_SOLMERO("share_solmero"),
        ABOUT("about"),
        FORUM("forum"),
        MALL("mall"),
        SOCIAL_NEWS("social_news"),
        NEWS_DETAILS("news_details"),
        SERVICE_TEL("service_tel"),
        FEEDBACK("feedback"),
        HELPER("helper"),
        HONG_BAO("hong_bao"),
        HONG_BAO_SHARE("hong_bao_share"),
        WEIBO_LOGIN("login_weibo"),
        REGISTER("register"),
        BANNER("banner"),

        ACCOUNT_EARNING_DETAILS("account_earning_details"),
        ACCOUNT_TOTAL_ASSETS("account_total_assets"),
        ACCOUNT_INVEST_TIYANJIN("account_invest_tiyanjin"),
        ACCOUNT_PRINCIPAL("account_principal"),
        ACCOUNT_TRANSIT("account_transit"),
        ACCOUNT_TRANSACTION_HISTORY("account_transaction_history"),
        ACCOUNT_TRANSACTION_WITHDRAW("account_transaction_withdraw"),
        ACCOUNT_TRANSACTION_RECHARGE("account_transaction_recharge"),

        PLAN_TRANSFER("plan_transfer"),
        PLAN_TRANSFER_CONFIRM("plan_transfer_confirm"),
        PLAN_TRANSFER_SUCCESS("plan_transfer_success"),
        PLAN_LIST_DETAILS("plan_list_details"),
        PLAN_LIST_INVEST("plan_list_invest"),
        PLAN_DETAILS_INVEST("plan_details_invest"),
        ;

        private String eventName;

        EventClicks(String eventName) {
            this.eventName = eventName;
        }

        public final String getEventName() {
            return eventName;
        }
    }

    /**
     * getEventId returns the bare result word, e.g. RECHARGE_FAILED gives FAILED.
     */
    public enum RechargeResult {
        RECHARGE_SUCCESS("SUCCESS"),
        RECHARGE_FAILED("FAILED"),
        RECHARGE_PENDING("PENDING"),
        ;

        private String eventId;

        RechargeResult(String eventId) {
            this.eventId = eventId;
        }

        public final String getEventId() {
            return eventId;
        }
    }

    /**
     * The value joins the fixed prefix and the id in decimal, e.g. productId 42 sends TZ_CG_42
     * under TZ_CG_EVENT.
     */
    public static void trackTzCgEvent(Context context, long productId) {
        AnalyticsHelper.onUmengEvent(context, "TZ_CG_EVENT", "TZ_CG_" + productId);
    }
}

/*
 * Sends share analytics through EventTracker using the application context. trackShareClick logs a
 * "click_button" event named by SHARE, and trackShare logs a "share" event named by the given
 * EventShare.
 */
package com.solmero.android.share;

import com.solmero.android.common.AppContext;

import unnamed.EventTracker;

public class ShareEventUtil {
    public static void trackShareClick() {
        EventTracker.track(AppContext.getContext(), "click_button", EventShare.SHARE.getEventName());
    }

    public static void trackShare(EventShare eventShare) {
        EventTracker.track(AppContext.getContext(), "share", eventShare.getEventName());
    }

    /**
     * Each constant carries the event name string that is sent with its event.
     */
    public enum EventShare {
        SHARE("share"),
        SHARE_TO_WEIXIN("share_to_weixin"),
        SHARE_TO_WEIXIN_FRIENDS("share_to_weixin_friends"),
        SHARE_TO_WEIBO("share_to_weibo"),
        SHARE_COPY_LINK("share_copy_link"),
        SHARE_TO_QQ("share_to_qq"),
        SHARE_TO_QQZONE("share_to_qqzone"),
        SHARE_SMS("share_sms"),
        SHARE_QRCODE("share_qrcode");

        private String eventName;

        EventShare(String eventName) {
            this.eventName = eventName;
        }

        public String getEventName() {
            return eventName;
        }
    }
}

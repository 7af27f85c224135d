/*
 * Opens uris outside the router: tel, sms and mailto go straight to an ACTION_VIEW intent,
 * anything else to DeepLinkDispatcher. The nested param classes each read fixed keys from a string
 * map into fields, parsing ids as long.
 */
package com.solmero.lender.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solmero.android.common.UrlHelper;
import com.solmero.android.util.common.Strings;
import com.solmero.android.web.deeplink.DeepLinkDispatcher;

import java.util.Map;

/**
 * Opens tel/sms/mailto and deep link uris.
 */

public final class UriOpener {

    /**
     * A url starting with a slash is first resolved through UrlHelper.resolveUrl; an empty url
     * throws from charAt before the try, which openExternal catches and turns into false.
     */
    private static boolean startIntent(Context context, String url) {
        if (url.charAt(0) == '/') {
            url = UrlHelper.resolveUrl(url);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // ignore error
            return false;
        }
    }

    public final static class PlanCouponParams {
        final long planId;
        final String couponId;

        public PlanCouponParams(Map<String, String> params) {
            // Long.parseLong throws NumberFormatException when planId is missing or not an
            // integer, so construction fails; a missing couponId just leaves null.
            planId = Long.parseLong(params.get("planId"));
            couponId = params.get("couponId");
        }
    }

    /**
     * Null context or uri returns false. tel, sms and mailto schemes, in any case, open through
     * ACTION_VIEW and return true even when startIntent fails. Every other uri goes to
     * DeepLinkDispatcher with "solmero".
     */
    public static boolean openExternal(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }

        try {
            String scheme = uri.getScheme();
            if (Strings.equalsIgnoreCase("tel", scheme)
                    || Strings.equalsIgnoreCase("sms", scheme)
                    || Strings.equalsIgnoreCase("mailto", scheme)) {
                startIntent(context, uri.toString());
                return true;
            }
            return DeepLinkDispatcher.openDeepLink(context, uri.toString(), "solmero");
        } catch (Exception e) {
            // ignore error
        }
        return false;
    }

    public static final class LinkTitleParams {
        final String link;
        final String title;

        public LinkTitleParams(Map<String, String> params) {
            // A missing link or title key leaves that field null.
            this.link = params.get("link");
            this.title = params.get("title");
        }
    }

    public static final class PageParams {
        public static String home = "home";
        public static String financing = "financing";
        public static String discovery = "discovery";
        public static String mine = "mine";

        final String pageName;
        /**
         * pageName comes from the pageName key and is null when absent; nothing here checks it
         * against the four names above.
         */
        public PageParams(Map<String, String> params) {
            this.pageName = params.get("pageName");
        }
    }

    public final static class LoanParams {
        final long loanId;

        public LoanParams(Map<String, String> params) {
            // loanId needs a parsable loanId entry; otherwise NumberFormatException escapes the
            // constructor.
            loanId = Long.parseLong(params.get("loanId"));
        }
    }

    public static final class CampaignParams {
        final long planId;
        private final String title;
        private final String referralKey;
        private final String utmSource;
        private final String utmMedium;
        private final String utmCampaign;

        /**
         * The utm fields read the underscore keys utm_source, utm_medium and utm_campaign; only
         * planId is parsed, so a missing or non-numeric planId is the one entry that makes
         * construction throw.
         */
        public CampaignParams(Map<String, String> params) {
            title = params.get("title");
            planId = Long.parseLong(params.get("planId"));
            referralKey = params.get("referralKey");
            utmSource = params.get("utm_source");
            utmMedium = params.get("utm_medium");
            utmCampaign = params.get("utm_campaign");
        }
    }
}

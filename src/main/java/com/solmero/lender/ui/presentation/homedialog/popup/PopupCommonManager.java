/*
 * Picks one server-configured popup to show and records when it was shown. A popup reappears only
 * if its config timestamp grows, or, when its shown flag is set, on a later day. handleNext either
 * re-shows the cached currentInfo or asks PopupCommonPresenter to load configs.
 * onCommonPopupsLoaded picks one and gives it to the services-package PopupCommonManager queue,
 * which calls back into showBitmapPopup, showAnimationPopup, showPlainPopup or onBitmapCached. The
 * show methods hand the content to PopupCommonDialog, whose Listener callbacks save the shown
 * state and advance or abort the PopupPoolController chain.
 */
package com.solmero.lender.ui.presentation.homedialog.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.airbnb.lottie.LottieComposition;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.ui.presentation.homedialog.services.PopupCommonListener;
import com.solmero.lender.ui.presentation.homedialog.services.PopupCommonPresenter;
import com.solmero.lender.ui.presentation.homedialog.services.PopupPoolController;
import com.solmero.lender.ui.presentation.homedialog.services.popupconfig.PopupConfig;
import com.solmero.lender.ui.presentation.homedialog.services.popupdisplay.BasePopupHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class PopupCommonManager extends BasePopupHandler implements PopupCommonDialog.Listener,
        PopupCommonListener, com.solmero.lender.ui.presentation.homedialog.services.PopupCommonManager.PopupCommonCallback {
    /**
     * File commonpopup, which holds two entries per popup id: the config timestamp of its last
     * showing, and, under id plus showTime, the start of the day it was shown.
     */
    private SharedPreferences prefs;
    /**
     * Calls back into onCommonPopupsLoaded with the configs it loads.
     */
    private PopupCommonPresenter loader = new PopupCommonPresenter(this);
    private boolean fallbackOnFail;
    /**
     * This and fallbackOnFail come from the latest handleNext, and later callbacks use them, so
     * handleNext must run first.
     */
    private PopupPoolController callback;
    /**
     * Fully qualified because it shares this class's simple name.
     */
    private com.solmero.lender.ui.presentation.homedialog.services.PopupCommonManager popupQueue;
    /**
     * Config last passed to a show method. handleNext reuses it instead of loading again, and
     * onDestroy clears it.
     */
    private PopupConfig currentInfo;

    private PopupCommonDialog dialog;

    public PopupCommonManager(boolean deferred, Context context) {
        super(deferred, context);
        prefs = context.getSharedPreferences("commonpopup", Context.MODE_PRIVATE);
        popupQueue = new com.solmero.lender.ui.presentation.homedialog.services.PopupCommonManager(context, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the context makes later show calls see a gone activity and report
        // onPopupFailed. Clearing currentInfo makes the next handleNext load again.
        Log.i("PopupPoolManager", "PopupCommon doClear: " + context);
        context = null;
        currentInfo = null;
        popupQueue.clearCache();
        dialog = null;
    }

    @Override
    public void handleNext(boolean fallbackOnFail, PopupPoolController callback) {
        this.fallbackOnFail = fallbackOnFail;
        this.callback = callback;
        if (currentInfo != null) {
            popupQueue.showPopup(currentInfo);
        } else {
            loader.loadPopups();
        }
    }

    @Override
    public void onCommonPopupsLoaded(List<PopupConfig> infoList) {
        PopupConfig toShow = null;
        if (CollectionUtils.size(infoList) > 0) {
            // The first config in list order that qualifies wins, and the ones after it are not
            // checked.
            for (PopupConfig info : infoList) {
                // The -100 default makes a config qualify when it is first seen. For example,
                // stored 5 against config 7 shows; stored 7 against config 7 falls through to the
                // day check.
                long timestamp = prefs.getLong(info.id, -100);
                if (timestamp < info.timestamp) {
                    toShow = info;
                    break;
                }
                long showTime = prefs.getLong(StringUtils.concat(info.id, "showTime"), -100);
                // A popup with no recorded showing, or with info.shown false, is not eligible for
                // a daily repeat.
                if (showTime <= 0 || !info.shown) {
                    continue;
                }
                long start = startOfDay(showTime);
                long now = startOfDay(System.currentTimeMillis());
                // If it was shown at any time yesterday, start is less than now and it shows
                // again. If it was shown earlier today, the two are equal and it is skipped. -1
                // marks a parse failure in startOfDay.
                if (start < now && start != -1 && now != -1) {
                    toShow = info;
                    break;
                }
            }
        }
        if (toShow != null) {
            Log.i("PopupPoolManager", "PopupCommon  going to show PopupCommon");
            popupQueue.showPopup(toShow);
        } else {
            Log.i("PopupPoolManager", "PopupCommon  do not showPopupCommon, size: " + CollectionUtils.size(infoList));
            // With nothing to show, control passes to the next handler.
            callback.showNext(fallbackOnFail);
        }
    }

    @Override
    public void showPlainPopup(PopupConfig info) {
        Log.i("PopupPoolManager", "PopupCommon commonInfoFailed :" + info);
        // Nothing is displayed here. The case is logged as a failure and control is handed on.
        callback.showNext(fallbackOnFail);
    }

    private static long startOfDay(long timeMillis) {
        Date inputDate = new Date(timeMillis);
        // Formatting and then parsing as yyyy-MM-dd drops the time of day, giving midnight in the
        // default time zone. For example, 14:30 on any day becomes 00:00 of that day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = formatter.parse(formatter.format(inputDate));
            return date.getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    @Override
    public void showBitmapPopup(Bitmap bitmap, PopupConfig info) {
        if (dialog == null) {
            dialog = new PopupCommonDialog();
        }
        Log.i("PopupPoolManager", "PopupCommon commonIconLoaded:" + info);
        // Stored before showing, so that onPopupShown saves this config and a later handleNext can
        // re-show it.
        currentInfo = info;
        String title = info == null ? "" : info.title;
        int order = info == null ? -1 : info.order;
        PopupCommonDialog popupDialog = dialog;
        Context context = this.context;
        String link = info.url;
        String imageUrl = info.icon;
        // The listener is set before the check, so the failure branch can report through it.
        popupDialog.listener = this;
        // Needs a live activity, a bitmap with both dimensions positive, and a non-empty icon URL.
        // Otherwise onPopupFailed hands control on.
        if (!PopupCommonDialog.isActivityGone(context) && bitmap.getWidth() > 0 && bitmap.getHeight() > 0
                && !StringUtils.isEmpty(imageUrl)) {
            popupDialog.context = context;
            popupDialog.link = link;
            popupDialog.imageUrl = imageUrl;
            popupDialog.width = bitmap.getWidth();
            popupDialog.height = bitmap.getHeight();
            popupDialog.bitmap = bitmap;
            popupDialog.popupId = order;
            popupDialog.trackingId = title;
            Log.i("PopupPoolManager", "PopupCommonDialog showIcon w: " + popupDialog.width + " h:" + popupDialog.height);
            popupDialog.show(context, true);
        } else if (popupDialog.listener != null) {
            popupDialog.listener.onPopupFailed();
        }
        // Display is logged whether or not the dialog was shown.
        AnalyticsTracker.logDisplayAtOrder("B1182", "P1001", order, title);
    }

    @Override
    public void showAnimationPopup(LottieComposition composition, PopupConfig info) {
        if (dialog == null) {
            dialog = new PopupCommonDialog();
        }
        Log.i("PopupPoolManager", "PopupCommon commonAnimLoaded: " + info);
        currentInfo = info;
        String trackingId = info == null ? "" : info.title;
        int order = info == null ? -1 : info.order;
        PopupCommonDialog popupDialog = dialog;
        Context context = this.context;
        String link = info.url;
        // The size comes from the config, not from the animation, and feeds the aspect ratio in
        // PopupCommonDialog.show.
        int width = info.width;
        int height = info.height;
        popupDialog.listener = this;
        // Needs a composition and a non-empty link, where the bitmap case needs an icon URL
        // instead.
        if (!PopupCommonDialog.isActivityGone(context) && composition != null && !StringUtils.isEmpty(link)) {
            popupDialog.context = context;
            popupDialog.link = link;
            popupDialog.width = width;
            popupDialog.height = height;
            popupDialog.composition = composition;
            popupDialog.popupId = order;
            popupDialog.trackingId = trackingId;
            Log.i("PopupPoolManager", "PopupCommonDialog showAnim w: " + width + " h:" + height);
            popupDialog.show(context, false);
        } else if (popupDialog.listener != null) {
            popupDialog.listener.onPopupFailed();
        }
        AnalyticsTracker.logDisplayAtOrder("B1182", "P1001", order, trackingId);
    }

    @Override
    public void onBitmapCached() {
        // The queue reports a cached image, and this handler then queues itself on the controller
        // instead of showing now.
        callback.enqueue(this);
    }

    @Override
    public void onPopupCancel() {
        Log.i("PopupPoolManager", "PopupCommon cancel");
        // A cancel always continues with showNext(true), whatever fallbackOnFail is.
        callback.showNext(true);
        popupQueue.clearCache();
    }

    @Override
    public void onPopupShown() {
        // Records the config timestamp and the start of today, so onCommonPopupsLoaded skips this
        // popup until its timestamp grows or a later day arrives.
        if (currentInfo != null) {
            prefs.edit().putLong(currentInfo.id, currentInfo.timestamp)
                    .putLong(StringUtils.concat(currentInfo.id, "showTime"),
                            startOfDay(System.currentTimeMillis()))
                    .apply();
        }
    }

    @Override
    public void onPopupFailed() {
        Log.i("PopupPoolManager", "PopupCommon showFailed");
        callback.showNext(fallbackOnFail);
    }

    @Override
    public void onPopupNext() {
        // Reached only after a click has navigated to a link. Deferred handlers continue the
        // chain, and others abort it.
        Log.i("PopupPoolManager", "PopupCommon nextScene : " + deferred);
        popupQueue.clearCache();
        if (deferred) {
            callback.showNext(true);
        } else {
            callback.abort();
        }
    }

    @Override
    public void reset() {
        // Dismisses the inner AlertDialog if it is showing. A dismiss does not run onPopupCancel,
        // so the chain does not advance from here.
        if (dialog != null && dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
    }
}

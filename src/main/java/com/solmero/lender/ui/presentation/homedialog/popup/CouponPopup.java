/*
 * Shows a coupon dialog as one step in a chain of home-screen popups run by a PopupPoolController.
 * handleNext replays a cached coupon result if one exists. Otherwise it skips when a per-account
 * preference flag is set, or asks CouponPresenter to load coupons from the last stored query date.
 * A loaded result is shown at once, or cached and this handler re-enqueued when the portal screen
 * is not ready. The dialog's dismiss and "look all" callbacks clear the cache and tell the
 * controller how to continue, using the presShowed flag recorded in handleNext.
 */
package com.solmero.lender.ui.presentation.homedialog.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.data.entity.CouponNewContentEntity;
import com.solmero.lender.ui.presentation.coupon.newcoupon.ExpiryFormatter;
import com.solmero.lender.ui.presentation.coupon.newcoupon.view.CouponDialog;
import com.solmero.lender.ui.presentation.coupon.newcoupon.presenter.CouponPresenter;
import com.solmero.lender.ui.presentation.homedialog.services.PopupPoolController;
import com.solmero.lender.ui.presentation.homedialog.services.popupdisplay.BasePopupHandler;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.v3.AppInfoUtils;
import com.solmero.uibinder.TaskFactory;

/**
 * 优惠券弹窗。
 */
public final class CouponPopup extends BasePopupHandler implements CouponDialog.DialogListener {

    private CouponPresenter couponRepo;
    private CouponDialog dialogHelper;
    /**
     * Coupon result that loaded but could not be shown yet; handleNext shows it on the next pass
     * instead of loading again, and dismiss, look-all and onDestroy clear it.
     */
    private CouponNewContentEntity cachedEntity;
    private PopupPoolController dialogCallback;
    /**
     * Whether an earlier popup in the chain was shown, kept from handleNext so onDialogDismissed
     * can pass it on unchanged.
     */
    private boolean presShowed;

    public CouponPopup(boolean deferred, Context context) {
        super(deferred, context);
        couponRepo = new CouponPresenter(TaskFactory.create(), null);
    }

    @Override
    public final boolean isBlocked() {
        // Blocked while no account is stored; once onDestroy has cleared the context, the base
        // class decides.
        if (context != null) {
            return !AccountStore.hasAccount(context);
        }
        return super.isBlocked();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("PopupPoolManager", "PopupCoupon doClear: " + context);
        cachedEntity = null;
        context = null;
        dialogHelper = null;
    }

    @Override
    public final void handleNext(final boolean didShowed, final PopupPoolController dialogCallback) {
        this.dialogCallback = dialogCallback;
        presShowed = didShowed;
        // The cached path skips both the daily flag check and the network load.
        if (cachedEntity != null && context != null) {
            Log.i("PopupPoolManager", "PopupCoupon doCheck: show cache");
            AnalyticsTracker.logDisplayAtOrder("B1182", "P1001", priority, tag);
            showCouponDialog(context, cachedEntity);
            return;
        }
        // Without a context this returns without calling showNext, so the chain does not advance
        // from this handler.
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("CouponDialog", Context.MODE_PRIVATE);
        // The flag key is "CouponDialog" + AccountUtils.getAid() + ExpiryFormatter.formatNow(), so
        // each account has its own flag and a new formatNow value gives a fresh, unset key.
        String isShowed = "CouponDialog" + AccountUtils.getAid() + ExpiryFormatter.formatNow();
        boolean mayNotifyByName = sharedPreferences.getBoolean(isShowed, false);
        if (mayNotifyByName) {
            Log.i("PopupPoolManager", "PopupCoupon do not show today");
            // do not show dialog in the same day.
            dialogCallback.showNext(didShowed);
            return;
        }
        // get last query date.
        long date;
        if (context != null) {
            SharedPreferences sa = context.getSharedPreferences("CouponDialog", Context.MODE_PRIVATE);
            // Falls back to the current time when no query date was stored yet; handleCouponEntity
            // stores the value the server returns.
            date = sa.getLong("CouponDialog" + AccountUtils.getAid() + "queryDate", System.currentTimeMillis());
        } else {
            date = System.currentTimeMillis();
        }
        // The callback receives the loaded entity, which may be null.
        couponRepo.loadCoupon(date, t -> handleCouponEntity(dialogCallback, didShowed, t));

    }

    private void handleCouponEntity(final PopupPoolController dialogCallback,
                                    final boolean didShowed,
                                    CouponNewContentEntity entity) {
        // A zero query date is ignored, so it never overwrites the stored one.
        if (entity != null && entity.getQueryDate() != 0L) {
            long queryDate = entity.getQueryDate();
            if (context != null) {
                SharedPreferences.Editor editor = context.getSharedPreferences("CouponDialog", Context.MODE_PRIVATE).edit();
                editor.putLong("CouponDialog" + AccountUtils.getAid() + "queryDate", queryDate);
                editor.apply();
            }
        }
        // The dialog is shown only for a non-empty coupon list, when
        // PortalActivity.isFinishingNow() is 0 or 3, and when the portal activity is on top.
        if (entity != null && CollectionUtils.isNotEmpty(entity.getList())
                && (PortalActivity.isFinishingNow() == 0
                || PortalActivity.isFinishingNow() == 3) && AppInfoUtils
                .isPortalActivityTop(context)) {
            Log.i("PopupPoolManager", "PopupCoupon show dialog");
            AnalyticsTracker.logDisplayAtOrder("B1182", "P1001", priority, tag);
            showCouponDialog(context, entity);
        } else {
            // A non-empty result that could not be shown is cached and this handler re-enqueued,
            // so a later handleNext takes the cached path.
            if (entity != null && CollectionUtils.isNotEmpty(entity.getList())) {
                cachedEntity = entity;
                dialogCallback.enqueue(this);
                Log.i("PopupPoolManager", "PopupCoupon doCheck save cache");
            }
            Log.i("PopupPoolManager", "PopupCoupon, next presShowed:  " + didShowed);
            // Nothing was shown here, so the incoming didShowed flag is passed on unchanged.
            dialogCallback.showNext(didShowed);
        }
    }

    private void showCouponDialog(final Context context, CouponNewContentEntity entity) {
        if (context == null) {
            return;
        }
        // One CouponDialog is created lazily and reused for later shows.
        if (dialogHelper == null) {
            dialogHelper = new CouponDialog();
        }
        dialogHelper.show(context, entity);
        // Registers this handler so the dialog's dismiss and look-all events reach
        // onDialogDismissed and onLookAll.
        dialogHelper.listener = this;

    }

    @Override
    public final void onDialogDismissed(boolean isNeedUpdateData) {
        cachedEntity = null;
        Log.i("PopupPoolManager", "PopupCoupon onDismiss");
        // When data needs updating, the chain continues as if a popup was shown, whatever
        // presShowed holds.
        if (isNeedUpdateData) {
            dialogCallback.showNext(true);
            return;
        }
        dialogCallback.showNext(presShowed);
    }

    @Override
    public final void onLookAll() {
        AnalyticsTracker.logClickAtOrder("B1004", "P1001", priority, tag);
        cachedEntity = null;
        Log.i("PopupPoolManager", "PopupCoupon nextScene");
        // A deferred handler continues the chain with showNext(true); otherwise the whole chain is
        // aborted.
        if (deferred) {
            dialogCallback.showNext(true);
        } else {
            dialogCallback.abort();
        }
    }

    @Override
    public final void reset() {
        // Only closes a visible dialog; cachedEntity and the dialog helper are kept.
        if (dialogHelper != null) {
            if (dialogHelper.dialog != null) {
                dialogHelper.dialog.dismiss();
            }
        }
    }
}

package com.solmero.lender.ui.presentation.assetmgr.debtsell.map;

import android.content.Intent;
import android.text.TextUtils;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.data.entity.DebtSellQiansudiEntity;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every debt sell presenter shares: the view, the plan and investment being sold (read from
 * the screen's intent) and the transfer mode.
 */
public abstract class BaseDebtSellMapPresenter<T extends DebtSellMapView> extends BasePresenter {

    public static final String EXTRA_PLAN_ID = "planId";
    public static final String EXTRA_USER_INVEST_ID = "userInvestId";
    /** True for a plan transfer (with its free quota), false for one investment's notes. */
    public static final String EXTRA_FREE_TRANSFER = "freeTransfer";
    public static final String EXTRA_TITLE = "title";

    /** Cleared by the host when it goes away; results arriving later check for null. */
    public T view;
    protected final long planId;
    protected final long userId;
    private final boolean freeTransfer;
    private final ServiceLocator serviceLocator;
    /** The cash-out offer last shown next to the fee; its link opens when tapped. */
    protected DebtSellQiansudiEntity qiansudiEntity;

    protected BaseDebtSellMapPresenter(TaskFactory taskFactory, ServiceLocator serviceLocator, T view) {
        super(taskFactory, serviceLocator);
        this.serviceLocator = serviceLocator;
        this.view = view;
        Intent intent = view instanceof android.app.Activity ? ((android.app.Activity) view).getIntent() : null;
        planId = intent == null ? 0 : intent.getLongExtra(EXTRA_PLAN_ID, 0);
        userId = intent == null ? 0 : intent.getLongExtra(EXTRA_USER_INVEST_ID, 0);
        freeTransfer = intent != null && intent.getBooleanExtra(EXTRA_FREE_TRANSFER, false);
    }

    /** Starts loading; the host calls it once its widgets are in place. */
    public final void init() {
        onInit(serviceLocator);
    }

    protected void onInit(ServiceLocator serviceLocator) {
    }

    protected final T getMapView() {
        return view;
    }

    protected final boolean isFreeTransfer() {
        return freeTransfer;
    }

    /** The cash-out offer next to the fee is shown only where its breaker is on. */
    protected final boolean isQiansudiEnabled() {
        return BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableQianSuDi");
    }

    /** A title given by the opener replaces the plan name title. */
    protected final boolean hasCustomTitle() {
        Intent intent = view instanceof android.app.Activity ? ((android.app.Activity) view).getIntent() : null;
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra(EXTRA_TITLE));
    }

    /** The analytics payload of this screen's events: the plan and the mode. */
    protected final JSONObject getTrackPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("planId", planId);
            payload.put("freeTransfer", freeTransfer);
        } catch (JSONException ignored) {
            // keys and values are plain, so put never fails here
        }
        return payload;
    }

    public final JSONObject getTrackingData() {
        return getTrackPayload();
    }

    public final DebtSellQiansudiEntity getQianSuDiLink() {
        return qiansudiEntity;
    }
}

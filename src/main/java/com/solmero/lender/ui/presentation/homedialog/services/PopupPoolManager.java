/*
 * Turns fetched popup info into a queue of display handlers and runs them one at a time.
 * loadPopups asks PopupInfoPresenter to fetch, and the result returns through onPopupInfoLoaded,
 * which rebuilds the queue in received order and starts the first handler. Handlers drive the pool
 * through PopupPoolController: showNext advances, enqueue parks a handler in the deferred queue,
 * abort destroys the current and deferred ones. resumeQueue later replays deferred handlers once
 * the main queue has drained, and release tears everything down and drops the context.
 */
package com.solmero.lender.ui.presentation.homedialog.services;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ui.presentation.homedialog.popup.PopupCommonManager;
import com.solmero.lender.ui.presentation.homedialog.popup.CouponPopup;
import com.solmero.lender.ui.presentation.homedialog.popup.DepositGuidePopup;
import com.solmero.lender.ui.presentation.homedialog.popup.ESignaturePopup;
import com.solmero.lender.ui.presentation.homedialog.popup.RiskAppraisalPopup;
import com.solmero.lender.ui.presentation.homedialog.services.entity.PopupInfoEntity;
import com.solmero.lender.ui.presentation.homedialog.services.popupdisplay.BasePopupHandler;
import com.solmero.lender.ui.presentation.homedialog.services.popupdisplay.PopupHandler;

import java.util.ArrayDeque;
import java.util.List;

/**
 * 首页弹窗的分发控制中心：把拉取到的弹窗消息归类为各类弹窗，并依次分发展示
 */
public final class PopupPoolManager implements PopupPoolController, PopupInfoListener {

    private Context context;

    /**
     * 待展示的弹窗队列
     */
    private ArrayDeque<PopupHandler> queue = new ArrayDeque<>();
    /**
     * Holds every handler built by the last onPopupInfoLoaded; cleared on each load and by
     * release.
     */
    private ArrayDeque<PopupHandler> createdPopups = new ArrayDeque<>();
    /**
     * Handlers parked through enqueue; resumeQueue moves them back into queue.
     */
    private ArrayDeque<PopupHandler> deferredPopups = new ArrayDeque<>();

    private PopupInfoPresenter popupInfoLoader = new PopupInfoPresenter(this);
    /**
     * The handler being processed; null means nothing is running, which resumeQueue relies on.
     */
    private PopupHandler currentPopup;
    /**
     * Passed to each handler's process as whether a popup was already shown; showNext copies its
     * argument here, abort sets it true and release resets it.
     */
    private boolean preShowed = false;

    public PopupPoolManager(Context context) {
        this.context = context;
    }

    @Override
    public void onPopupInfoLoaded(List<PopupInfoEntity> entities) {
        // Same rule as PopupCommonManager.isContextGone: null, or a destroyed or finishing
        // Activity, means the data is dropped.
        boolean contextGone;
        if (context == null) {
            contextGone = true;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            contextGone = activity.isDestroyed() || activity.isFinishing();
        } else {
            contextGone = false;
        }
        if (contextGone) {
            Log.i("PopupPoolManager", "activity has destroied, drop the data");
            return;
        }
        // 根据返回结果，解析出来展示的类型，把指令设置到pop里面
        createdPopups.clear();
        queue.clear();
        deferredPopups.clear();
        for (PopupInfoEntity popupInfo : entities) {
            BasePopupHandler handler = null;
            boolean forceShown;
            PopupInfoEntity.CustomFieldJson customFieldJson = popupInfo.getCustomFieldJson();
            if (customFieldJson != null && customFieldJson.isForce()) {
                forceShown = true;
            } else {
                forceShown = false;
            }
            // Unknown or missing content types are skipped.
            if (popupInfo.getContent() == null) {
                continue;
            }
            // Content "Coupon" with force set builds CouponPopup(true, context); any content
            // string outside the five cases hits default, leaves handler null and adds nothing.
            switch (popupInfo.getContent()) {
                case "Coupon": { //红包
                    handler = new CouponPopup(forceShown, this.context);
                    createdPopups.add(handler);
                    break;
                }
                case "E-signature": { //e签宝
                    handler = new ESignaturePopup(forceShown, this.context);
                    createdPopups.add(handler);
                    break;
                }
                case "RiskAppraisal": { //风险测评;
                    handler = new RiskAppraisalPopup(forceShown, this.context);
                    createdPopups.add(handler);
                    break;
                }
                case "Deposit": { //存管
                    handler = new DepositGuidePopup(forceShown, this.context);
                    createdPopups.add(handler);
                    break;
                }
                case "Normal": { //普通广告
                    handler = new PopupCommonManager(forceShown, this.context);
                    createdPopups.add(handler);
                    break;
                }
                default: {
                    break;
                }
            }
            // Each handler takes the entity's order as priority and its title as tag; the queue
            // keeps the received sequence, which PopupInfoPresenter already put forced first.
            if (handler != null) {
                handler.priority = popupInfo.getOrder();
                handler.tag = popupInfo.getTitle();
                // 加入到指定集合
                queue.addLast(handler);
            }
        }
        Log.i("PopupPoolManager", "popupPoolInfosLoaded, size: " + CollectionUtils.size(queue));
        // currentPopup is set before process runs, so a handler that calls showNext or abort from
        // process acts on itself as current.
        PopupHandler first = this.queue.pollFirst();
        currentPopup = first;
        Log.i("PopupPoolManager", "popupPoolInfosLoaded first:" + first);
        if (first != null) {
            first.process(preShowed, this);
        }
    }

    @Override
    public void showNext(boolean cancelAnimation) {
        preShowed = cancelAnimation;
        // An empty queue leaves currentPopup null, which lets resumeQueue start deferred handlers
        // later.
        currentPopup = queue.pollFirst();
        Log.i("PopupPoolManager", "PopupPoolManager next: " + currentPopup + " preShowed:" + cancelAnimation);
        if (currentPopup != null) {
            currentPopup.process(preShowed, this);
        }
    }

    @Override
    public void abort() {
        Log.i("PopupPoolManager", "----abort----");
        // Only the current and deferred handlers are destroyed; handlers still waiting in queue
        // stay there.
        if (currentPopup != null) {
            currentPopup.destroy();
        }
        for (PopupHandler popup : deferredPopups) {
            popup.destroy();
        }
        deferredPopups.clear();
        currentPopup = null;
        // Handlers processed after an abort are told a popup was already shown.
        preShowed = true;
    }

    @Override
    public void enqueue(PopupHandler handler) {
        // 放到延迟队列
        if (!deferredPopups.contains(handler)) {
            deferredPopups.add(handler);
        }
    }

    public final void resumeQueue() {
        // Deferred handlers replay only when nothing is running and the main queue is empty; they
        // are copied in deferred order and the first starts with the current preShowed.
        if (currentPopup == null && CollectionUtils.size(deferredPopups) > 0 && CollectionUtils.size(queue) <= 0) {
            queue.addAll(new ArrayDeque<>(deferredPopups));
            deferredPopups.clear();
            PopupHandler first = queue.pollFirst();
            currentPopup = first;
            if (first != null) {
                first.process(preShowed, this);
            }
        } else if (currentPopup != null) {
            // While a handler is running, it is instead given this controller through setNext.
            currentPopup.setNext(this);
        }
    }

    /**
     * 加载广告消息
     */
    public final void loadPopups() {
        // The loader is created with the field and never cleared here, so this starts a fetch
        // whose result lands in onPopupInfoLoaded.
        if (popupInfoLoader != null) {
            popupInfoLoader.loadPopups();
        }
    }

    /**
     * 清理资源
     */
    public final void release() {
        // Current and queued handlers are reset and then destroyed; deferred handlers are only
        // removed from their deque.
        if (currentPopup != null) {
          currentPopup.reset();
          currentPopup.destroy();
        }
        for (PopupHandler popup : queue) {
            popup.reset();
            popup.destroy();
        }
        // With context null, a later onPopupInfoLoaded treats the context as gone and drops its
        // data.
        context = null;
        queue.clear();
        deferredPopups.clear();
        createdPopups.clear();
        preShowed = false;
        currentPopup = null;
    }


}

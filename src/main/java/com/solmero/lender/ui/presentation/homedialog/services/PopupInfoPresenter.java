/*
 * Fetches popup info entities from the home popup repository in a background task, splits them
 * into forced and normal groups, sorts each group by ascending order and joins forced before
 * normal. loadPopups wires fetchPopups as the task work and dispatchPopups as the result callback.
 * dispatchPopups drops null or empty results, so the listener fires only when there is something
 * to show. Entities are passed on as they are, without conversion.
 */
package com.solmero.lender.ui.presentation.homedialog.services;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.homedialog.services.entity.PopupInfoEntity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Destroyable;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 独立的加载器，只负责消息的拉取、分拣与回调
 * <p>
 * 回调给外部拉取到的消息
 */
public final class PopupInfoPresenter extends Presenter {


    private PopupInfoListener listener;

    private final Comparator<PopupInfoEntity> comparator = (o1, o2) -> compareByOrder(o1, o2);

    /**
     * 按order升序排列：order数字越小越靠前
     */
    private static int compareByOrder(PopupInfoEntity o1, PopupInfoEntity o2) {
        // Returns 1, 0 or -1 for ascending order; Collections.sort is stable, so equal orders keep
        // their fetched sequence.
        int order1 = o1.getOrder();
        int order2 = o2.getOrder();
        if (order1 > order2) {
            return 1;
        } else if (order1 == order2) {
            return 0;
        } else {
            return -1;
        }
    }

    public PopupInfoPresenter(PopupInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 开始加载弹窗消息
     * 没有消息时不回调
     */
    public final void loadPopups() {
        TaskFactory.create()
                .<List>newTaskBuilder()
                .setLifecycle((Destroyable) null)
                .setWork((Work<List>) () -> fetchPopups())
                .setResultCallback(popups -> dispatchPopups(popups)).runSilently();
    }

    private List<PopupInfoEntity> fetchPopups() {
        SingletonHolder.getInstance();
        // The SingletonHolder.getInstance() result on the line above is discarded.
        ListEntity<PopupInfoEntity> orNull = ServiceLocator.instance.repositories.getHomePopupRepository().getPopupInfoList();
        if (orNull != null && CollectionUtils.size(orNull.getList()) > 0) {
            List<PopupInfoEntity> list = orNull.getList();

            List<PopupInfoEntity> forced = new ArrayList<>();
            List<PopupInfoEntity> normal = new ArrayList<>();
            for (PopupInfoEntity config : list) {
                PopupInfoEntity.CustomFieldJson customFieldJson = config.getCustomFieldJson();
                boolean forceShown;
                // An entity is forced only when it has custom fields and isForce() is true;
                // missing custom fields mean normal.
                if (customFieldJson != null && customFieldJson.isForce()) {
                    forceShown = true;
                } else {
                    forceShown = false;
                }
                if (forceShown) {
                    forced.add(config);
                } else {
                    normal.add(config);
                }
            }
            // Sorting the groups apart keeps every forced entity ahead of every normal one: forced
            // orders 5 and 2 with normal order 1 give 2, 5, 1.
            Collections.sort(forced, comparator);
            Collections.sort(normal, comparator);
            List<PopupInfoEntity> arrayList = new ArrayList<>();
            arrayList.addAll(forced);
            arrayList.addAll(normal);
            if (CollectionUtils.size(arrayList) > 0) {
                return arrayList;
            }
        }
        // Reached for a null wrapper or empty source list, which dispatchPopups then suppresses.
        return null;
    }

    private void dispatchPopups(List<PopupInfoEntity> popups) {
        if (listener != null
                && CollectionUtils.size(popups) > 0) {
            listener.onPopupInfoLoaded(popups);
        }
    }

}

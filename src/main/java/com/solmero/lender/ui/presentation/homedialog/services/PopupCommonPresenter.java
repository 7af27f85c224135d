/*
 * Fetches the common popup list from the home popup repository in a background task, maps each
 * entity to a PopupConfig, sorts by ascending order and hands the result to PopupCommonListener.
 * loadPopups wires fetchPopups as the task work and dispatchPopups as the result callback, passing
 * a null lifecycle. The listener receives null when the repository returns no entries.
 */
package com.solmero.lender.ui.presentation.homedialog.services;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.homedialog.services.entity.PopupCommonEntity;
import com.solmero.lender.ui.presentation.homedialog.services.popupconfig.PopupConfig;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Destroyable;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PopupCommonPresenter extends Presenter {

    private PopupCommonListener listener;

    private final Comparator<PopupConfig> comparator = (o1, o2) -> compareByOrder(o1, o2);

    /**
     * 按order升序排列：order数字越小越靠前
     */
    private static int compareByOrder(PopupConfig o1, PopupConfig o2) {
        // Returns 1, 0 or -1 so Collections.sort yields ascending order; orders 3, 1, 2 sort to 1,
        // 2, 3, and equal orders keep their fetched order because that sort is stable.
        int order1 = o1.order;
        int order2 = o2.order;
        if (order1 > order2) {
            return 1;
        } else if (order1 == order2) {
            return 0;
        } else if (order1 < order2) {
            return -1;
        }
        throw new RuntimeException("popup common compare error");
    }

    public PopupCommonPresenter(PopupCommonListener listener) {
        this.listener = listener;
    }

    /**
     * 开始单独的加载common的消息
     * 可能加载到null
     */
    public final void loadPopups() {
        TaskFactory.create()
                .<List>newTaskBuilder()
                .setLifecycle((Destroyable) null)
                .setWork((Work<List>) () -> fetchPopups())
                .setResultCallback(popups -> {
                    dispatchPopups(popups);
                }).runSilently();
    }

    /**
     * Runs as the task work; the value returned by SingletonHolder.getInstance() is discarded.
     */
    private List fetchPopups() {
        SingletonHolder.getInstance();
        ListEntity<PopupCommonEntity> orNull = ServiceLocator.instance.repositories.getHomePopupRepository().getPopupCommonList();
        // A null wrapper or an empty list yields null rather than an empty list, and
        // dispatchPopups still passes that null to the listener.
        if (orNull != null && CollectionUtils.size(orNull.getList()) > 0) {
            List<PopupConfig> arrayList = new ArrayList<>();
            List<PopupCommonEntity> list = orNull.getList();
            for (PopupCommonEntity entity : list) {
                PopupConfig config = new PopupConfig();
                PopupCommonEntity.CustomFieldJson field = entity.getCustomFieldJson();
                config.icon = entity.getIcon();
                config.id = entity.getId();
                config.title = entity.getTitle();
                config.timestamp = entity.getModifyDate();
                config.url = entity.getUrl();
                config.order = entity.getOrder();
                // Without custom fields, animation, height, width and shown keep whatever
                // PopupConfig initialises them to.
                if (field != null) {
                    config.animation = field.getAnimationShow();
                    config.height = field.getHeight();
                    config.width = field.getWidth();
                    // The everyday flag from the custom fields is stored in shown.
                    config.shown = field.isEveryday();
                }
                arrayList.add(config);
            }
            Collections.sort(arrayList, comparator);
            return arrayList;
        } else {
            return null;
        }
    }

    private void dispatchPopups(List popups) {
        // Unlike PopupInfoPresenter, a null or empty result is still delivered here; only a
        // missing listener stops it.
        if (listener != null) {
            listener.onCommonPopupsLoaded(popups);
        }
    }
}

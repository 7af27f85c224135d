/*
 * Sends two repository requests in one batch and turns their results into at most two resources.
 * The first item of the first result is tagged as a banner, and the first item of the second as a
 * full-screen animation. The cells are read back in the order they were added, so the order of the
 * add calls decides which tag each result gets.
 */
package com.solmero.lender.ui.presentation.skin.service.resource;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 远程资源查询服务
 */

public class ResourceLoader extends AbstractHandler {

    public static List<LenderResourceEntity> loadResources() {
        BatchExecutor executor = new BatchExecutor();
        executor.add(ServiceLocator.getRepositoryManager().getLenderResourceRepository().getLenderResources());
        executor.add(ServiceLocator.getRepositoryManager().getLenderResourceRepository().getLenderResourceList());
        // Cells are read only after apply. The first one taken from the iterator is treated as
        // banners and the second as animations, so swapping the two add calls swaps the tags.
        executor.apply();
        Iterator iterator = executor.iterator();
        List<LenderResourceEntity> list = new ArrayList<>();

        // banner
        if (iterator.hasNext()) {
            BatchCell batchCell = (BatchCell) iterator.next();
            // An ApiV2Exception from this cell is swallowed, so a failed banner request still lets
            // the animation cell be read.
            try {
                ListEntity listEntity = (ListEntity) batchCell.await();
                // A null or empty list adds nothing. Only index 0 is kept, so three banners
                // returned still give one banner entry.
                if (listEntity != null && CollectionUtils.sizeOf(listEntity.getList()) > 0) {
                    List list1 = ((List<LenderResourceEntity>) listEntity.getList());
                    LenderResourceEntity resourceEntity = ((LenderResourceEntity)list1.get(0));
                    resourceEntity.setResourceType(LenderResourceEntity.TYPE_BANNER);
                    list.add(resourceEntity);
                }
            } catch (ApiV2Exception e) {
            }

        }

        // fullAnim
        if (iterator.hasNext()) {
            BatchCell batchCell = (BatchCell) iterator.next();
            // Same handling as the banner cell: an error adds nothing, and only the first item is
            // tagged TYPE_FULL_ANIM.
            try {
                ListEntity listEntity = (ListEntity) batchCell.await();
                if (listEntity != null && CollectionUtils.sizeOf(listEntity.getList()) > 0) {
                    List list1 = ((List<LenderResourceEntity>) listEntity.getList());
                    LenderResourceEntity resourceEntity = ((LenderResourceEntity)list1.get(0));
                    resourceEntity.setResourceType(LenderResourceEntity.TYPE_FULL_ANIM);
                    list.add(resourceEntity);
                }
            } catch (ApiV2Exception e) {
            }

        }
        // May be empty but is never null; ResourceManager skips the empty case.
        return list;
    }
}

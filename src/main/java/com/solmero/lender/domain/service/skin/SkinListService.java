/*
 * Produces the list shown for skin management: one built-in default entry followed by one entry
 * per market skin fetched from the reward repository. buildSkinList runs RequestGuard.check,
 * fetches the markets, and delegates to fillSkinModels, which copies each market skin's fields
 * into a SkinManageModel. Download state comes from SkinStore, and in-use state comes from
 * comparing ids with the store's current skin. When market skins exist, the list is then sorted so
 * that the entry in use comes first.
 */
package com.solmero.lender.domain.service.skin;

import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.core.request.RequestGuard;
import com.solmero.lender.data.entity.Skin;
import com.solmero.lender.data.entity.skin.MarketEntity;
import com.solmero.lender.domain.model.skin.SkinManageModel;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SkinListService extends BaseService {

    public SkinListService(RepositoryManager repositoryManager, ServiceRegistry serviceRegistry) {
        super(repositoryManager, serviceRegistry);
    }

    /**
     * contained is passed unchanged to fetchMarkets; the result list is never null, and it always
     * holds at least the default entry.
     */
    public final List<SkinManageModel> buildSkinList(SkinStore skinStore,boolean contained) {
        List<SkinManageModel> skins = new ArrayList<>();
        RequestGuard.check();
        List<MarketEntity> marketSkins = ServiceLocator.Holder.INSTANCE.repositoryManager.getRewardRepository().
                fetchMarkets(contained).getList();
        fillSkinModels(skinStore, marketSkins, skins);
        return skins;
    }

    /**
     * Fill the skin model list
     */
    private void fillSkinModels(SkinStore skinStore, List<MarketEntity> marketSkins, List<SkinManageModel> skins) {
        SkinManageModel defaultSkin;
        MarketEntity marketEntity;
        SkinManageModel skinModel;
        Skin currentSkin;
        currentSkin = skinStore.getCurrentSkin();
        // add default skin
        defaultSkin = new SkinManageModel();
        defaultSkin.setId("");
        defaultSkin.setDefault(true);
        defaultSkin.setVersion(0);
        defaultSkin.setSkinLink("");
        defaultSkin.setModifyDate(0L);
        defaultSkin.setDownloaded(true);
        // The default entry is marked in use only when a current skin exists and its id equals the
        // default's id.
        defaultSkin.setInUse(currentSkin != null && StringUtils.isEqual((CharSequence) currentSkin.getId(), (CharSequence) defaultSkin.getId()));
        skins.add(defaultSkin);
        // With no market skins the method returns early, so the list holds only the default entry
        // and is never sorted.
        if (CollectionUtils.isEmpty(marketSkins)) {
            return;
        }
        for (int i = 0; i < marketSkins.size(); i++) {
            marketEntity = marketSkins.get(i);
            skinModel = new SkinManageModel();
            skinModel.setId(marketEntity.getId());
            skinModel.setDefault(false);
            skinModel.setVersion(marketEntity.getVersion());
            // The preview images are appended to the model's existing thumbnail list rather than
            // replacing it.
            skinModel.getThumbnails().addAll(Arrays.asList(marketEntity.getPreviewImage()));
            skinModel.setEffectiveEndDate(marketEntity.getEffectiveEndDate());
            skinModel.setMinimumEffectiveAppVersion(marketEntity.getMinimumEffectiveAppVersion());
            skinModel.setEffectiveStartDate(marketEntity.getEffectiveStartDate());
            skinModel.setDownloadEndDate(marketEntity.getDownloadEndDate());
            skinModel.setDownloadStartDate(marketEntity.getDownloadStartDate());
            skinModel.setName(marketEntity.getName());
            skinModel.setSkinLink(marketEntity.getZipUrl());
            skinModel.setModifyDate(marketEntity.getModifyDate());
            // The whole model is passed to the store, so the check can use any field set above,
            // such as the id or version.
            skinModel.setDownloaded(skinStore.isSkinDownloaded(skinModel));
            skinModel.setInUse(currentSkin != null && StringUtils.isEqual((CharSequence) currentSkin.getId(), (CharSequence) skinModel.getId()));
            skins.add(skinModel);
        }
        // Sorting happens only after every entry is added; for example, default, A and B with B in
        // use becomes B, default, A, because Collections.sort is stable and keeps default before
        // A.
        Collections.sort(skins, new SkinInUseComparator());
    }

    /**
     * Puts the skin in use (inUse == true) at the top of the list
     */
    final class SkinInUseComparator implements Comparator {

        @Override
        public final int compare(Object lhs, Object rhs) {
            Skin s1 = (Skin) lhs;
            Skin s2 = (Skin) rhs;
            // An in-use left side sorts first, an in-use right side sorts second, and two entries
            // that are both not in use compare equal, so their order is kept.
            if (s1.isInUse()) {
                return -1;
            }
            if (s2.isInUse()) {
                return 1;
            }
            return 0;
        }
    }

}

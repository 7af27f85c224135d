/*
 * Builds the two BannerApi requests, one for banners and one for fullscreen animations, and
 * returns each wrapped in a Cell instead of executing it here.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.cell.Cell;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.skin.service.resource.BannerApi;
import com.solmero.lender.ui.presentation.skin.service.resource.LenderResourceEntity;

import retrofit2.Call;

/**
 * Lender 资源repository
 */
public class LenderResourceRepository extends CallRepository {
    public LenderResourceRepository() {
        init();
    }

    /**
     * Banners come from getBanners. The element type is the same as in getLenderResourceList, so
     * callers tell the two lists apart only by which method they called.
     */
    public final Cell<ListEntity<LenderResourceEntity>> getLenderResources() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(BannerApi.class).getBanners();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }

    /**
     * Built from getFullscreenAnimations rather than getBanners, despite the generic name; the
     * return type matches getLenderResources.
     */
    public final Cell<ListEntity<LenderResourceEntity>> getLenderResourceList() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(BannerApi.class).getFullscreenAnimations();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }
}

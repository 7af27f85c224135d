/*
 * Fetches skin data from SkinApi, either the latest skin for a version or a skin by its sha code.
 * Both methods run the call at once through dataSource.execute and cast to LenderSkinEntity.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.ui.presentation.skin.service.skin.LenderSkinEntity;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinApi;

import retrofit2.Call;

/**
 * 皮肤相关的Repository.
 */
public class LenderSkinRepository extends CallRepository {
    public LenderSkinRepository() {
        init();
    }

    public final LenderSkinEntity getSkin(String version) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The second argument is always the literal false; callers can choose only the version
            // string.
            call = dataSource.create(SkinApi.class).getLatestSkin(version, false);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LenderSkinEntity) dataSource.execute(call);
    }

    public final LenderSkinEntity getSkinById(String shaCode) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The sha code is forwarded to getSkinByUrl unchanged, so the lookup key is the
            // caller's string as is.
            call = dataSource.create(SkinApi.class).getSkinByUrl(shaCode);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (LenderSkinEntity) dataSource.execute(call);
    }
}

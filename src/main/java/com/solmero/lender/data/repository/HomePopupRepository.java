/*
 * Fetches two popup lists from PopupApi: the popup pool and the common popups. Both methods follow
 * the same steps: call beforeRequest, build the call, turn build failures into RepositoryException
 * 10006, then execute the call and cast its result to ListEntity.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.homedialog.services.entity.PopupCommonEntity;
import com.solmero.lender.ui.presentation.homedialog.services.entity.PopupInfoEntity;
import com.solmero.lender.ui.presentation.homedialog.services.popupapi.PopupApi;

import retrofit2.Call;

public class HomePopupRepository extends CallRepository {

    public HomePopupRepository() {
        init();
    }

    public final ListEntity<PopupInfoEntity> getPopupInfoList() {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(PopupApi.class).fetchPopupPool();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The raw ListEntity cast is unchecked, so the PopupInfoEntity element type is not
        // verified here. A wrong payload would only fail where the elements are read.
        return (ListEntity) dataSource.execute(call);
    }

    public final ListEntity<PopupCommonEntity> getPopupCommonList(){
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(PopupApi.class).fetchCommonPopup();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The same unchecked cast as above, here for PopupCommonEntity elements.
        return (ListEntity) dataSource.execute(call);
    }
}

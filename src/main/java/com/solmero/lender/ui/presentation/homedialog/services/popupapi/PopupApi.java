/*
 * Declares two Retrofit GET calls on the same items endpoint that differ only in the type query.
 * With iPopupPool, each list element is a PopupInfoEntity; with iCommonPopup, each is a
 * PopupCommonEntity. Each list is wrapped in ListEntity and then ContentWrapper.
 */
package com.solmero.lender.ui.presentation.homedialog.services.popupapi;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.homedialog.services.entity.PopupCommonEntity;
import com.solmero.lender.ui.presentation.homedialog.services.entity.PopupInfoEntity;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PopupApi {

    /**
     * GET:
     * /feapi/items?type=iPopupPool
     */
    @GET("/feapi/items?type=iPopupPool")
    Call<ContentWrapper<ListEntity<PopupInfoEntity>>> fetchPopupPool();

    /**
     * GET:
     * /feapi/items?type=iCommonPopup
     */
    @GET("/feapi/items?type=iCommonPopup")
    Call<ContentWrapper<ListEntity<PopupCommonEntity>>> fetchCommonPopup();
}

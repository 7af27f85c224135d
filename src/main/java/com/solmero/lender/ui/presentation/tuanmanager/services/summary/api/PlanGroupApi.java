package com.solmero.lender.ui.presentation.tuanmanager.services.summary.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.summary.entity.TuanGroupInfo;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The plan groups the user holds, for the plan manager's summary.
 */
public interface PlanGroupApi {

    @GET("api/v2/asset/plan-notes/groups")
    Call<ContentWrapper<ListEntity<TuanGroupInfo>>> fetchGroups();
}

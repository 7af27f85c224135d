/*
 * Declares a Retrofit call that fetches system announcements one page at a time. The fixed query
 * string repeats type, so activity reminders and system notifications arrive in one list.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.v3.net.api_v2.content.SysMsg;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AnnouncementApi {

    /**
     * 分页获取系统消息
     */
    @GET("/feapi/announcements?type=activity_reminder&type=system_notification&platform=mobile")
    Call<ContentWrapper<SysMsg>> getSysMsgsPage(@Query("page") int page, @Query("pageSize") int pageSize);
}

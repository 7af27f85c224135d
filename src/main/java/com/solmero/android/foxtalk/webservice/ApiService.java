/*
 * Retrofit declaration of the customer chat endpoints: message history and acknowledgement, chat
 * creation, transfer and rating, employee lookup, sending messages, image upload and unread
 * counts. Each call returns a Flowable of an ApiResponse envelope, and the request is sent only
 * when that Flowable is subscribed. Every method also sets a v header, with one of two fixed
 * values.
 */
package com.solmero.android.foxtalk.webservice;

import com.solmero.android.foxtalk.webservice.request.CreateSessionRequest;
import com.solmero.android.foxtalk.webservice.request.EmployeeIdsRequest;
import com.solmero.android.foxtalk.webservice.request.EvaluateRequest;
import com.solmero.android.foxtalk.webservice.request.SendMessageRequest;
import com.solmero.android.foxtalk.webservice.request.TransferRequest;
import com.solmero.android.foxtalk.webservice.response.ChatEmployeeResponse;
import com.solmero.android.foxtalk.webservice.response.EmployeeResponse;
import com.solmero.android.foxtalk.webservice.response.HistoryMessageResponse;
import com.solmero.android.foxtalk.webservice.response.UnreadCountResponse;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    @GET("saas/im/customer/message/list")
    @Headers("v:20170123")
    Flowable<ApiResponse<HistoryMessageResponse>> getCustomerMessages();

    /**
     * Paths starting with a slash resolve against the host root and ignore any path in the base
     * URL; paths without one are appended to it. The score is returned in the same shape used to
     * submit a rating.
     */
    @GET("/restful/api/im/getChatScore")
    @Headers("v:20180828")
    Flowable<ApiResponse<EvaluateRequest>> getChatScore(@Query("imChatId") long imChatId);

    /**
     * Pages backwards by passing the time of the oldest message already held, plus the page size.
     */
    @GET("saas/im/customer/message/list")
    @Headers("v:20170123")
    Flowable<ApiResponse<HistoryMessageResponse>> getCustomerMessagesPage(@Query("lastMsgTime") long lastMsgTime,
                                                                          @Query("pageSize") int pageSize);

    /**
     * Acknowledges the messages of one session up to and including maxMessageTime.
     */
    @GET("/saas/im/customer/message/ack")
    @Headers("v:20170123")
    Flowable<ApiResponse<Void>> ackMessages(@Query("maxMessageTime") long maxMessageTime,
                                            @Query("sessionId") long sessionId);

    @POST("restful/api/im/createImChat")
    @Headers({"Content-Type: application/json", "v:20180828"})
    Flowable<ApiResponse<ChatEmployeeResponse>> createChat(@Body CreateSessionRequest param);

    @POST("restful/api/im/transferImChat")
    @Headers({"Content-Type: application/json", "v:20180828"})
    Flowable<ApiResponse<Object>> transferChat(@Body TransferRequest param);

    @Headers("v:20180828")
    @POST("/restful/api/im/estimateChat")
    Flowable<ApiResponse<Void>> estimateChat(@Body EvaluateRequest param);

    @Headers("v:20180828")
    @POST("/restful/api/im/getEmployees")
    Flowable<ApiResponse<List<EmployeeResponse>>> getEmployees(@Body EmployeeIdsRequest param);

    @Headers("v:20180828")
    @POST("restful/api/im/sendMessage")
    Flowable<ApiResponse<Void>> sendMessage(@Body SendMessageRequest param);

    /**
     * The part name closes the quote early to add a filename, so the body goes out as a file part
     * named image.jpg. The response data is a String.
     */
    @Multipart
    @Headers("v:20170123")
    @POST("saas/im/uploadFile")
    Flowable<ApiResponse<String>> uploadImage(@Part("file\"; filename=\"image.jpg") RequestBody file);

    /**
     * The unread count includes closed chats as well.
     */
    @GET("/restful/api/im/getUnReadCountIncludeClosed")
    @Headers({"v:20180828"})
    Flowable<ApiResponse<UnreadCountResponse>> getUnreadCount();

}

/*
 * Builds an RxJava step that enriches a page of history messages with sender details from the
 * employee service before passing the page on. Sender ids are collected, looked up in one
 * getEmployees call, and matching message senders get a user type and nickname in place. The same
 * response object is emitted in every case, so a failed lookup leaves messages unenriched rather
 * than failing the stream. getWebService builds the ApiService against the current environment's
 * base URL.
 */
package com.solmero.android.foxtalk;

import android.content.Context;

import com.solmero.android.drevent.model.User;
import com.solmero.android.drsocket.util.Endpoints;
import com.solmero.android.foxtalk.util.UserTypeHelper;
import com.solmero.android.foxtalk.webservice.ApiClientFactory;
import com.solmero.android.foxtalk.webservice.ApiResponse;
import com.solmero.android.foxtalk.webservice.ApiService;
import com.solmero.android.foxtalk.webservice.request.EmployeeIdsRequest;
import com.solmero.android.foxtalk.webservice.response.EmployeeResponse;
import com.solmero.android.foxtalk.webservice.response.HistoryMessageResponse;
import com.solmero.android.foxtalk.webservice.response.MessageResponse;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final public class ChatMessageHelper {

    public static Function<ApiResponse<HistoryMessageResponse>,
            Publisher<ApiResponse<HistoryMessageResponse>>>
    createMessageTransformer(final Context context) {
        return new Function<ApiResponse<HistoryMessageResponse>,
                Publisher<ApiResponse<HistoryMessageResponse>>>() {
            @Override public Publisher<ApiResponse<HistoryMessageResponse>>
            apply(
                    final ApiResponse<HistoryMessageResponse> response) throws
                    Exception {
                // Only a response with code 0 and a non-null message list is enriched; any other
                // goes straight to the final Flowable.just.
                if (response.code == 0 && response.data != null && response.data.messages !=
                        null) {
                    // The set keeps each id once and ids of zero or below are skipped; senders 5,
                    // 5, 0 and 7 produce a request for ids 5 and 7.
                    Set<Long> set = new HashSet<>();
                    for (MessageResponse im : response.data.messages) {
                        if (0 < im.getFrom().getId()) {
                            set.add(im.getFrom().getId());
                        }
                    }
                    // onErrorResumeNext emits the original response if the lookup or the
                    // enrichment throws, so changes already made to some senders remain.
                    return getWebService(context).getEmployees(new EmployeeIdsRequest(set))
                            .flatMap(new Function<ApiResponse<List<EmployeeResponse>>,
                                    Publisher<ApiResponse<HistoryMessageResponse>>>() {
                                @Override
                                public Publisher<ApiResponse<HistoryMessageResponse>>
                                apply(ApiResponse<List<EmployeeResponse>> employeesResponse)
                                        throws Exception {
                                    if (employeesResponse != null && employeesResponse.data !=
                                            null) {
                                        // Every message is checked against every returned
                                        // employee, so one employee updates all messages from that
                                        // sender; senders with no match keep their values.
                                        for (EmployeeResponse employee : employeesResponse.data) {
                                            for (MessageResponse message : response.data.messages) {
                                                User messageFrom = message.getFrom();
                                                if (messageFrom.getId() == employee.imEmployeeId) {
                                                    UserTypeHelper.applyUserType(employee, messageFrom);
                                                    messageFrom.setNickname(employee.employeeName);
                                                }
                                            }
                                        }
                                    }
                                    return Flowable.just(response);
                                }
                            }).onErrorResumeNext(Flowable.just(response));
                }
                return Flowable.just(response);
            }
        };
    }

    public static ApiService getWebService(Context context) {
        return ApiClientFactory.createService(context,
                Endpoints.getEnvironment().getBaseUrl(), ApiService.class);
    }
}

/*
 * Sends a message whose content is the string carried in an earlier ApiResponse, then emits the
 * same Messages object updated for the outcome.
 */
package com.solmero.android.foxtalk;

import com.solmero.android.foxtalk.database.table.Messages;
import com.solmero.android.foxtalk.model.Image;
import com.solmero.android.foxtalk.webservice.ApiResponse;
import com.solmero.android.foxtalk.webservice.ApiService;
import com.solmero.android.foxtalk.webservice.request.SendMessageRequest;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public final class ImageSendMapper implements Function<ApiResponse<String>, Publisher<Messages>> {
    final ApiService api;
    final Messages message;
    final long chatId;

    public ImageSendMapper(ApiService api, Messages message, long chatId) {
        this.api = api;
        this.message = message;
        this.chatId = chatId;
    }

    /**
     * The request uses the message's uuid, the given chatId, response.data and the type IMG. On
     * success the Image attachment gets response.data as its URL; the attachment must be an Image,
     * or the cast throws and the error branch below handles it.
     */
    @Override public Publisher<Messages> apply(final ApiResponse<String> response) throws Exception {
        return api.sendMessage(new SendMessageRequest(message.getUuid(), chatId, response.data, "IMG"))
            .flatMap(new Function<ApiResponse, Publisher<Messages>>() {
                @Override public Publisher<Messages> apply(ApiResponse result) throws Exception {
                    ((Image) message.getAttachment()).setImageUrl(response.data);
                    return Flowable.just(message);
                }
            }).onErrorResumeNext(new Function<Throwable, Publisher<Messages>>() {
                // Errors become a normal emission, so subscribers see the message with its failed
                // status rather than an error.
                @Override public Publisher<Messages> apply(Throwable throwable) throws Exception {
                    // send status 2: sending failed
                    message.setSendStatus(2);
                    return Flowable.just(message);
                }
            });
    }
}

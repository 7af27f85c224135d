/*
 * Ignores the response it receives and emits the Messages object given at construction, unchanged,
 * as a single-item Flowable.
 */
package com.solmero.android.foxtalk;

import com.solmero.android.foxtalk.database.table.Messages;
import com.solmero.android.foxtalk.webservice.ApiResponse;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public final class JustMessageMapper implements Function<ApiResponse, Publisher<Messages>> {
    final Messages message;

    public JustMessageMapper(Messages message) {
        this.message = message;
    }

    /**
     * The response is not inspected, so its code has no effect on what is emitted.
     */
    @Override public Publisher<Messages> apply(ApiResponse ignored) throws Exception {
        return Flowable.just(message);
    }
}

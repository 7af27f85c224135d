/*
 * Turns an upstream error into a single emission of the held message after setting its send status
 * to 2.
 */
package com.solmero.android.foxtalk;

import com.solmero.android.foxtalk.database.table.Messages;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public final class MarkFailedMapper implements Function<Throwable, Publisher<Messages>> {
    final Messages message;

    public MarkFailedMapper(Messages message) {
        this.message = message;
    }

    /**
     * The throwable is dropped, so downstream sees only the status change, not the cause.
     */
    @Override public Publisher<Messages> apply(Throwable throwable) throws Exception {
        // send status 2: sending failed
        message.setSendStatus(2);
        return Flowable.just(message);
    }
}

/*
 * Shared singleton Consumer that ignores every value it gets; CallbackReporter uses it as the
 * success handler of its report request.
 */
package com.solmero.android.push.report;

import io.reactivex.functions.Consumer;

/**
 * 空消费者.
 */

final class NoOpConsumer implements Consumer {

  private static final NoOpConsumer INSTANCE = new NoOpConsumer();

  private NoOpConsumer() { }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object object) {
    // no-op
  }
}

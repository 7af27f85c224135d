/*
 * Shared singleton Consumer that ignores whatever it receives; CallbackReporter uses it as the
 * error handler, so report failures are swallowed.
 */
package com.solmero.android.push.report;

import io.reactivex.functions.Consumer;

/**
 * 空消费者.
 */

final class SilentConsumer implements Consumer {

  private static final SilentConsumer INSTANCE = new SilentConsumer();

  private SilentConsumer() { }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object object) {
    // do nothing
  }
}

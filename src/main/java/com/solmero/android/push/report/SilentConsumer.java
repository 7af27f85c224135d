package com.solmero.android.push.report;

import io.reactivex.c.g;

/**
 * 空消费者.
 */

final class SilentConsumer implements g {

  /**
   * Stateless, so one shared instance serves every call. Passed as the second consumer in
   * CallbackReporter.
   */
  private static final SilentConsumer INSTANCE = new SilentConsumer();

  private SilentConsumer() { }

  public static g getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object object) {
    // do nothing
  }
}

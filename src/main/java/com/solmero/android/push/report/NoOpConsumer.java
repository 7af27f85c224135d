package com.solmero.android.push.report;

import io.reactivex.c.g;

/**
 * 空消费者.
 */

final class NoOpConsumer implements g {

  /**
   * Stateless, so one shared instance serves every call.
   */
  private static final NoOpConsumer INSTANCE = new NoOpConsumer();

  private NoOpConsumer() { }

  public static g getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object object) {
    // no-op
  }
}

package com.solmero.android.downloader.util;

/**
 * Process-wide: every caller shares one time window.
 */
public final class RateLimiter {
  private static RateLimiter instance;
  private long lastTimeMillis;

  private RateLimiter() {
  }

  public static synchronized RateLimiter getInstance() {
    if (instance == null) {
      instance = new RateLimiter();
    }

    return instance;
  }

  /**
   * Try acquiring if the interval from last call to now is more than one second;
   */
  public final synchronized boolean tryAcquire() {
    long now = System.currentTimeMillis();
    long diff = now - lastTimeMillis;

    if (diff > 1000) {
      lastTimeMillis = now;

      return true;
    }

    return false;
  }

}

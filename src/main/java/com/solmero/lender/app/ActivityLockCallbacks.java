/*
 * Shows a gesture or fingerprint unlock screen when an activity starts after the app's tracked
 * activity has been stopped for at least five minutes. The three callbacks share state through
 * AppEventReceiver. onActivityResumed stores the resumed activity's hash in pendingCount and
 * clears the stop timestamps. onActivityStopped records a time only when the stopping activity
 * matches pendingCount. onActivityStarted compares that time with now. suppressedActivities holds
 * activities that just got the unlock screen, so that their next resume skips the tracker reset.
 */
package com.solmero.lender.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.android.drprotection.fingerprint.UnlockFingerprintActivity;
import com.solmero.android.drprotection.gesture.UnlockGestureActivity;

/**
 * 页面离开前台超过5分钟后，再次启动时显示隐私保护（手势或指纹解锁）。
 */
public final class ActivityLockCallbacks implements Application.ActivityLifecycleCallbacks {
  private static final String TAG = "c";
  // 记录已显示隐私保护的页面，其下一次resume不更新计时
  private final SparseArray<Object> suppressedActivities = new SparseArray<>(5);
  /**
   * Shared singleton whose pendingCount and timestamps fields link the resume, stop and start
   * callbacks.
   */
  private final AppEventReceiver timeTracker = AppEventReceiver.getInstance();

  private ActivityLockCallbacks() {
  }

  public static void register(Application app) {
    app.registerActivityLifecycleCallbacks(new ActivityLockCallbacks());
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override public void onActivityStarted(Activity activity) {
    SparseArray<Long> stopTimestamps = timeTracker.timestamps;
    // Every condition must hold: a stop time exists, at least 300000 ms (five minutes) have
    // passed, neither unlock screen is already visible, and no activity is waiting for its
    // post-protection resume. For example, a stop at 1,000,000 and a start at 1,300,000 give
    // exactly 300000, which passes.
    if (stopTimestamps.size() != 0
        && System.currentTimeMillis() - stopTimestamps.valueAt(0).longValue() >= 300000L
        && !(UnlockGestureActivity.isRunning || UnlockFingerprintActivity.sVisible)
        && suppressedActivities.size() == 0) {
      int protectionOption = ProtectionManager.getProtectionOption();
      // Only options 1 and 2 show protection; any other value leaves the activity unlocked and
      // records nothing.
      switch (protectionOption) {
        case 1:
        case 2:
          ProtectionManager.showProtectionIfNeeded(activity, true);
          // Only the key's presence matters; onActivityResumed removes it on the next resume of
          // this activity.
          suppressedActivities.put(activity.hashCode(), null);
          break;
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // A hit is consumed once, so this resume neither moves pendingCount nor clears the stored stop
    // time.
    int index = suppressedActivities.indexOfKey(activity.hashCode());
    if (index >= 0) {
      suppressedActivities.removeAt(index);
      return;
    }
    if (activity != null) {
      // Makes this activity the one whose stop will be timed; clearing the timestamps restarts the
      // five-minute measurement from the next stop.
      timeTracker.pendingCount = activity.hashCode();
      timeTracker.timestamps.clear();
    }
  }

  @Override public void onActivityPaused(Activity activity) {
  }

  @Override public void onActivityStopped(Activity activity) {
    if (activity != null) {
      int hashCode = activity.hashCode();
      // Stops of any activity other than the last resumed one are ignored, so only leaving the
      // foreground activity starts the clock.
      if (hashCode == timeTracker.pendingCount) {
        long currentTimeMillis = System.currentTimeMillis();
        timeTracker.timestamps.put(hashCode, currentTimeMillis);
      }
    }
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override public void onActivityDestroyed(Activity activity) {
  }
}

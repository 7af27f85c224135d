/*
 * Keeps in-flight Retrofit calls, indexed three ways: by integer group, by string tag, and by the
 * Call itself. All three maps are touched only while holding one lock, so removing a group keeps
 * every index consistent. A single process-wide instance is created lazily through a holder class.
 */
package com.solmero.lender.data.repository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;

class PendingCallRegistry {
  private final Lock lock = new ReentrantLock();
  /**
   * Each group maps tag to entry; a tag should appear in at most one group for byTag to stay
   * exact.
   */
  private final TreeMap<Integer, TreeMap<String, PendingCall>> groups = new TreeMap<>();
  private final TreeMap<String, PendingCall> byTag = new TreeMap<>();
  /**
   * Reverse index from a Call to its entry, cleared together with byTag whenever a group is taken.
   */
  private final HashMap<Call, PendingCall> byCall = new HashMap<>();

  public static PendingCallRegistry getInstance() {
    // The JVM initialises InstanceHolder on first use, so the instance is created lazily and only
    // once, without locking.
    return InstanceHolder.instance;
  }

  static final class InstanceHolder {
    static final PendingCallRegistry instance = new PendingCallRegistry();
  }

  private PendingCallRegistry() {}

  // Removes every call registered under the group; returns null when the group has none.
  public final ArrayList<Call> takeCalls(int groupId) {
    Lock lock = this.lock;
    try {
      lock.lock();
      TreeMap<String, PendingCall> pendingCalls = groups.remove(groupId);
      // An empty group is still removed by the line above, so a later call for the same id also
      // gets null.
      if (pendingCalls == null || pendingCalls.isEmpty()) {
        return null;
      }
      ArrayList<Call> calls = new ArrayList<>(pendingCalls.size());
      HashMap<Call, PendingCall> byCall = this.byCall;
      TreeMap<String, PendingCall> byTag = this.byTag;
      // TreeMap iteration yields the calls in ascending tag order; for example, tags "a" then "b"
      // give [callA, callB].
      for (String tag : pendingCalls.keySet()) {
        PendingCall pendingCall = pendingCalls.get(tag);
        calls.add(pendingCall.call);
        byCall.remove(pendingCall.call);
        byTag.remove(pendingCall.tag);
      }
      return calls;
    } finally {
      lock.unlock();
    }
  }

  static final class PendingCall {
    String tag;
    Call call;

    @Override
    public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof PendingCall)) return false;
      PendingCall call1 = (PendingCall) o;
      // Equality depends only on identity of the wrapped Call; the tag is ignored.
      return call == call1.call;
    }
  }

  private static final String TAG = "j";
}

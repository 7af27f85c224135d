/*
 * Keeps interceptors as a singly linked list joined through their next fields. addInterceptor
 * ignores null and appends at the tail, and runChain offers the uri to each interceptor in order
 * until one returns true.
 */
package com.solmero.lender.router.interceptor;

import android.content.Context;
import android.net.Uri;

public final class InterceptorChain {
  RouterInterceptor head;

  public final void addInterceptor(RouterInterceptor interceptor) {
    if (interceptor != null) {
      RouterInterceptor curr = head;

      if (curr == null) {
        head = interceptor;
        return;
      }

      while (curr != null) {
        if (curr.next == null) {
          curr.next = interceptor;
          return;
        }
        curr = curr.next;
      }
    }
  }

  public final void runChain(Context context, Uri uri, Object... extras) {
    RouterInterceptor curr = head;
    while (curr != null) {
      if (curr.intercept(context, uri, extras)) {
        return;
      }

      curr = curr.next;
    }
  }
}

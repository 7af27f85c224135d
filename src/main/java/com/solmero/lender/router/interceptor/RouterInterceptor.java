package com.solmero.lender.router.interceptor;

import android.content.Context;
import android.net.Uri;

public abstract class RouterInterceptor {
  /**
   * The next link in InterceptorChain, set by addInterceptor. Null marks the tail.
   */
  RouterInterceptor next;

  /**
   * Intercept and handle the uri.
   *
   * @return True means the interceptor has handled the uri, the chain will stop there.
   */
  public abstract boolean intercept(Context context, Uri uri, Object... extras);
}

/*
 * Persists a chosen server environment number in private SharedPreferences, but only on the QA
 * channel; on any other channel reads always return -1 and writes are dropped. The preference file
 * and its key share one name.
 */
package com.solmero.lender.configure;

import android.content.Context;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.datasource.http.EnvironmentHolder;
import com.solmero.android.util.extra.StringUtils;

final class ServerSettingStore
  implements EnvironmentHolder
{
  private Context appContext;

  ServerSettingStore(Context paramContext)
  {
    // Keeps the application context so the store does not hold on to a shorter-lived caller
    // context.
    this.appContext = paramContext.getApplicationContext();
  }

  private static boolean isNotQaEnvironment()
  {
    return !StringUtils.isEqual("qa.lender.example", DeviceInfo2.getChannelName());
  }

  @Override
  public final int getEnvironment()
  {
    if (isNotQaEnvironment())
      return -1;
    return this.appContext.getSharedPreferences("com_solmero_lender_server", Context.MODE_PRIVATE).getInt("com_solmero_lender_server", -1);
  }

  @Override
  public final void setEnvironment(int paramInt)
  {
    if (isNotQaEnvironment())
      return;
    this.appContext.getSharedPreferences("com_solmero_lender_server", Context.MODE_PRIVATE).edit().putInt("com_solmero_lender_server", paramInt).apply();
  }
}

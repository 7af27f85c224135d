/*
 * Owns one SMS receiver and one connectivity receiver, both created once when the class loads, and
 * registers or unregisters them against a given Context. The same API-level checks gate each step
 * in both directions, so unregisterReceivers only targets receivers that registerReceivers would
 * have registered on that device. getNetworkManager returns the same instance that is registered
 * for connectivity broadcasts.
 */
package com.solmero.lender.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.solmero.lender.common.SimpleNetworkManager;
import com.solmero.lender.common.v3.sms.SmsReceiver;

public final class NetworkReceiverRegistry {
    private static SmsReceiver smsReceiver;

    private static SimpleNetworkManager networkManager;

    static {
        smsReceiver = new SmsReceiver();
        networkManager = new SimpleNetworkManager();
    }

    public static SimpleNetworkManager getNetworkManager() {
        return networkManager;
    }


    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered. Swallowing it lets this run repeatedly or before any registration, and a null
     * context is simply ignored.
     */
    private static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Suppressed
        }
    }

    public static void registerReceivers(Context context) {
        // 注册监听短信服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            filter.addAction("android.provider.Telephony.SMS_DELIVER");
            filter.addCategory("android.intent.category.DEFAULT");
            // Uses the highest possible priority, which places this receiver first when the
            // broadcast is delivered in order.
            filter.setPriority(Integer.MAX_VALUE);
            context.registerReceiver(smsReceiver, filter);
        }
        // 网络状态监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkManager, filter);
        }
    }

    public static void unregisterReceivers(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            unregisterReceiver(context, smsReceiver);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            unregisterReceiver(context, networkManager);
    }
}

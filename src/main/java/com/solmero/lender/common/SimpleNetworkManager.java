package com.solmero.lender.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.solmero.android.util.extra.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 网络状态监听器.
 */
public final class SimpleNetworkManager extends BroadcastReceiver implements NetworkProvider {

	/**
	 * Writers must hold the write lock while changing listeners; onReceive only reads them under
	 * the read lock.
	 */
	public final ReadWriteLock listenersLock = new ReentrantReadWriteLock();
	public final SparseArray<NetworkChangeListener> listeners = new SparseArray<NetworkProvider.NetworkChangeListener>();

	/**
	 * 接收网络状态广播事件.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {

		final List<NetworkChangeListener> copy;

		final Lock readLock = listenersLock.readLock();

		try {
			readLock.lock();

			// The listeners are copied under the read lock and called after it is released. A
			// listener can then register or unregister through the write lock without blocking on
			// a read lock its own thread still holds.
			final SparseArray<NetworkChangeListener> listeners = this.listeners;
			final int size = listeners.size();

			copy = new ArrayList<NetworkProvider.NetworkChangeListener>(size);

			for (int i = 0; i < size; i++) {
				final NetworkChangeListener l = listeners.valueAt(i);
				// SparseArray can hold null values, and these are skipped.
				if (l == null) {
					continue;
				}

				copy.add(l);
			}
		} finally {
			readLock.unlock();
		}

		final int size = CollectionUtils.size(copy);

		// With no listeners, return before asking for connectivity at all.
		if (size == 0) {
			return;//Empty listeners.
		}

		// 257: 有网络, 258: 无网络
		final int networdType2 =
				activeNetworkCode(context) != 0
						? 257
						: 258;

		for (int i = 0; i < size; i++) {
			final NetworkChangeListener l = copy.get(i);
			if (l == null) {
				continue;
			}
			l.onNetworkChanged(networdType2);
		}
	}

	/**
	 * Returns the raw code (0, 128, or mobile generation 1, 2 or 4), not the 257/258 values that
	 * listeners receive.
	 */
	@Override
	public final int getNetworkType2(Context context) {
		return currentNetworkType(context);
	}

	/**
	 * Returns current network type identifier constants.
	 * 
	 * @param context
	 *            the context
	 * @return Current network type identifier constants.
	 */
	private static int currentNetworkType(Context context) {

		// A null context or no active network gives 0.
		int result = activeNetworkCode(context);

		// 7 表示手机网络, 需要细分为第几代
		if (result == 7) {
			// Mobile code 7 is replaced by its generation. An unrecognised generation gives 0.
			result = getMobileGeneration(context);
		}

		return result;
	}

	/**
	 * Returns the code of the active network (7 for mobile, 128 for WiFi), or 0 if there is none.
	 */
	private static int activeNetworkCode(Context context) {
		if (context == null) {
			return 0;
		}

		final ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return activeNetworkInfo != null ? toNetworkCode(activeNetworkInfo) : 0;
	}

	/**
	 * Returns whether connected.
	 * 
	 * @param context
	 * @return Returns whether connected.
	 */
	@Override
	public final boolean isConnected(Context context) {
		if (context == null) {
			return false;
		}

		final ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); // get
																							// the
																							// current
																							// active
																							// network.

		boolean result =
				activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

		// A network that is still connecting also counts here. Only WiFi and mobile types stay
		// true; any other connected type returns false.
		if (result) {
			final int type = activeNetworkInfo.getType();
			// 目前只支持 WiFi 和 手机网络.
			result = true
					&& (ConnectivityManager.TYPE_WIFI == type || ConnectivityManager.TYPE_MOBILE == type);
		}

		return result;
	}

	/**
	 * Returns specified network type integer.
	 * 
	 * @param info
	 *            specified NetworkInfo
	 * @return Returns the integer represent the given {@link NetworkInfo} type. <br>
	 *         7 for the mobile network, 128 for wifi, if the type is unknown, 0 is returned.
	 */
	@SuppressWarnings("deprecation")
	private static int toNetworkCode(NetworkInfo info) {
		// Any type other than mobile or WiFi maps to 0.
		int result = 0;
		final int type = info.getType();
		switch (type) {
		case ConnectivityManager.TYPE_MOBILE:
			result = 7;
			break;
		case ConnectivityManager.TYPE_WIFI:
			result = 128;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Returns specified mobile network generation integer.
	 * 
	 * @param context
	 *            the context
	 * @return Returns specified mobile network generation integer. <br>
	 *         possible values are 1 (2G), 2 (3G), 4 (4G), or 0 if unknown.
	 */
	private static int getMobileGeneration(Context context) {

		// Groups network types into 1, 2 or 4. NETWORK_TYPE_IWLAN is counted with LTE. Types not
		// listed, including unknown, return 0.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return 2;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_IWLAN:
		case 19:// TelephonyManager.NETWORK_TYPE_LTE_CA
			return 4;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_GSM:
			return 1;
		}

		return 0;
	}
}

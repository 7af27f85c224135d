package com.solmero.lender.common;

import android.content.Context;

/**
 * 网络状态 提供者接口
 */
public interface NetworkProvider {

	/**
	 * Returns the raw network code, not the 257/258 values that listeners receive.
	 */
	int getNetworkType2(Context context);

	boolean isConnected(Context context);

	/**
	 * 网络改变监听器.
	 */
	interface NetworkChangeListener {

		/**
		 * 网络改变通知.
		 *
		 * @param networdType2
		 *            257 表示有网络, 258 表示无网络
		 */
		void onNetworkChanged(int networdType2);
	}

}

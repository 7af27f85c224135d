package com.solmero.lender.common;

import android.content.Context;

/**
 * 页面遮罩状态处理控制器.
 */
public abstract class LoadingController {

	/**
	 * 显示遮罩.
	 *
	 * @param context
	 *            {@link Context}
	 * @param what
	 *            遮罩类型
	 */
	public abstract void show(Context context, int what);

	/**
	 * 取消遮罩. 只有相应count为0时, 遮罩才消失.
	 *
	 * @param force
	 *            true为强制取消遮罩
	 */
	public abstract void dismiss(boolean force);
}

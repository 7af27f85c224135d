package com.solmero.android.ocr.facedetect.callback;

/**
 * 数据回调接口。
 *
 */

public interface Callback2<T> {

	/**
	 * 结果回调接口。
	 *
	 * @param pResult 结果
	 */
	void onResult(T pResult);
}

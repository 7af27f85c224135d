package com.solmero.lender.net.api_v2.content;

/**
 * The constant names must equal the server's strings, because Jackson binds enums by name.
 */
public class ContentEnums {

	/**
	 * 验证码模式
	 */
	public enum CaptchaMode {

		/**
		 * 普通验证码模式
		 */
		NORMAL,

		/**
		 * 极验验证
		 */
		GEETEST


	}

	/**
	 * 排队记录状态: still queuing, joined the plan, cancelled, or expired without a place.
	 */
	public enum WaitingListHistoryStatus {
		WAITING, SUCCESS, CANCELLED, EXPIRED
	}
}

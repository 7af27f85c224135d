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
}

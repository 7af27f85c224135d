package com.solmero.http;

/**
 * Decides whether the logging interceptor is added when a client is built.
 */
public interface LoggingSwitch{
	/**
	 * 判断网络日志是否打开
	 * @return <code>true</code>打开  <code>false</code>关闭
	 */
	boolean isEnabled();
}

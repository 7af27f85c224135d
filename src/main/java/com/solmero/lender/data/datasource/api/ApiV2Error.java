package com.solmero.lender.data.datasource.api;

/**
 * API V2的错误的接口规范。
 *
 * @see ApiV2Exception
 */
public interface ApiV2Error extends ApiError {

    /**
     * 获取错误提示的参数
     *
     * @return 返回错误提示的参数
     */
    String getErrorMessageArgs();
}

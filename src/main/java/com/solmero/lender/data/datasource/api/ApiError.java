package com.solmero.lender.data.datasource.api;

import java.io.Serializable;

/**
 * 接口错误。实现该接口的实体类，能够承载数据被接口处理出错时的错误信息。
 *
 * @see ApiV2Error ApiV3Error
 */
public interface ApiError extends Serializable {

    /**
     * 获取错误码
     *
     * @return 返回错误码
     */
    String getErrorCode();

    /**
     * 获取错误信息
     *
     * @return 返回错误信息
     */
    String getErrorMessage();
}

/*
 * Wraps an error entity so it can be tested for content and printed as JSON only when it has some.
 */
package com.solmero.lender.data.datasource.api.entity.v3;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.util.JsonUtils;

/**
 * API V3的标准错误实体的包装对象。
 */
public final class ApiErrorEntityWrapper {

    public final ApiErrorEntity errorEntity;

    public ApiErrorEntityWrapper(final ApiErrorEntity errorEntity) {
        this.errorEntity = errorEntity;
    }

    @Override
    public final String toString() {
        if (!hasContent()) return "";
        return JsonUtils.toJson(this.errorEntity);
    }

    /**
     * True if any field differs from its default: an entity with only status 500 set gives true,
     * while DEFAULT_ENTITY gives false. A null entity throws here and in toString.
     */
    public final boolean hasContent() {
        return errorEntity.getTimestamp() != 0
                || errorEntity.getStatus() != 0
                || StringUtils.isNotEmpty(errorEntity.getErrorCode())
                || StringUtils.isNotEmpty(errorEntity.getErrorMessage())
                || StringUtils.isNotEmpty(errorEntity.getException())
                || StringUtils.isNotEmpty(errorEntity.getPath());
    }
}

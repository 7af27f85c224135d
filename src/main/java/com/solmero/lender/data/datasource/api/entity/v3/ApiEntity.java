/*
 * Base for V3 response entities that carry an optional error and print themselves as JSON.
 */
package com.solmero.lender.data.datasource.api.entity.v3;

import com.solmero.lender.data.datasource.api.entity.GodEntity;
import com.solmero.lender.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

/**
 * API V3的基本实体，是一个实体反馈父类。
 * 当API无法正常运行时，错误信息被保存在{@link #errorEntity}中。
 */
public abstract class ApiEntity implements GodEntity {

    /**
     * Unwrapped, so error keys such as status and errorCode sit at the top level of the entity's
     * JSON object.
     */
    @JsonUnwrapped
    private ApiErrorEntity errorEntity;

    public ApiEntity() {
    }

    ApiEntity(ApiErrorEntity errorEntity) {
        this.errorEntity = errorEntity;
    }

    public ApiErrorEntity getErrorEntity() {
        return errorEntity;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}

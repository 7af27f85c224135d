/*
 * Holds one raw ApiListEntity in a public final field, set once at construction.
 */
package com.solmero.lender.data.datasource.api.entity.v3;

/**
 * {@link ApiListEntity}的包装对象。
 */
public final class ApiListEntityWrapper {

    public final ApiListEntity listEntity;

    public ApiListEntityWrapper(ApiListEntity listEntity) {
        this.listEntity = listEntity;
    }
}

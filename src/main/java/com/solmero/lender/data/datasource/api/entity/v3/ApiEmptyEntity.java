package com.solmero.lender.data.datasource.api.entity.v3;

/**
 * 作为API V3的处理结果实体，代表一个空的反馈实体。
 */
public final class ApiEmptyEntity extends ApiEntity {

}

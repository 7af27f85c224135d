package com.solmero.lender.data.datasource.api.entity;

import com.solmero.android.datasource.http.LowerCamelCaseStrategy;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.io.Serializable;

/**
 * 所有实体的基本接口。
 * <p>
 * 让所有实体的实现类拥有默认的JSON序列化/反序列化设定。
 * </p>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(value = LowerCamelCaseStrategy.class)
public interface GodEntity extends Serializable {
    // No methods.
}

/*
 * Jackson ObjectMapper whose six-argument reader factory creates ApiV3ObjectReader, so reads
 * through that path get its array-to-ApiListEntity handling while everything else behaves as in
 * ObjectMapper.
 */
package com.solmero.lender.data.datasource.jackson;

import com.fasterxml.jackson.core.FormatSchema;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.InjectableValues;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

/**
 * 为API V3定义的对象映射器。映射器创建的读取器为{@link ApiV3ObjectReader}。
 *
 * @see ApiV3ObjectReader
 */
public class ApiV3ObjectMapper extends ObjectMapper {

    /*
    构造读取器，使用ApiV3ObjectReader替代默认的ObjectReader。
     */
    @Override
    public ObjectReader _newReader(DeserializationConfig config, JavaType valueType, Object valueToUpdate, FormatSchema schema, InjectableValues injectableValues) {
        // Passes every argument through unchanged; only the reader class differs.
        return new ApiV3ObjectReader(this, config, valueType, valueToUpdate, schema, injectableValues);
    }
}

/*
 * Jackson reader that lets a top-level JSON array be read into an ApiListEntity. When the
 * requested type could hold an ApiListEntity and the input starts with an array, it reads an
 * ArrayList of the type's first type argument and wraps it. Any other case goes to the standard
 * ObjectReader binding. The constructors forward unchanged to ObjectReader's.
 */
package com.solmero.lender.data.datasource.jackson;

import com.solmero.lender.data.datasource.api.entity.v3.ApiListEntity;
import com.fasterxml.jackson.core.FormatSchema;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.filter.TokenFilter;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.InjectableValues;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.deser.DataFormatReaders;
import com.fasterxml.jackson.databind.type.TypeBindings;

import java.io.IOException;
import java.util.ArrayList;

public class ApiV3ObjectReader extends ObjectReader {

    public ApiV3ObjectReader(ObjectReader src, DeserializationConfig config) {
        super(src, config);
    }

    public ApiV3ObjectReader(ObjectReader src, TokenFilter filter) {
        super(src, filter);
    }

    public ApiV3ObjectReader(ObjectReader src, JsonFactory f) {
        super(src, f);
    }

    public ApiV3ObjectReader(ObjectMapper mapper, DeserializationConfig config) {
        super(mapper, config);
    }

    public ApiV3ObjectReader(ObjectReader base, DeserializationConfig config, JavaType valueType, JsonDeserializer<Object> rootDeser, Object valueToUpdate, FormatSchema schema, InjectableValues injectableValues, DataFormatReaders dataFormatReaders) {
        super(base, config, valueType, rootDeser, valueToUpdate, schema, injectableValues, dataFormatReaders);
    }

    public ApiV3ObjectReader(ObjectMapper mapper, DeserializationConfig config, JavaType valueType, Object valueToUpdate, FormatSchema schema, InjectableValues injectableValues) {
        super(mapper, config, valueType, valueToUpdate, schema, injectableValues);

    }

    /*
    我们的API定制处理过程。当目标类型可接收ApiListEntity且JSON数据为数组时，
    将数组反序列化为列表并包装为{@link com.solmero.lender.data.datasource.api.entity.v3.ApiListEntity}。
     */
    @Override
    public Object _bindAndClose(JsonParser p) throws IOException {
        Object result = null;
        try {
            JavaType valueType = _valueType;
            Class<?> clazz = valueType.getRawClass();
            // True for ApiListEntity itself and its supertypes such as ApiEntity or Object, so
            // those targets also take the list path when the input is an array.
            if (clazz.isAssignableFrom(ApiListEntity.class)) {
                DeserializationContext ctxt = createDeserializationContext(p);
                // Moves the parser to its first token; if that is not an array, the standard
                // binding below starts from this same current token.
                JsonToken jsonToken = _initForReading(ctxt, p);
                if (jsonToken == JsonToken.START_ARRAY) {
                    TypeBindings bindings = valueType.getBindings();
                    // Type parameters are required: ApiListEntity<Loan> yields Loan as the element
                    // type, while a raw ApiListEntity, ApiEntity or Object has no bindings, so
                    // array input throws.
                    if (bindings.isEmpty()) {
                        throw new IllegalStateException(String.format("类%s缺少泛型", clazz.getName()));
                    } else {
                        JavaType elementType = bindings.getBoundType(0);
                        JavaType listType = getTypeFactory().constructCollectionType(ArrayList.class, elementType);
                        JsonDeserializer<Object> listDeserializer = ctxt.findRootValueDeserializer(listType);
                        // Reads the whole array as an ArrayList of the element type and wraps it,
                        // leaving xSize at 0.
                        ArrayList list = (ArrayList) listDeserializer.deserialize(p, ctxt);
                        result = new ApiListEntity(list);
                    }
                }
            }
            // Non-array input or an unrelated target type falls through to the standard binding.
            if (result == null) {
                result = super._bindAndClose(p);
            }
        } finally {
            // Closes the parser on every path, including the array path and failures; an error
            // while closing is swallowed so it cannot replace the result or an exception already
            // thrown.
            if (p != null) {
                if (!p.isClosed()) {
                    try {
                        p.close();
                    } catch (IOException ioe) {
                        ; // ignore
                    }
                }
            }
        }
        return result;
    }
}

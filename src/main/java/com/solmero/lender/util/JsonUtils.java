package com.solmero.lender.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;

/**
 * 本工具类依赖 jackson 中的JACKSON library.
 */
public final class JsonUtils {

    /**
     * One shared mapper is reused by every call and is not reconfigured here.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    /**
     * 返回一个对象的 json 字符串. 如果对象为 null, 则返回空字符串("").
     * 注意: 这个方法不会有异常抛出.
     *
     * @param obj 要转换的对象
     * @return 一个 json 字符串,如果 obj 为 null 或捕获到异常, 返回空字符串("").
     */
    public static String toJson(Object obj) {
        // Null input and a serialization failure both give "", so callers cannot tell them apart.
        String jsonObj = "";
        try {
            jsonObj = toJsonStrict(obj);
        } catch (IllegalStateException ex) {
            // just hide the ex.
        }

        return jsonObj;
    }

    /**
     * 返回一个对象的 json 字符串. 如果对象为 null, 则返回空字符串("").
     *
     * @param obj 要转换的对象
     * @return 一个 json 字符串,如果 obj 为 null , 返回空字符串("")
     * @throws IllegalStateException 如果有错误发生,则抛出此异常
     */
    private static String toJsonStrict(Object obj) {

        if (obj == null) {
            return "";
        }

        ObjectMapper localMapper = JsonUtils.mapper;

        String jsonObj;
        try {
            jsonObj = localMapper.writeValueAsString(obj);
        } catch (JsonProcessingException ex) {
            // Wrapped so that toJson has a single unchecked type to catch.
            throw new IllegalStateException(ex);
        }

        return jsonObj;
    }

    /**
     * 将json 数据转换成相应的对象.
     *
     * @param json json 对象
     * @param type 对象的 class
     * @param <T>  类型
     * @return 转换后的对象,如果转换异常，返回 null
     */
    public static <T> T fromJson(String json, Class<T> type) {
        // Returns null on any read or parse failure.
        T result = null;
        try {
            result = fromJsonStrict(json, type);
        } catch (IllegalStateException ex) {
            // just hide the ex.
        }

        return result;
    }

    /**
     * 将json 数据转换成相应的对象.
     *
     * @param json json 对象
     * @param type 对象的 class
     * @param <T>  类型
     * @return 转换后的对象
     * @throws IllegalStateException 如果转换异常,则抛出此异常
     */
    private static <T> T fromJsonStrict(String json, Class<T> type) {
        ObjectMapper localMapper = JsonUtils.mapper;

        ObjectReader reader = localMapper.readerFor(type);

        T result;

        try {
            // Both Jackson exceptions become IllegalStateException so that fromJson has a single
            // type to catch.
            result = reader.readValue(json);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        return result;
    }
}

/*
 * Jackson helpers that turn failures into fallback values. toJson yields an empty string for null
 * input or a serialization error, and fromJson yields null when parsing fails, so callers check
 * the result instead of catching exceptions.
 */
package com.solmero.android.splash;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;

/**
 * Reuseable methods for json operation.
 */
final class JsonUtils {

  /**
   * One shared mapper serves every call.
   */
  private static final ObjectMapper mapper = new ObjectMapper();

  /**
   * Convert object to json.
   */
  public static String toJson(Object object) {
    String s = "";
    try {
      s = writeJson(object);
    } catch (IllegalStateException e) {
      // fall back to an empty string
    }
    return s;

  }

  /**
   * Convert json to object.
   */
  public static <T> T fromJson(String json, Class<T> classType) {
    T obj = null;
    try {
      obj = readJson(json, classType);
    } catch (IllegalStateException e) {
      // fall back to null
    }
    return obj;
  }

  private static String writeJson(Object object) {
    if (object == null) {
      return "";
    }
    ObjectMapper objectMapper = mapper;
    try {
      return objectMapper.writeValueAsString(object);
    } catch (JsonProcessingException e) {
      // Wrapped so the public methods can catch a single unchecked type.
      throw new IllegalStateException(e);
    }
  }

  private static <T> T readJson(String json, Class<T> classType) {
    ObjectReader reader = mapper.readerFor(classType);
    T result;
    try {
      // Both Jackson parse errors and lower-level read errors end up as IllegalStateException.
      result = reader.readValue(json);
    } catch (JsonProcessingException e) {
      throw new IllegalStateException(e);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return result;
  }



}

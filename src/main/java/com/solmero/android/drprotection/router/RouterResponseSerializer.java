/*
 * Turns a RouterResponse into JSON with a new ObjectMapper on each call, and returns an empty
 * string if Jackson fails.
 */
package com.solmero.android.drprotection.router;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

final class RouterResponseSerializer {
  static String serialize(RouterResponse response) {
    try {
      return new ObjectMapper().writeValueAsString(response);
    } catch (JsonProcessingException e) {
      return "";
    }
  }
}

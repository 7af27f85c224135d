/*
 * Holds one result string, which Jackson fills from the JSON field of that name, and exposes it
 * read-only.
 */
package com.solmero.android.account.modify.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CaptchaEntity implements Entity {
  @JsonProperty private String result;

  public String getResult() {
    return result;
  }
}

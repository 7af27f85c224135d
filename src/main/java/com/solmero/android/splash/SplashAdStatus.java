/*
 * Describes one splash-ad outcome. SplashUtils.getEvent serializes it to JSON and uses its action
 * as the event intent's action.
 */
package com.solmero.android.splash;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A class for ad status.
 */
public class SplashAdStatus implements Serializable {

  private static final long serialVersionUID = 1L;

  public static final String AD_ACTION = "SplashAd";

  /**
   * JsonProperty lets Jackson write these private fields.
   */
  @JsonProperty
  private String action;

  @JsonProperty
  private AdStatus status;

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public AdStatus getStatus() {
    return status;
  }

  public void setStatus(AdStatus status) {
    this.status = status;
  }

  /**
   * Enum class for ad's status.
   */
  public enum AdStatus {
    /**
     * Each outcome carries a fixed numeric code from 0 to 3.
     */
    NOT_SHOW(0),
    SHOW(1),
    SKIP(2),
    CLICK(3);

    private int result;

    AdStatus(int result) {
      this.result = result;
    }

    public final int getResult() {
      return result;
    }
  }
}

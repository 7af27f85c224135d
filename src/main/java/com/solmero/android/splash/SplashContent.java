/*
 * Jackson model for the splash-ad list response: a record count and a list of ads. Each ad has an
 * image URL, a click URL, a title and optional display settings. Unknown JSON properties are
 * ignored at every level, so extra server fields do not break parsing.
 */
package com.solmero.android.splash;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wrapper for splash json.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SplashContent implements Entity {


  private int totalRecords;
  private List<Ad> list;

  public int getTotalRecords() {
    return totalRecords;
  }

  public List<Ad> getList() {
    return list;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Ad implements Entity {

    /**
     * Read from the JSON key "_id".
     */
    @JsonProperty("_id")
    private String id;
    private String title;
    private String type;
    private String icon;
    private String url;
    private int order;
    private long modifyDate;
    /**
     * Null when the server omits it. SplashAdActivity then uses the full-screen layout, keeps the
     * ad badge and counts down 3 s.
     */
    @JsonProperty
    private CustomFieldJson customFieldJson;

    public String getId() {
      return id;
    }

    public String getTitle() {
      return title;
    }

    public String getType() {
      return type;
    }

    public String getIcon() {
      return icon;
    }

    public String getUrl() {
      return url;
    }

    public int getOrder() {
      return order;
    }

    public long getModifyDate() {
      return modifyDate;
    }

    public CustomFieldJson getCustomField() {
      return customFieldJson;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CustomFieldJson implements Entity {

      @JsonProperty
      private boolean isAD;

      @JsonProperty
      private boolean isFullScreen;

      /**
       * Seconds to show the ad; 0 falls back to 3 s.
       */
      @JsonProperty
      private int duration;

      /**
       * False hides the ad badge button in SplashAdActivity.
       */
      public boolean isAD() {
        return isAD;
      }

      /**
       * False shrinks the image so the logo strip stays visible below it.
       */
      public boolean isFullScreen() {
        return isFullScreen;
      }

      public int getDuration() {
        return duration;
      }
    }
  }

}

/*
 * Maps a JSON response listing referred friends, each FriendDetails holding a phone string and a
 * numeric registration value, plus a total record count; the JSON key "list" is read through
 * getFriendDetailsList.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class InvitationRefererContent extends Content {
  private static final long serialVersionUID = 1L;

  @JsonProperty
  private List<FriendDetails> list;
  @JsonProperty
  private int totalRecords;

  public List<FriendDetails> getFriendDetailsList() {
    return list;
  }

  public int getTotalRecords() {
    return totalRecords;
  }

  public static class FriendDetails extends Content {
    @JsonProperty
    private String cellPhone;
    @JsonProperty
    private long registDate;


    public String getCellPhone() {
      return cellPhone;
    }

    public long getRegistDate() {
      return registDate;
    }
  }
}

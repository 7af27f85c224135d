/*
 * Maps a JSON response whose "list" array holds maps from a date string to one Monthly record of
 * counts and rewards, plus a total record count. getMonthlyList flattens those maps into one list
 * and copies each key into its record's date field, so callers can read the date and the figures
 * from a single object.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class InvitationMonthsContent extends Content {
  private static final long serialVersionUID = 1L;
  /**
   * Each map may hold any number of date keys, so one list element can yield several Monthly
   * records.
   */
  @JsonProperty("list")
  private ArrayList<Map<String, Monthly>> mapList;
  @JsonProperty
  private long totalRecords;

  public ArrayList<Map<String, Monthly>> getMapList() {
    return mapList;
  }

  /**
   * 搜集数据源
   */
  public ArrayList<Monthly> getMonthlyList() {
    // Throws NullPointerException if the response had no list; the capacity is only a starting
    // size, since one map can add more than one record.
    int size = mapList.size();
    ArrayList<Monthly> list = new ArrayList<Monthly>(size);
    for (int i = 0; i < size; i++) {
      Iterator iterator = mapList.get(i).keySet().iterator();
      while (iterator.hasNext()) {
        String key = (String) iterator.next();
        Monthly monthly = mapList.get(i).get(key);
        // Changes the Monthly object stored in mapList itself, so the date is also visible through
        // getMapList; a key mapped to null throws here.
        monthly.setDate(key);
        list.add(monthly);
      }
    }
    return list;
  }

  public long getTotalRecords() {
    return totalRecords;
  }

  public static class Monthly extends Content {

    @JsonProperty
    private int chargeReward;
    @JsonProperty
    private int couponReward;
    @JsonProperty
    private String date;
    @JsonProperty
    private int investNumber;
    @JsonProperty
    private int registNumber;
    @JsonProperty
    private int transactionAmount;


    public int getChargeReward() {
      return chargeReward;
    }

    public int getCouponReward() {
      return couponReward;
    }

    public String getDate() {
      return date;
    }

    public int getInvestNumber() {
      return investNumber;
    }

    public int getRegistNumber() {
      return registNumber;
    }

    public int getTransactionAmount() {
      return transactionAmount;
    }

    public void setDate(String date) {
      this.date = date;
    }
  }


}

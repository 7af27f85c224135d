/*
 * Holds five integer totals that Jackson fills from JSON through the annotated private fields;
 * there are no setters, and any total whose key is absent stays at the int default of zero.
 */
package com.solmero.lender.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Only getters are exposed, so after parsing the totals can be read but never changed.
 */
public class InvitationAllContent extends Content {
  private static final long serialVersionUID = 1L;

  @JsonProperty
  private int chargeReward;
  @JsonProperty
  private int couponReward;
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

  public int getInvestNumber() {
    return investNumber;
  }

  public int getRegistNumber() {
    return registNumber;
  }

  public int getTransactionAmount() {
    return transactionAmount;
  }
}

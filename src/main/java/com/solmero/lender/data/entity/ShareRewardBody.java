/*
 * A request body that Jackson writes as an object with the single key activityId, set once in the
 * constructor.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ShareRewardBody implements Entity {

    private static final long serialVersionUID = 1L;

    @JsonProperty("activityId")
    private String activityId;

    public ShareRewardBody(String activityId) {
        this.activityId = activityId;
    }

}

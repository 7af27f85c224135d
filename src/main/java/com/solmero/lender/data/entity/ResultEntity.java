/*
 * Maps a JSON response that holds a single string field named result.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ResultEntity implements Entity {

    @JsonProperty
    private String result;

}

/*
 * Holds one banner-type answer from the server, which Jackson fills from the JSON "list" array
 * into BannerEntity items.
 */
package com.solmero.android.account.register.net.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solmero.android.network.Entity;

import java.util.List;

/**
 * The banners of one type, as {"list": [...]}.
 */
public class BannerListEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private List<BannerEntity> list;

    public List<BannerEntity> getList() {
        // Stays null when the answer carries no "list" key.
        return list;
    }
}

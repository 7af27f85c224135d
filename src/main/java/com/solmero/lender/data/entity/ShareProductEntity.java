/*
 * Holds a share image URL and a QR code URL, bound from the keys shareImage and QRcode.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ShareProductEntity implements Entity {

    @JsonProperty("shareImage")
    private String imageUrl;

    @JsonProperty("QRcode")
    private String qrCodeUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

}

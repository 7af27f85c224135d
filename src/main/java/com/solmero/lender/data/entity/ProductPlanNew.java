/*
 * Holds a product's listing data: a name, image, link, creation and change times, and an opening
 * window given by from and until, all read-only. Nothing here checks that from comes before until.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class ProductPlanNew implements Entity {

    private static final long serialVersionUID = 1L;

    private long modifyDate;

    private long createDate;

    private String image;//app端的icon

    private long from;//开放投资时间开始时间

    private long until;//预期开放投资结束时间

    private String name;//产品名称

    private String link;//链接地址

    public long getModifyDate() {
        return modifyDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getImage() {
        return image;
    }

    public long getFrom() {
        return from;
    }

    public long getUntil() {
        return until;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}

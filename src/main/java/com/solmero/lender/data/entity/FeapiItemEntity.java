package com.solmero.lender.data.entity;

/**
 * A configured list of front-end items (title, picture, link), e.g. the invite-friends jump.
 */
public class FeapiItemEntity extends ListEntity<FeapiItem> {

    private static final long serialVersionUID = 1L;
}

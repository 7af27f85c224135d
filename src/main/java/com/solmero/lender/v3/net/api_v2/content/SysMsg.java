/*
 * Holds one page of announcements from JSON: the entries under the key list and a server-side
 * total, left at null and 0 when absent.
 */
package com.solmero.lender.v3.net.api_v2.content;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * 公告集合实体.
 *
 */
public class SysMsg extends Content {

    @JsonProperty
    private int totalRecords;

    @JsonProperty
    private ArrayList<AnnounceContent> list;

    public int getTotalRecords() {
        return totalRecords;
    }

    public ArrayList<AnnounceContent> getList() {
        return list;
    }
}

/*
 * Holds a list of API error entries, each pairing an error code with Chinese and English messages
 * and a modification time.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Content;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class DrApiErrorContent extends Content {
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private ArrayList<Item> list;

    public ArrayList<Item> getList() {
        return list;
    }

    static public class Item extends Content {
        private static final long serialVersionUID = 1L;

        /**
         * Read from the code key and exposed as getErrCode.
         */
        @JsonProperty("code")
        private String errCode;

        /**
         * Locale keys such as zh-CN contain a hyphen, which no Java identifier allows, so the name
         * must be given explicitly.
         */
        @JsonProperty("zh-CN")
        public String messageInChinese;

        @JsonProperty("en-US")
        public String messageInEnglish;

        @JsonProperty("modifyDate")
        public long modifyDate;

        public String getErrCode() {
            return errCode;
        }

        public String getMessageInChinese() {
            return messageInChinese;
        }

        public String getMessageInEnglish() {
            return messageInEnglish;
        }

        public long getModifyDate() {
            return modifyDate;
        }
    }

}

package com.solmero.lender.v3.net.feapi.content;

import com.solmero.android.network.Entity;
import com.solmero.lender.data.entity.ListEntity;

/**
 * The messages shown on the "mine" page, each with its title and link.
 */
public class MineMsgContent extends ListEntity<MineMsgContent.MineMessage> {

    private static final long serialVersionUID = 1L;

    public static class MineMessage implements Entity {

        private static final long serialVersionUID = 1L;

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}

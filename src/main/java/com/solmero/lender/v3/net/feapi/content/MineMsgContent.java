package com.solmero.lender.v3.net.feapi.content;

import com.solmero.lender.data.entity.CustomerServiceTag;
import com.solmero.lender.data.entity.ListEntity;

/**
 * The messages shown on the "mine" page, each with its title and link.
 */
public class MineMsgContent extends ListEntity<MineMsgContent.MineMessage> {

    private static final long serialVersionUID = 1L;

    /** A message: its title and link. */
    public static class MineMessage extends CustomerServiceTag {
        private static final long serialVersionUID = 1L;
    }
}

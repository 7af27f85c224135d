/*
 * Supplies the invitation page's banner: loadContent builds a banner request for the invitation
 * banner, turns caching on, and sends it with a callback bound to this fragment.
 */
package com.solmero.lender.ui.invitation;

import com.solmero.lender.ui.browse.ContentBannerFragment;

import unnamed.ApiRequest2;
import unnamed.BannerContentCallback;
import unnamed.BannerContentRequest;

/**
 * 邀请页的banner
 */
public class InvitationBannerFragment  extends ContentBannerFragment {

    @Override
    public void loadContent() {
        BannerContentCallback callback = new BannerContentCallback(this);
        ApiRequest2 infoRequest = new BannerContentRequest("invitation-banner");
        infoRequest.setCacheEnabled(true);
        this.sendRequest(infoRequest, callback);
    }
}

/*
 * Carries one header load's banners, user guide content and deposit flag into HeaderFragment's
 * result handler.
 */
package com.solmero.lender.ui.presentation.homepage.header;

import com.solmero.lender.data.entity.UserGuide;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;

public final class HeaderContent {

    BannersContent banners;

    UserGuide userGuide;

    boolean showDeposit;

}

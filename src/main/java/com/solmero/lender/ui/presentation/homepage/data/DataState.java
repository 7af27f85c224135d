/*
 * Holds the three results of one DataFragment load; fetchData fills it and onResult reads it.
 */
package com.solmero.lender.ui.presentation.homepage.data;

import com.solmero.lender.v3.net.api_nb.content.PlansInvestContent;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;

public final class DataState {
    PlansInvestContent plansInvest;
    BannersContent banners;
    // breaker
    boolean platformEnabled;
}

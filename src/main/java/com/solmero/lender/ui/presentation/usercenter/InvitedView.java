/*
 * Callbacks InvitedPresenter uses to hand loaded invitation totals, monthly figures and an invite
 * link to the screen; InvitedActivity implements them.
 */
package com.solmero.lender.ui.presentation.usercenter;

import com.solmero.lender.v3.net.api_v2.content.InvitationAllContent;
import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;

import java.util.ArrayList;

public interface InvitedView {
    void showAllContent(InvitationAllContent t);
    void showMonthlyContent(InvitationMonthsContent.Monthly t);
    void openUrl(String url);
    void showMonthlyList(final ArrayList<InvitationMonthsContent.Monthly> monthlyList);
}

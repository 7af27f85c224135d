package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;
import com.solmero.lender.ui.invitation.InviteFriendsActivity;

import java.util.List;

/**
 * The user's invitation figures by month (newest first): the invite-friends screen shows the
 * current month, and the months before it in its history list.
 */
public final class MonthlyStatisticsCallback implements ResponseCallback<InvitationMonthsContent> {
    private final InviteFriendsActivity activity;

    public MonthlyStatisticsCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<InvitationMonthsContent> response) {
        List<InvitationMonthsContent.Monthly> months = response.getData() == null
                || response.getData().getMapList() == null ? null : response.getData().getMonthlyList();
        if (months == null || months.isEmpty()) {
            return;
        }
        InviteFriendsActivity.bindMonthlyContent(activity, months.get(0));
        InviteFriendsActivity.getHistoryAdapter(activity).setData(months.subList(1, months.size()));
    }
}

/*
 * Shows the user's bound card on the "mine" tab and then opens the card details screen. The page
 * update is triggered first; the card text is written only while the fragment has a view; the
 * details screen opens whenever the fragment is attached to an activity.
 */
package unnamed;

import android.content.Intent;

import com.solmero.android.network.APIResponse;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.main.MainFragmentMine;
import com.solmero.lender.net.api_v2.content.BankAccountDetails;
import com.solmero.lender.ui.settings.SettingBankCardInfoActivity;

/**
 * The user's bound card: its bank and number are shown on the tab, and its details open.
 */
public class BankCardCallback implements ResponseCallback<BankAccountDetails> {

    private final MainFragmentMine fragment;

    public BankCardCallback(MainFragmentMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<BankAccountDetails> response) {
        // Called before any null checks, so the page is updated even when the answer carries no
        // card.
        MainFragmentMine.triggerPageUpdate(fragment);
        BankAccountDetails details = response.getData();
        if (details != null && details.getData() != null && fragment.getView() != null) {
            // Bank name, one space, then the number in groups of four, as produced by
            // BankCardUtils.
            MainFragmentMine.getTxtBankCard(fragment).setText(details.getData().getCardBankNm() + " "
                    + BankCardUtils.formatCardNumber(details.getData().getCardNum()));
        }
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), SettingBankCardInfoActivity.class);
            // Without card data, the details screen still opens, just with no extras.
            if (details != null && details.getData() != null) {
                // the details screen shows the card it is handed, with the holder's name
                intent.putExtra("bankInfo", details);
                UserProfile profile = UserProfileUtils.getInstance().getUserProfile();
                // A missing profile puts a null name into the extra instead of failing.
                intent.putExtra("realName", profile == null ? null : profile.getRealName());
            }
            fragment.startActivity(intent);
        }
    }
}

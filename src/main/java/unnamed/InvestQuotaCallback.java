package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainMenuFragment;
import com.solmero.lender.net.api.content.GetProfileContent;

/**
 * The user's profile after an investment: the side menu shows the user again.
 */
public class InvestQuotaCallback implements ResponseCallback<GetProfileContent> {

    private final MainMenuFragment fragment;

    public InvestQuotaCallback(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        if (fragment.getView() != null) {
            fragment.updateUserInfo();
        }
    }
}

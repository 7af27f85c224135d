/*
 * Receives the current profile, then sends a ProfileUpdateRequest with the form's values, leaving
 * out those the server already holds. The request goes through the activity with the given update
 * callback.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.register.AccountUpdateProfileActivity;

/**
 * The fresh profile read before the profile form is saved: only the values not yet known are
 * sent (name and ID number once, the phone until it is verified).
 */
public class SubmitProfileCallback implements ResponseCallback<GetProfileContent> {

    private final AccountUpdateProfileActivity activity;
    private final String realName;
    private final String idNumber;
    private final String phone;
    private final RequestUpdateCallback updateCallback;

    public SubmitProfileCallback(AccountUpdateProfileActivity activity, String realName, String idNumber,
            String phone, RequestUpdateCallback updateCallback) {
        this.activity = activity;
        this.realName = realName;
        this.idNumber = idNumber;
        this.phone = phone;
        this.updateCallback = updateCallback;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        GetProfileContent profile = response.getData();
        // A missing profile counts as nothing known, so all three form values are sent. A
        // non-empty real name on record withholds the name and the ID number together.
        boolean nameKnown = profile != null && !android.text.TextUtils.isEmpty(profile.getRealName());
        // The phone is withheld only once the profile marks it verified; an unverified number on
        // record is sent again.
        boolean phoneKnown = profile != null && profile.getIsMobilePhoneVerified();
        ProfileUpdateRequest request = new ProfileUpdateRequest(nameKnown ? null : realName,
                nameKnown ? null : idNumber, phoneKnown ? null : phone);
        AccountUpdateProfileActivity.performRequest(activity, request, updateCallback);
    }
}

/*
 * Runs when the new-card request answers and goes straight on to the fragment's account creation,
 * without reading the answer's content.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import unnamed.RawContent;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * The new card was bound: the depository account is opened next.
 */
public class NewCardResponseHandler implements ResponseCallback<RawContent> {

    private final TermlyPlanBindFragment fragment;

    public NewCardResponseHandler(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        TermlyPlanBindFragment.createAccount(fragment);
    }
}

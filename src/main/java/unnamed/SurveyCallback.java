/*
 * Stores the fetched survey on the account page through setSurvey. The survey row is shown only
 * when the stored survey has a non-empty title, which is written into the row.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.Survey;
import com.solmero.lender.ui.account.AccountNewPageFragment;

/**
 * The survey offered on the account page: its row shows with the survey's title.
 */
public class SurveyCallback implements ResponseCallback<Survey> {

    private final AccountNewPageFragment fragment;

    public SurveyCallback(AccountNewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<Survey> response) {
        Survey survey = AccountNewPageFragment.setSurvey(fragment, response.getData());
        boolean shown = survey != null && !TextUtils.isEmpty(survey.getTitle());
        // The row is set to GONE rather than left as it is, so a later reply without a title hides
        // a row that an earlier reply showed.
        AccountNewPageFragment.getLayoutSurvey(fragment).setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            AccountNewPageFragment.getTxtSurvey(fragment).setText(survey.getTitle());
        }
    }
}

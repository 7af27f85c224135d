/*
 * Hands the holdings answer to the invest fragment, but only while that fragment still has a view.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.MyPlansHoldContent;
import com.solmero.lender.ui.myplans.MyPlansInvestFragmentNew;

/**
 * Shows the plans the user holds now.
 */
public class MyPlansHoldCallback implements ResponseCallback<MyPlansHoldContent> {

    private final MyPlansInvestFragmentNew fragment;

    public MyPlansHoldCallback(MyPlansInvestFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<MyPlansHoldContent> response) {
        // getView() is null before the view is created and after it is destroyed, and then the
        // answer is dropped.
        if (fragment.getView() != null) {
            MyPlansInvestFragmentNew.showHoldings(fragment, response.getData());
        }
    }
}

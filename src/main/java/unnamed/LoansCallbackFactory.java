package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.SecuritizedLoans;
import com.solmero.lender.ui.browse.DispersiveLoansFragment_NewAPI;

/**
 * Callbacks of the loans tab's one-record request, whose answer gives the number of loans on
 * offer for transfer.
 */
public final class LoansCallbackFactory {

    private LoansCallbackFactory() {
    }

    public static ResponseCallback<SecuritizedLoans> create(final DispersiveLoansFragment_NewAPI fragment) {
        return new ResponseCallback<SecuritizedLoans>() {
            @Override
            public void onResponse(APIResponse<SecuritizedLoans> response) {
                if (response.getData() != null && fragment.getView() != null) {
                    DispersiveLoansFragment_NewAPI.showTotal(fragment, response);
                }
            }
        };
    }
}

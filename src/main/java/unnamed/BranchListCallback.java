package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankBranchContent;
import com.solmero.lender.ui.bank.BankBranchFragment;

import java.util.List;

/**
 * A page of a bank's branches: the branch list shows it, and its screen is told (to accept a
 * typed branch when none matches).
 */
public final class BranchListCallback implements ResponseCallback<BankBranchContent> {
    private final BankBranchFragment fragment;
    private final int page;
    private final long stamp;

    public BranchListCallback(BankBranchFragment fragment, int page, long stamp) {
        this.fragment = fragment;
        this.page = page;
        this.stamp = stamp;
    }

    @Override
    public void onResponse(APIResponse<BankBranchContent> response) {
        List<String> branches = response.getData() == null ? null : response.getData().getData();
        fragment.onDataLoaded(branches == null ? 0 : branches.size(), branches, page, stamp, false);
        BranchSelectionListener listener = BankBranchFragment.getListener(fragment);
        if (listener != null && response.getData() != null) {
            listener.onBranchesLoaded(response);
        }
    }
}

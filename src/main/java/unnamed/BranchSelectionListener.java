package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankBranchContent;

/**
 * Told of each page of branches the branch list loaded (for the current keyword).
 */
public interface BranchSelectionListener {
    void onBranchesLoaded(APIResponse<BankBranchContent> response);
}

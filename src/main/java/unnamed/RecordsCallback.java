package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetAccountActivityContent;
import com.solmero.lender.ui.account.AccountActivitiesFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The account activities asked for: the list shows them.
 */
public class RecordsCallback implements ResponseCallback<GetAccountActivityContent> {

    private final AccountActivitiesFragment fragment;
    private final long stamp;

    public RecordsCallback(AccountActivitiesFragment fragment, long stamp) {
        this.fragment = fragment;
        this.stamp = stamp;
    }

    @Override
    public void onResponse(APIResponse<GetAccountActivityContent> response) {
        GetAccountActivityContent content = response.getData();
        List<Object> records = content == null || content.getRecords() == null ? Collections.emptyList()
                : Arrays.<Object>asList((Object[]) content.getRecords());
        AccountActivitiesFragment.notifyRecordsLoaded(fragment, content == null ? 0 : content.getTotalRecords(),
                records, stamp);
    }
}

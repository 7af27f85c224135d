/*
 * Static factory for a notes callback. The anonymous callback keeps the fragment, adapter, node
 * and view given to create, and forwards each answer to the fragment together with them, so the
 * answer comes back with the report line it was asked for.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.NotesContent;
import com.solmero.lender.ui.account.assets.AssetsHoldingReportFragment;

/**
 * The notes held, for the loans line of the holdings report.
 */
public final class NotesResponseCallback {

    private NotesResponseCallback() {
    }

    public static ResponseCallback<NotesContent> create(final AssetsHoldingReportFragment fragment,
            final ReportAdapter adapter, final ReportNode node, final View view) {
        return new ResponseCallback<NotesContent>() {
            @Override
            public void onResponse(APIResponse<NotesContent> response) {
                AssetsHoldingReportFragment.forwardNotesResponse(fragment, adapter, node, view, response);
            }
        };
    }
}

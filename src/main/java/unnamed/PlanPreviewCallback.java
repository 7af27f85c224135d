/*
 * Shows the regular plan preview on the confirm screen, passing the first deduction date and the
 * agreement link, built through UrlBuilder, to showPreview.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.TermlyPlanPreview;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanConfirmFragment;

/**
 * The regular plan previewed: its first deduction day and its agreement page.
 */
public class PlanPreviewCallback implements ResponseCallback<TermlyPlanPreview> {

    private final TermlyPlanConfirmFragment fragment;

    public PlanPreviewCallback(TermlyPlanConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<TermlyPlanPreview> response) {
        TermlyPlanPreview preview = response.getData();
        // Skips the update when the fragment has no view, as after its view was torn down before
        // the answer came.
        if (fragment.getView() != null) {
            // With no preview, both values go as null; with a preview but no agreement url, only
            // the date is sent and the link is null.
            TermlyPlanConfirmFragment.showPreview(fragment, preview == null ? null : preview.getFirstDeductDate(),
                    preview == null || preview.getAgreementUrl() == null ? null : UrlBuilder.build(preview.getAgreementUrl()));
        }
    }
}

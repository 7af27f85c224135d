package unnamed;

import com.solmero.lender.net.api_v2.content.TermlyPlanPreview;

/**
 * The preview of a monthly plan of an amount and deduction day.
 * <p>GET api/v2/user/termlyplans/preview.
 */
public final class PlanPreviewRequest extends ApiRequest2<TermlyPlanPreview> {

    public PlanPreviewRequest(double amount, int day) {
        super(GET, "api/v2/user/termlyplans/preview", TermlyPlanPreview.class);
        addParam("amount", amount);
        addParam("repaymentDay", day);
    }
}

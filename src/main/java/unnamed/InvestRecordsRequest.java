package unnamed;

import com.solmero.lender.net.api_v2.content.TermlyPlanInvestRecords;

/**
 * The investment records of the monthly plans.
 * <p>GET api/v2/user/termlyplans/records.
 */
public final class InvestRecordsRequest extends ApiRequest2<TermlyPlanInvestRecords> {

    public InvestRecordsRequest() {
        super(GET, "api/v2/user/termlyplans/records", TermlyPlanInvestRecords.class);
    }
}

package unnamed;

import com.solmero.lender.net.api_nb.content.PlanQuestion;

/**
 * The questions and answers of a plan.
 * <p>GET api/v2/plans/{planId}/questions.
 */
public final class PlanQuestionsRequest extends ApiRequest2<PlanQuestion> {

    public PlanQuestionsRequest(long planId) {
        super(GET, "api/v2/plans/{planId}/questions", PlanQuestion.class);
        addParam("planId", planId);
    }
}

package unnamed;

import com.solmero.lender.net.api_v2.content.Survey;

/**
 * The user's risk survey.
 * <p>GET api/v2/user/survey.
 */
public final class SurveyRequest extends ApiRequest2<Survey> {

    public SurveyRequest() {
        super(GET, "api/v2/user/survey", Survey.class);
    }
}

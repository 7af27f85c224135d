/*
 * Feeds one page of a plan's common questions to the questions tab. The constructor hands page and
 * tag to the paging base class, and the rows and total overrides read the question list and record
 * count from the content. deliver passes the page unchanged to the fragment's loadListData.
 */
package unnamed;

import com.solmero.lender.net.api_nb.content.PlanQuestion;
import com.solmero.lender.ui.loan.PlansQuestionFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Hands a page of a plan's common questions to the questions tab.
 */
public class PlanQuestionsCallback extends PageLoadCallback<PlanQuestion> {

    private final PlansQuestionFragment fragment;

    public PlanQuestionsCallback(PlansQuestionFragment fragment, int page, long tag) {
        super(page, tag);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows(PlanQuestion content) {
        return content.getQuestions();
    }

    @Override
    protected long total(PlanQuestion content) {
        return content.getTotalRecords();
    }

    @Override
    protected void deliver(long total, List rows, int page, long tag, boolean hasMore) {
        PlansQuestionFragment.loadListData(fragment, total, rows, page, tag, hasMore);
    }
}

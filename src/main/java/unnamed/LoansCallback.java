/*
 * Raw-typed page callback shared by two list fragments. Each constructor sets one target, and
 * onResponse branches on the grades field. The data is checked by type, and a wrong type or
 * missing list is treated as an empty page with a total of 0. In both branches, hasMore is simply
 * whether the page had rows.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.InvestLoans;
import com.solmero.lender.net.api_v2.content.Loans;
import com.solmero.lender.ui.browse.DispersiveLoansFragment_NewAPI;
import com.solmero.lender.ui.myplans.MyPlansGradesFragment;

import java.util.Collections;
import java.util.List;

/**
 * Hands a page of loans to the list that asked for it: the loans on offer to the loans tab, or a
 * plan's loans of one grade to that grade's list, whose header then shows how many there are.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoansCallback implements ResponseCallback {

    private final MyPlansGradesFragment grades;
    private final DispersiveLoansFragment_NewAPI loans;
    private final int page;
    private final long tag;

    public LoansCallback(MyPlansGradesFragment fragment, int page, long tag) {
        this.grades = fragment;
        this.loans = null;
        this.page = page;
        this.tag = tag;
    }

    public LoansCallback(DispersiveLoansFragment_NewAPI fragment, int page, long tag) {
        this.grades = null;
        this.loans = fragment;
        this.page = page;
        this.tag = tag;
    }

    @Override
    public void onResponse(APIResponse response) {
        Object data = response.getData();
        if (grades != null) {
            // Grades branch: the total is also written to the fragment's count view, when that
            // view exists, before the rows are delivered.
            InvestLoans content = data instanceof InvestLoans ? (InvestLoans) data : null;
            List<InvestLoans.Loan> rows = content == null || content.getLoanItems() == null
                    ? Collections.<InvestLoans.Loan>emptyList() : content.getLoanItems();
            long total = content == null ? 0 : content.getTotalRecords();
            if (grades.getInvestLoansView() != null) {
                grades.getInvestLoansView().setText(String.valueOf(total));
            }
            grades.loadLoansFor(total, rows, page, tag, !rows.isEmpty());
        } else {
            Loans content = data instanceof Loans ? (Loans) data : null;
            List rows = content == null || content.getLoans() == null ? Collections.emptyList() : content.getLoans();
            long total = content == null ? 0 : content.getTotalRecords();
            // Page and tag go back as given so the fragment can match this page to its request.
            DispersiveLoansFragment_NewAPI.onDataLoaded(loans, total, rows, page, tag, !rows.isEmpty());
        }
    }
}

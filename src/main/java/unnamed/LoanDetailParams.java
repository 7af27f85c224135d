package unnamed;

import java.util.Map;

/**
 * The loan of a LoanDetail deep link; a missing or bad loanId throws NumberFormatException.
 */
public final class LoanDetailParams {
    private final long loanId;

    public LoanDetailParams(Map<String, String> params) {
        loanId = Long.parseLong(params.get("loanId"));
    }

    public long getLoanId() {
        return loanId;
    }
}

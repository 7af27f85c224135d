package unnamed;

import com.solmero.lender.ui.account.assets.EarningsReportLatestYearActivity;

import java.util.List;

/**
 * The twelve months of the yearly earnings report: their labels, their year-month values, and the
 * index of the last month of the previous year (-1 for none).
 */
public class YearMonths {

    public int currentIndex = -1;
    public List<String> labels;
    public List<EarningsReportLatestYearActivity.MonthOfYear> months;
}

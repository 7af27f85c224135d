/*
 * Pages the investment records of one loan into a list tab. The loan id is read from the arguments
 * once the list view is ready. loadData then sends a paged request whose callback keeps the offset
 * and timestamp, and results enter the list through appendPage. Rows bind through a holder cached
 * in each row view's tag. The requested-amount and invested-amount views are exposed so code
 * outside the fragment can fill them.
 */
package com.solmero.lender.ui.loan;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.LoanInvestments;

import java.util.List;

import unnamed.InvestmentRecordViewHolder;
import unnamed.LoanInvestmentsCallback;
import unnamed.LoanInvestmentsRequest;
import unnamed.ToastUtils2;

/**
 * 投资记录子页面
 */
public class LoanDetailsInvestmentRecordsFragment extends BaseListFragment<LoanInvestments.Record> {
    //标的id
    private long loanId;

    @Res(R.id.loan_invest_amt)
    private TextView loan_invest_amt;
    @Res(R.id.loan_request_amt)
    private TextView loan_request_amt;

    public LoanDetailsInvestmentRecordsFragment() {
        // The true flag, the URL template and the row layout go to the base list class. The row
        // layout is the one bindView receives.
        super(true, "api/v2/loans/{loanId}/investments", R.layout.list_item_loan_detail_invest_info);
    }

    @Override
    protected void onListViewReady(ListView listView) {
        super.onListViewReady(listView);
        // Read after super.onListViewReady. loadData sends this field, so a load before this line
        // runs would request loan 0.
        loanId = getArguments().getLong("loanId", 0);
    }

    @Override
    protected void loadData(int offset, int limit, long timestamp) {
        LoanInvestmentsRequest loanInvestmentsRequest = new LoanInvestmentsRequest(loanId);
        // The base class supplies the offset and limit. The same offset and timestamp go to the
        // callback so the results can be matched to their page.
        loanInvestmentsRequest.setPaging(offset, limit);
        sendRequest(loanInvestmentsRequest, new LoanInvestmentsCallback(LoanDetailsInvestmentRecordsFragment.this, offset, timestamp));
    }

    @Override
    public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
        // Every API response that reaches this method shows the load-warning toast before the base
        // handling decides the return value.
        ToastUtils2.showToast(getActivity(), R.string.msg_load_warning);
        return super.onApiResponse(response);
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            // Hides the whole fragment view along with its menu, so only the tab marked visible
            // shows.
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindView(Context context, View view, LoanInvestments.Record item, int position) {
        InvestmentRecordViewHolder holder = (InvestmentRecordViewHolder) view.getTag();

        // Row views are reused, so a holder is created only the first time a view is bound and
        // kept in its tag.
        if (holder == null) {
            holder = new InvestmentRecordViewHolder(this, view);
            view.setTag(holder);
        }
        holder.bind(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_details_investment_records;
    }

    /**
     * 将加载结果交给列表
     *
     * @param fragment 碎片实例
     */
    public static void appendPage(LoanDetailsInvestmentRecordsFragment fragment, long offset, List<LoanInvestments.Record> data, int count,
                                    long timestamp, boolean fadeIn) {
        // Static bridge that lets code holding the fragment pass a loaded page to onDataLoaded.
        fragment.onDataLoaded(offset, data, count, timestamp, fadeIn);
    }

    /**
     * 获取借款金额视图
     *
     * @param fragment 碎片实例
     * @return 借款金额视图
     */
    public static TextView getRequestAmountView(LoanDetailsInvestmentRecordsFragment fragment) {
        return fragment.loan_request_amt;
    }

    /**
     * 获取已投金额视图
     *
     * @param fragment 碎片实例
     * @return 已投金额视图
     */
    public static TextView getInvestAmountView(LoanDetailsInvestmentRecordsFragment fragment) {
        return fragment.loan_invest_amt;
    }
}

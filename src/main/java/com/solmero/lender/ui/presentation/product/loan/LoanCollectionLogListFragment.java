/*
 * Lists collection log entries for one loan. newInstance stores the loan id in the fragment
 * arguments, and onViewCreated copies it into a field. loadPage fetches the log list from the loan
 * repository through ServiceLocator, and LogAdapter binds each entry's date, action and details
 * into the layout_collection_log rows.
 */
package com.solmero.lender.ui.presentation.product.loan;

import android.os.Bundle;
import android.view.View;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.LoanCollectionLog;
import com.solmero.lender.data.entity.LoanCollectionLogList;
import com.solmero.lender.ui.presentation.base.LenderBaseListFragment;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class LoanCollectionLogListFragment extends LenderBaseListFragment {

    /**
     * The argument key is prefixed with the class's simple name.
     */
    public final static String EXTRA_LOAN_ID = LoanCollectionLogListFragment.class.getSimpleName() + "extra.key.loan_ida";
    private long loanId;

    public static LoanCollectionLogListFragment newInstance(long loanId) {
        final Bundle args = new Bundle();
        args.putLong(EXTRA_LOAN_ID, loanId);
        LoanCollectionLogListFragment fragment = new LoanCollectionLogListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadPage reads this field, so before onViewCreated runs it still holds 0.
        loanId = getArguments().getLong(EXTRA_LOAN_ID);
    }

    @Override
    public final List<LoanCollectionLog> loadPage(int offset) {
        LoanCollectionLogList logList =
                ServiceLocator.instance.repositories.getLoanRepository().getLoanCollectionLogList(loanId, loanId);

        // A null repository result is passed on as null rather than as an empty list.
        return logList == null ? null : logList.getLoanCollectionLogList();
    }

    @Override
    public final SimpleListAdapter createAdapter() {
        return new LogAdapter();
    }

    public final class LogAdapter extends SimpleListAdapter {
        public LogAdapter() {
            super(new ArrayList<Object>(), R.layout.layout_collection_log);
        }

        @Override
        public final void bindItem(CachedViewHolder holder, Object data, int position) {
            LoanCollectionLog log = (LoanCollectionLog) data;
            // The date value is converted to a long timestamp before FormatUtils.formatDate
            // formats it.
            holder.setText(R.id.cLog_date, (CharSequence) FormatUtils.formatDate(Long.valueOf(log.getDate()).longValue()));
            holder.setText(R.id.cLog_action, (CharSequence) log.getAction());
            holder.setText(R.id.cLog_detail, (CharSequence) log.getDetails());
        }

    }
}

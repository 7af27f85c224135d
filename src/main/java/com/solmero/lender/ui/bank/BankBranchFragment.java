/*
 * Lists branch names for one bank in one city, optionally narrowed by a keyword. newInstance
 * stores the bank and city as arguments, onActivityCreated copies them into fields, and each
 * loadData sends them with the current keyword. setKeyword changes the keyword and restarts
 * loading. A header layout is added above the list, and its inner view is kept in headerView.
 */
package com.solmero.lender.ui.bank;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;

import unnamed.BankBranchRequest;
import unnamed.BranchListCallback;
import unnamed.BranchSelectionListener;
import unnamed.BranchViewHolder;
import unnamed.RequestManager;

public class BankBranchFragment extends BaseListFragment<String> {
    private String bankName;

    private String city;

    private String branchKeyword;

    /**
     * Set by the owning activity; other classes reach it only through getListener.
     */
    private BranchSelectionListener listener;

    public View headerView;


    public BankBranchFragment() {
        super(false, "api/v2/payment/gateway/getBranchNames", R.layout.item_bank);
    }

    public static BankBranchFragment newInstance(String bankName, String city) {
        BankBranchFragment fragment = new BankBranchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bankName", bankName);
        bundle.putString("city", city);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindView(Context context, View convertView, String item, int position) {
        // Reuses the holder stored in the row's tag, creating one only for a new row.
        BranchViewHolder holder = (BranchViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new BranchViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        holder.bind(item);
    }

    @Override
    protected void onListViewReady(ListView listView) {
        super.onListViewReady(listView);
        View header = getLayoutInflater(null).inflate(R.layout.header_bank_branch, null);
        headerView = header.findViewById(R.id.layout_bank_branch_header);
        listView.addHeaderView(header);
        setupAdapter();
    }

    @Override
    protected void loadData(int from, int limit, long loadId) {
        // The request carries the bank, city and keyword but not from or limit; from and loadId go
        // to the callback instead. Cancelling by tag first leaves only the newest request pending.
        BankBranchRequest request = new BankBranchRequest(bankName, city, branchKeyword);
        request.setTag(BankBranchRequest.class.getName());
        RequestManager.getInstance().cancel(BankBranchRequest.class.getName());
        sendRequest(request, new BranchListCallback(this, from, loadId));
    }

    public void setListener(BranchSelectionListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        // Null clears the filter; in either case the list reloads.
        branchKeyword = keyword;
        startRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both values are present only for instances made by newInstance, which sets both
        // arguments.
        bankName = getArguments().getString("bankName");
        city = getArguments().getString("city");
    }

    public static BranchSelectionListener getListener(BankBranchFragment fragment) {
        return fragment.listener;
    }
}

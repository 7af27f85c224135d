/*
 * Paged list fragment that shows account activity records, one row per record, built from the
 * account_activity_item layout with load-more turned on. When the base list asks for data,
 * loadPage sends a page request with a RecordsCallback tied to that query id. The two static
 * notify helpers let code outside the class pass a count and record list into onRecordsLoaded.
 * bindRecord gives each row view one cached RecordViewHolder and binds the record through it.
 */
package com.solmero.lender.ui.account;

import android.content.Context;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetAccountActivityContentRecords;

import java.util.List;

import unnamed.BaseListFragment;
import unnamed.DefaultPageRequest;
import unnamed.PageRequest;
import unnamed.RecordViewHolder;
import unnamed.RecordsCallback;
import unnamed.ViewBinder;

public class AccountActivitiesFragment extends BaseListFragment implements ViewBinder<GetAccountActivityContentRecords>{
	
	public AccountActivitiesFragment() {
		super(true, R.layout.account_activity_item);
		super.setLoadMoreEnabled(true);
	}

	public static void notifyRecordsLoaded(AccountActivitiesFragment fragment, int count, List records, long queryId) {
		fragment.onRecordsLoaded(count, records, queryId);
	}

	/**
	 * Refresh results go through the same onRecordsLoaded path as a normal load, so nothing here
	 * tells a refresh apart from a load.
	 */
	public static void notifyRecordsRefreshed(AccountActivitiesFragment fragment, int count, List records, long queryId) {
		fragment.onRecordsLoaded(count, records, queryId);
	}

	@Override
	protected void loadPage(int pageSize, int records, long queryId) {
		RecordsCallback callback = new RecordsCallback(this, queryId);
		PageRequest request = new DefaultPageRequest();
		// pageSize is not used. The last range argument is records plus one, so records 20 sends
		// 21.
		request.setRange(0, 0, records+1);
        this.executeRequest(request, callback);
	}
	
	@Override
	protected int getTitleId() {
		return R.string.account_activities_title;
	}

	@Override
	public void bindRecord(Context context, View view, GetAccountActivityContentRecords record, int position) {
		// The holder is stored in the view's tag, so a recycled row view reuses its holder and
		// only the first bind of a view builds one.
		RecordViewHolder holder = (RecordViewHolder) view.getTag();
		if (holder == null) {
			holder = new RecordViewHolder(AccountActivitiesFragment.this, view);
			view.setTag(holder);
		}
		holder.bind(record);
	}
}

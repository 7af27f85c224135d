/*
 * Lists experience-money records page by page, either the current set or the old set depending on
 * the "old" argument from its activity. Each page is fetched with a VirtualDetailsRequest carrying
 * that flag, and LoadCallback receives the page index and cache time. Rows are bound through a
 * RecordViewHolder cached in each row view. For the current list, when the profile has no real
 * name, a clickable header is added that opens RealNameAuthenticationActivity. A successful result
 * from that activity removes the header and refreshes the list.
 */
package com.solmero.lender.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.ExperienceGoldContent.Record;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.ApiRequest2;
import unnamed.LoadCallback;
import unnamed.MainNavigator;
import unnamed.RecordViewHolder;
import com.solmero.android.util.extra.StringUtils;
import unnamed.VirtualDetailsRequest;

public class VirtualDetailsFragment extends BaseListFragment<Record> implements View.OnClickListener {
    /**
     * Read from the "old" argument in onListViewReady; any request built before then carries the
     * default false.
     */
    private boolean oldVersion;
    /**
     * Inflated and added at most once, and still non-null after it has been removed from the list.
     */
    private View realNameHeader;

    public VirtualDetailsFragment() {
        super(true, VirtualDetailsRequest.API_PATH, R.layout.item_virtual_details_record);
    }

    // 供外部回调和ViewHolder访问
    public static String statusTextOf(VirtualDetailsFragment fragment, String status) {
        return fragment.getStatusText(status);
    }

    public static void notifyDataLoaded(VirtualDetailsFragment fragment, long l, List list, int i, long l1, boolean z) {
        fragment.onDataLoaded(l, list, i, l1, z);
    }

    public static boolean isOldVersion(VirtualDetailsFragment fragment) {
        return fragment.oldVersion;
    }

    public static void refreshRealNameHeaderOf(VirtualDetailsFragment fragment) {
        fragment.refreshRealNameHeader();
    }

    private String getStatusText(String status) {
        // "INACTIVE" and "EXPIRED" map to their own labels; any other value, including null, is
        // shown as valid because the literal is the receiver of equals.
        return "INACTIVE".equals(status) ? getString(R.string.exp_status_inactive)
                : "EXPIRED".equals(status) ? getString(R.string.exp_status_expired) : getString(R.string.exp_status_valid);
    }

    @Override
    protected void loadData(int pageIndex, int pageSize, long cacheTimeNow) {
        ApiRequest2 request = new VirtualDetailsRequest(oldVersion);
        request.setPage(pageIndex, pageSize);
        // pageIndex and cacheTimeNow are passed to the callback together with this fragment.
        sendRequest(request, new LoadCallback(this, pageIndex, cacheTimeNow));
    }

    @Override
    public void bindView(Context context, View view, Record record, int position) {
        RecordViewHolder holder = (RecordViewHolder) view.getTag();
        // The holder is created once per row view and stored in its tag, so recycled rows reuse
        // it.
        if (holder == null) {
            holder = new RecordViewHolder(this, view);
            view.setTag(holder);
        }
        holder.bind(record);
    }

    @Override
    protected void onListViewReady(ListView listView) {
        super.onListViewReady(listView);
        // Fixes which record set this fragment requests.
        oldVersion = getArguments().getBoolean("old");
    }

    private void refreshRealNameHeader() {
        String realName = UserProfileUtils.getInstance().getCurrentUser()
                .getUserProfile().getRealName();
        // 对于老版本的记录我们不需要显示Header
        if (!oldVersion && StringUtils.isEmpty(realName)) {
            // The null check stops repeated refreshes from adding a second header. Because
            // onActivityResult removes the header without clearing the field, a later refresh will
            // not add it again.
            if (realNameHeader == null) {
                realNameHeader = getLayoutInflater(null)
                        .inflate(R.layout.real_name_header, null);
                realNameHeader.setOnClickListener(this);
                listView.addHeaderView(realNameHeader);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == realNameHeader) {
            Intent intent = new Intent(getBaseActivity(), RealNameAuthenticationActivity.class);
            // Request code 0 is the one onActivityResult checks for.
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // Only RESULT_OK for request 0 removes the header, notifies MainNavigator and reloads
            // the list; a cancelled result leaves the header in place.
            if (resultCode == Activity.RESULT_OK) {
                // 代表真实姓名设置成功
                listView.removeHeaderView(realNameHeader);
                MainNavigator.onRealNameAuthenticated(getBaseActivity());
                startRefresh();
            }
        }
    }
}

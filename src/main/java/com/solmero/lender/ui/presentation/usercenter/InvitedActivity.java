/*
 * Shows the signed-in user's invitation rewards: a total summary, the latest month's figures, a
 * list of earlier months, an invite button and a menu entry for the friends history. onCreate
 * binds the views, then passes itself as InvitedView to an InvitedPresenter and starts the total
 * and monthly loads. The presenter fills the views through showAllContent, showMonthlyContent and
 * showMonthlyList. The invite button asks the presenter for a link, which comes back through
 * openUrl. The history section stays hidden until a non-empty list of earlier months arrives.
 */
package com.solmero.lender.ui.presentation.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.v3.net.api_v2.content.InvitationAllContent;
import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;

public class InvitedActivity extends AppActivity
        implements InvitedView {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When ensureAccount returns false the activity finishes before any layout is set, so no
        // view field is assigned and no load starts.
        if (!AccountStore.ensureAccount(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_myinvited);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.fragmentPersonalCenter_myInvitation));

        pretaxBonusView = (TextView) findViewById(R.id.txtPretaxBonus);

        // Shows a formatted zero with two size spans until showAllContent replaces it with the
        // loaded charge reward, using the same formatter and dimensions.
        pretaxBonusView.setText(SpanUtils.applySizeSpans(getResources(),
                SpanUtils.Formatters.getAmountFormatter().format(0.0),
                R.dimen.dr4_0_s2, R.dimen.dr4_0_s4));

        couponNumView = (TextView) findViewById(R.id.txtCouponNum);

        friendsNumView = (TextView) findViewById(R.id.txtFriendsNum);
        estimateBonusView = (TextView) findViewById(R.id.txtEstimateBonus);
        couponNumMonthView = (TextView) findViewById(R.id.txtCouponNumMonth);
        investFriendsNumView = (TextView) findViewById(R.id.txtInvestFriendsNumTotalNote);

        inviteButton = (Button) findViewById(R.id.btnInvite);

        historyTipView = (TextView) findViewById(R.id.tvInvitedHistoryTip);
        historyList = (RecyclerView) findViewById(R.id.listView);
        historyList.setNestedScrollingEnabled(false);

        historyList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts with no list; showMonthlyList hands it one later.
        historyAdapter = new MonthlyInvitationAdapter();
        historyList.setAdapter(historyAdapter);

        // Hidden at first; only showMonthlyList shows this section, and only for a non-empty list.
        hideHistory();

        inviteButton.setOnClickListener(this::onInviteClick);

        // Created after every view is bound because the presenter's callbacks write to them; both
        // loads start here and each fills its own set of views.
        presenter = new InvitedPresenter(getUiBinder(), getAppComponent(), this);
        presenter.loadAll();
        presenter.loadMonthly();
    }

    /**
     * The presenter fetches the invite link and returns it through openUrl, which navigates only
     * when the link is not empty.
     */
    private void onInviteClick(final View view) {
        presenter.loadItem();
    }

    @Override
    public final void showAllContent(final InvitationAllContent amt) {
        pretaxBonusView.setText(SpanUtils.applySizeSpans(getResources(),
                SpanUtils.Formatters.getAmountFormatter().format(amt.getChargeReward()),
                R.dimen.dr4_0_s2,
                R.dimen.dr4_0_s4));

        couponNumView.setText(Integer.toString(amt.getCouponReward()));

        friendsNumView.setText(Integer.toString(amt.getInvestNumber()));
    }

    @Override
    public final void openUrl(final String url) {
        if (!TextUtils.isEmpty(url)) RouteNavigator.navigate(this, url, null);
    }

    /**
     * Receives the first month of the presenter's list; unlike the total bonus, the estimate is
     * set as plain formatted text without size spans.
     */
    @Override
    public final void showMonthlyContent
        (final InvitationMonthsContent.Monthly monthly) {
        estimateBonusView.setText
            (SpanUtils.Formatters.getAmountFormatter().format(monthly.getChargeReward()));
        couponNumMonthView.setText(Integer.toString(monthly.getCouponReward()));
        investFriendsNumView.setText(Integer.toString(monthly.getInvestNumber()));
    }

    /**
     * Receives the months after the first one. A non-empty list shows the tip and the list and
     * gives the adapter the same list object; an empty one hides both. For example, three loaded
     * months leave two here, while one loaded month leaves an empty list and the history stays
     * hidden.
     */
    @Override
    public final void showMonthlyList(final ArrayList<InvitationMonthsContent.Monthly> monthlies) {
        if (monthlies.size() > 0 && historyAdapter != null) {
            if (historyTipView != null) {
                historyTipView.setVisibility(View.VISIBLE);
            }
            if (historyList != null) {
                historyList.setVisibility(View.VISIBLE);
            }
            if (monthlies != null && !monthlies.isEmpty()) {
                historyAdapter.monthlies = monthlies;
            }
            historyAdapter.notifyDataSetChanged();
        } else {
            hideHistory();
        }
    }

    private void hideHistory() {
        if (historyTipView != null) {
            historyTipView.setVisibility(View.GONE);
        }
        if (historyList != null) {
            historyList.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The inflated menu holds the history entry that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.myinvited_history_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(final MenuItem item) {
        // On both paths the VdsAgent calls pass the selected item and then the handled flag to the
        // instrumentation agent.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.menuInvitedHistory) {
            // The history entry opens InvitedFriendsHistoryActivity; any other item, such as
            // home-up, goes to the superclass.
            startActivity(new Intent(this, InvitedFriendsHistoryActivity.class));
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * The views and the presenter are assigned in onCreate and stay null if the account check
     * finishes the activity early.
     */
    private MonthlyInvitationAdapter historyAdapter;
    private InvitedPresenter presenter;
    private TextView pretaxBonusView;
    private TextView couponNumView;
    private TextView friendsNumView;
    private TextView estimateBonusView;
    private TextView couponNumMonthView;
    private TextView investFriendsNumView;
    private TextView historyTipView;

    private Button inviteButton;
    private RecyclerView historyList;
}

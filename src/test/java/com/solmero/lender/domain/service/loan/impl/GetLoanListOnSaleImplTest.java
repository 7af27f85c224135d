/*
 * Builds the plan-transfer loader through ServiceFactory with the locator's repositories and
 * services, and checks the single trade it returns for one page. Two selling trades are first put
 * into the server's trade records. The loader is then set to one item per page at page index 1,
 * and the test waits for its callback to finish. Getting trade 7202 back shows that index 1
 * selects the second page.
 */
package com.solmero.lender.domain.service.loan.impl;

import static org.junit.Assert.assertEquals;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.ServiceFactory;
import com.solmero.lender.domain.service.loader.AsyncLoader;
import com.solmero.lender.domain.service.loan.SecuritizedLoansService;
import com.solmero.lender.v3.net.api_v2.content.SecuritizedLoans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.LegacyPlansEndpoints;
import replacement.server.Reply;

/** The paged loader of the plan transfers on offer, as ServiceFactory makes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GetLoanListOnSaleImplTest {

    @Test
    public void loadsThePageItIsSetTo() throws Exception {
        Bank.start();
        // byId is the server's own map, so trades put here are listed by the next request.
        Map<Long, Map<String, Object>> trades = Bank.server.state().part(LegacyPlansEndpoints.Trades.class).byId;
        trades.put(7201L, Reply.map("tradeId", 7201L, "aid", 999L, "loanId", 1001L, "sellAmount", 500.0,
                "salePrice", 500.0, "loanStatus", "SELLING"));
        trades.put(7202L, Reply.map("tradeId", 7202L, "aid", 999L, "loanId", 1002L, "sellAmount", 1500.0,
                "salePrice", 1492.5, "loanStatus", "SELLING"));
        ServiceLocator locator = ServiceLocator.Holder.INSTANCE;
        SecuritizedLoansService loader = ServiceFactory.create(SecuritizedLoansService.class, locator.repositories,
                locator.services);
        // One trade per page at index 1, so of 7201 and 7202 only 7202 should come back.
        loader.setPageSize(1).setPageIndex(1);
        List<SecuritizedLoans.SecuritizedLoan> items = new ArrayList<>();
        // An array lets the anonymous callback set the flag that the test thread polls.
        boolean[] done = new boolean[1];
        loader.load(new AsyncLoader.Callback2<ListValue<SecuritizedLoans.SecuritizedLoan>>() {
            @Override public void onStart() {
            }

            @Override public void onSuccess(ListValue<SecuritizedLoans.SecuritizedLoan> results) {
                items.addAll(results.getItems());
            }

            @Override public void onError(Throwable error) {
            }

            // done is set only here; onError records nothing, so a failed load would show up as an
            // empty items list.
            @Override public void onFinish() {
                done[0] = true;
            }
        });
        // Polls until the callback has reached onFinish.
        Bank.await("the second page", () -> done[0]);
        assertEquals(1, items.size());
        assertEquals(7202, items.get(0).getTradeId());
    }
}

/*
 * Checks the layer between the app's repositories and a server started for each test. setUp starts
 * the lender host, starts a fresh ReplacementServer and points the lender.server system property
 * at it. tearDown stops that server and points the property back at the host's server. The first
 * test registers its own asset routes, which record request headers in the seen map, and compares
 * the mapped entities with the server's state. The second switches a single route's answer through
 * a shared array and checks which exception each error kind becomes.
 */
package com.solmero.lender.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

import com.solmero.android.account.login.AccountLoginRepository;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.network.ErrorMessageLoader;
import com.solmero.lender.data.datasource.DataSourceException;
import com.solmero.lender.data.datasource.api.ApiServerException;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.ProductQuota;
import com.solmero.lender.data.entity.invest.CouponEntity;
import com.solmero.lender.data.entity.investaccounts.EarningProfileEntity;
import com.solmero.lender.data.entity.investaccounts.ProfitEntity;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import host.Lender;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.CouponEndpoints;
import replacement.server.Ledger;
import replacement.server.ReplacementServer;
import replacement.server.Reply;
import replacement.server.State;

/**
 * The repositories, as LenderApp wires them, send their requests to the server with the app's
 * headers, map its answers into entities, and turn its errors into the app's exceptions. A server
 * of this test's own answers, with a few routes made here (the asset answers, the error kinds).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RepositoryMappingTest {
    /**
     * Host the extra routes are registered on, and the host the profits request must have reached.
     */
    private static final String WWW = "www.lendingsite.example";
    private ReplacementServer server;
    /**
     * Written by a route handler, which may run on a server thread, and read by the test thread; a
     * ConcurrentHashMap keeps both sides consistent.
     */
    private final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        Lender.start();
        // Port 0 lets the server pick a free port, and url() then reports the port it chose.
        server = ReplacementServer.start(0);
        // Set after the server starts, so the repositories built with new in the tests send their
        // requests to it.
        System.setProperty("lender.server", server.url());
    }

    @After
    public void tearDown() {
        // Clears the main-thread scheduler handler set in the first test so that it does not carry
        // into other tests.
        RxAndroidPlugins.reset();
        server.stop();
        // Points the property back at the host's server for later tests in the same JVM.
        System.setProperty("lender.server", Lender.server().url());
    }

    @Test
    public void mapsRequestsAndAnswers() {
        // Main-thread work runs on the calling thread, so the login stream completes inside
        // blockingFirst.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        State.User user = server.state().addUser("13300990001", "Secret123");
        // Logs the new user in through the app's own login repository before any user request is
        // made.
        new AccountLoginRepository().loginWithGeeTest(RuntimeEnvironment.getApplication(), user.phone, "Secret123",
                null, null, null).blockingFirst();
        Ledger ledger = server.state().part(Ledger.class);
        // asset endpoints: routes of this test, which also note the headers the app sent
        server.on(WWW, "GET", "/api/v2/user/accountprofile/profits", r -> {
            // Each header is stored through String.valueOf, so a missing header is recorded as the
            // text null, which the last assertions rule out.
            seen.put("imei", String.valueOf(r.header("IMEI")));
            seen.put("theme", String.valueOf(r.header("dr-app-theme-id")));
            seen.put("host", r.host());
            return success(map("todayProfits", 1.25, "accumulatedProfits", 300));
        });
        server.on(WWW, "GET", "/feapi/user/accountprofile/earningprofile", r -> success(map("accumulatedProfit", 300, "loanProfit", 20)));

        // The profile must carry the aid the server gave the new user.
        assertEquals(user.aid, new UserRepository().getUserProfile().getAid());
        ProductQuota quota = new ProductRepository().getProductQuota(101);
        // compareTo is used rather than equals, because BigDecimal equals also compares scale.
        assertEquals(0, ledger.products.get(101L).remaining.compareTo(quota.getAvailableInvestmentQuota()));
        // The third argument is the delta for comparing doubles.
        assertEquals(100, quota.getMinimumNoteAmount(), 0);
        // a list answer with its paging total
        ListEntity<CouponEntity> coupons = new InvestRepository().getCoupons(101, new String[] {"DEDUCT_COUPON"});
        Map<String, Object> first = server.state().part(CouponEndpoints.Coupons.class).of(user.aid).get(0);
        // The paging total equals the list size, so the whole list came back in one page.
        assertEquals(coupons.getList().size(), coupons.getTotalRecords());
        // The server holds the coupon id as a String and CouponEntity holds a long, so it is
        // parsed before comparing.
        assertEquals(Long.parseLong((String) first.get("couponId")), coupons.getList().get(0).getCouponId());
        assertEquals(first.get("couponName"), coupons.getList().get(0).getCouponName());
        assertEquals(ledger.of(user.aid).depositStatus, new DepositRepository().getAccount().getDepositAccountStatus());
        // two calls sent together as a batch, each cell with its own answer
        BatchCell<ProfitEntity> profit = new ProfitRepository().fetchProfit();
        BatchCell<EarningProfileEntity> earning = new InvestAccountRepository().getEarningProfileAsync();
        new BatchExecutor().add(profit).add(earning).apply();
        assertEquals(new BigDecimal("1.25"), profit.await().getTodayProfit());
        assertEquals(new BigDecimal("20"), earning.await().getLoanProfit());
        // the www server's headers (device id, theme) went with the requests
        assertEquals(WWW, seen.get("host"));
        // The IMEI header must be present and non-empty, while the theme header only has to be
        // present.
        assertTrue(!seen.get("imei").isEmpty() && !"null".equals(seen.get("imei")));
        assertTrue(!"null".equals(seen.get("theme")));
    }

    @Test
    public void errorAnswersBecomeTheAppsErrors() throws Exception {
        // A one-element array lets the route lambda read the case that the test sets after
        // registering it. The empty default answers with JSON cut off in the middle of an object.
        String[] answer = {""};
        server.on(WWW, "GET", "/api/v2/investors/deposit-account", r -> {
            switch (answer[0]) {
                case "code": return Reply.error("LOGIN_FAILED", "wrong user name or password");
                case "unknown": return Reply.error("NOT_IN_TABLE", "plain server text");
                case "html": return Reply.error("", "<html><body>maintenance</body></html>");
                case "500": return Reply.status(500, Reply.error("SERVER_ERROR", "boom"));
                default: return Reply.bytes("application/json", "{\"result\":\"success\",\"content\":{\"name\":".getBytes(StandardCharsets.UTF_8));
            }
        });
        // Waits up to 100 × 50 ms, five seconds, for the error message table to load, because the
        // coded case compares against the text the table holds for LOGIN_FAILED.
        for (int i = 0; i < 100 && ErrorMessageLoader.getMessage("LOGIN_FAILED") == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(ErrorMessageLoader.getMessage("LOGIN_FAILED"));

        ApiV2Exception unknown = null;
        try {
            // Product 999 is unknown to the server; its own answer supplies the code and message
            // checked below, not the route registered above.
            new ProductRepository().getProductQuota(999);
        } catch (ApiV2Exception e) {
            unknown = e;
        }
        assertEquals("16500001", unknown.getErrorCode());
        assertEquals("no such product", unknown.getErrorMessage());
        // Each case sets answer[0] before fails(), so the next request takes that branch.
        answer[0] = "code";
        ApiV2Exception coded = (ApiV2Exception) fails();
        assertEquals("LOGIN_FAILED", coded.getErrorCode());
        // A code found in the loaded table gets the table's message instead of the server's text.
        assertEquals(ErrorMessageLoader.getMessage("LOGIN_FAILED"), coded.getErrorMessage());
        answer[0] = "unknown";
        // A code missing from the table keeps the server's own message.
        assertEquals("plain server text", ((ApiV2Exception) fails()).getErrorMessage());
        answer[0] = "html";
        // The HTML text yields an ApiServerException with status 500, the same status as the real
        // 500 reply below.
        assertEquals(500, ((ApiServerException) fails()).getStatus());
        answer[0] = "500";
        assertEquals(500, ((ApiServerException) fails()).getStatus());
        answer[0] = "broken";
        // Any other value reaches the default branch, and the truncated JSON becomes a
        // DataSourceException with code 10005.
        assertEquals(10005, fails().getCode());
    }

    /**
     * Requests the deposit account through a new DepositRepository and returns the
     * DataSourceException it throws. fail ends the test when nothing is thrown, so the null return
     * is never reached.
     */
    private static DataSourceException fails() {
        try {
            new DepositRepository().getAccount();
        } catch (DataSourceException e) {
            return e;
        }
        fail("no error");
        return null;
    }
}

package com.solmero.lender.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.network.ErrorMessageLoader;
import com.solmero.lender.data.datasource.DataSourceException;
import com.solmero.lender.data.datasource.api.ApiServerException;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.invest.CouponEntity;
import com.solmero.lender.data.entity.investaccounts.EarningProfileEntity;
import com.solmero.lender.data.entity.investaccounts.ProfitEntity;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import host.Lender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.ReplacementServer;
import replacement.server.Reply;

/**
 * The repositories, as LenderApp wires them, send their requests to the server with the app's
 * headers, map its answers into entities, and turn its errors into the app's exceptions. The
 * answers come from routes made here on a server of this test's own.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RepositoryMappingTest {
    private static final String WWW = "www.lendingsite.example";
    private ReplacementServer server;
    private final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        Lender.start();
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("lender.server", Lender.server().url());
    }

    @Test
    public void mapsRequestsAndAnswers() {
        server.on(WWW, "GET", "/api/v2/user/profile", r -> {
            seen.put("imei", String.valueOf(r.header("IMEI")));
            seen.put("host", r.host());
            seen.put("theme", String.valueOf(r.header("dr-app-theme-id")));
            return success(map("username", "lender01", "birthDay", "1990-01-02"));
        });
        server.on(WWW, "GET", "/api/v2/plans/{id}/quota", r -> success(map("minimumNoteAmount", 100,
                "availableInvestmentQuota", new BigDecimal(r.pathVar("id")).movePointRight(3).add(new BigDecimal("0.5")))));
        server.on(WWW, "GET", "/feapi/coupons/plan/{id}", r -> success(map("totalRecords", 41, "list",
                Collections.singletonList(map("couponId", Long.parseLong(r.pathVar("id")), "couponName", r.param("types"))))));
        server.on(WWW, "GET", "/api/v2/investors/deposit-account", r -> success(map("name", "Li Lei",
                "depositAccountStatus", "OPEN", "hasTradeKeyFree", true)));
        server.on(WWW, "GET", "/api/v2/user/accountprofile/profits", r -> success(map("todayProfits", 1.25, "accumulatedProfits", 300)));
        server.on(WWW, "GET", "/feapi/user/accountprofile/earningprofile", r -> success(map("accumulatedProfit", 300, "loanProfit", 20)));

        // account: the www server's headers (the device id) go with the request
        assertEquals("lender01", new UserRepository().getUserProfile().getUsername());
        assertEquals(WWW, seen.get("host"));
        assertTrue(!seen.get("imei").isEmpty() && !"null".equals(seen.get("imei")));
        assertTrue(!"null".equals(seen.get("theme")));
        // product: path variable in, BigDecimal out
        assertEquals(new BigDecimal("7000.5"), new ProductRepository().getProductQuota(7).getAvailableInvestmentQuota());
        // invest: a list answer with its paging total
        ListEntity<CouponEntity> coupons = new InvestRepository().getCoupons(9, new String[] {"CASH"});
        assertEquals(41, coupons.getTotalRecords());
        assertEquals(9, coupons.getList().get(0).getCouponId());
        assertEquals("CASH", coupons.getList().get(0).getCouponName());
        // wallet
        assertTrue(new DepositRepository().getAccount().isHasTradeKeyFree());
        // asset: two calls sent together as a batch, each cell with its own answer
        BatchCell<ProfitEntity> profit = new ProfitRepository().fetchProfit();
        BatchCell<EarningProfileEntity> earning = new InvestAccountRepository().getEarningProfileAsync();
        new BatchExecutor().add(profit).add(earning).apply();
        assertEquals(new BigDecimal("1.25"), profit.await().getTodayProfit());
        assertEquals(new BigDecimal("20"), earning.await().getLoanProfit());
    }

    @Test
    public void errorAnswersBecomeTheAppsErrors() throws Exception {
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
        for (int i = 0; i < 100 && ErrorMessageLoader.getMessage("LOGIN_FAILED") == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(ErrorMessageLoader.getMessage("LOGIN_FAILED"));

        answer[0] = "code";
        ApiV2Exception coded = (ApiV2Exception) fails();
        assertEquals("LOGIN_FAILED", coded.getErrorCode());
        assertEquals(ErrorMessageLoader.getMessage("LOGIN_FAILED"), coded.getErrorMessage());
        answer[0] = "unknown";
        assertEquals("plain server text", ((ApiV2Exception) fails()).getErrorMessage());
        answer[0] = "html";
        assertEquals(500, ((ApiServerException) fails()).getStatus());
        answer[0] = "500";
        assertEquals(500, ((ApiServerException) fails()).getStatus());
        answer[0] = "broken";
        assertEquals(10005, fails().getCode());
    }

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

/*
 * Exercises the app's money rules through the repositories: each test starts the bank host, logs
 * in a fresh phone number, opens a ledger account with a balance, and calls a repository taken
 * from the service locator. Refused calls go through the refused helper. It checks that the
 * exception is an API ErrorMessage and returns the server's error code for the test to compare.
 * After the refusals the tests read the ledger account directly, so they check the unchanged
 * balance and orders as well as the error.
 */
package com.solmero.lender.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.BindResultEntity;
import com.solmero.lender.message.ErrorMessage;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import replacement.server.CouponEndpoints;
import replacement.server.Ledger;

/**
 * The rules the money screens rest on, through the repositories they call: invest limits (minimum,
 * step, balance, sold out, an expired coupon, risk ceiling), withdraw above the balance, a wrong
 * trade password on the bank's page, a wrong quick-pay SMS code, an invalid card number.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MoneyRulesTest {
    /**
     * Read from the locator singleton in start, only after Bank.start has run.
     */
    private RepositoryManager repositories;

    @Before
    public void start() {
        // Bank.start comes first so that the locator's repositories are read once the host is
        // running.
        Bank.start();
        repositories = ServiceLocator.Holder.INSTANCE.repositories;
    }

    /**
     * Runs the call and returns the server error code of the ErrorMessage it throws. A
     * RuntimeException of any other type, or one whose code is not REPO_ERROR_API, fails an
     * assertion. A call that returns normally ends in an AssertionError rather than a null code.
     */
    private static String refused(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            // e.toString() is the failure message, so an unexpected exception type is named in the
            // report.
            assertTrue(e.toString(), e instanceof ErrorMessage);
            assertEquals(ErrorMessage.REPO_ERROR_API, ((ErrorMessage) e).getCode());
            return ((ErrorMessage) e).getErrorCode();
        }
        throw new AssertionError("not refused");
    }

    @Test
    public void investLimits() {
        // The account starts with 3000.00 available, the figure that the balance case and the
        // final debit are measured against.
        Ledger.Account a = Bank.openedWith(Bank.logIn("17700002001"), "3000.00");
        InvestRepository invest = repositories.getInvestRepository();
        // The first three cases share one error code and differ only in their amounts: 500 and
        // 1500 are checked against the step rules, and 4000 against the 3000.00 balance.
        assertEquals("16501103", refused(() -> invest.getInvest(102, 500, null)));    // below the 1000 minimum
        assertEquals("16501103", refused(() -> invest.getInvest(102, 1500, null)));   // not a multiple of 1000
        assertEquals("16501103", refused(() -> invest.getInvest(102, 4000, null)));   // above the balance
        assertEquals("16501102", refused(() -> invest.getInvest(103, 100, null)));    // sold out
        // Takes the user's first coupon from the server state and sets its end date one second in
        // the past. The test relies on this map being the server's own record, so the next call
        // sees the change.
        Map<String, Object> expired = Bank.server.state().part(CouponEndpoints.Coupons.class).of(a.userId).get(0);
        expired.put("endDate", System.currentTimeMillis() - 1000);
        // The server record holds couponId as a String, so it is parsed to the long that getInvest
        // takes.
        long couponId = Long.parseLong((String) expired.get("couponId"));
        assertEquals("16501120", refused(() -> invest.getInvest(102, 1000, couponId)));  // an expired coupon
        // Risk settings are written straight onto the ledger account. 2000 passes the step rule
        // and the 3000.00 balance, so the ceiling of 1000 is the only rule it breaks.
        a.riskPreference = "steady";
        a.investmentCeiling = new BigDecimal("1000");
        assertEquals("16501114", refused(() -> invest.getInvest(102, 2000, null)));   // above the risk ceiling
        // None of the refused calls debited the balance or created an order.
        assertEquals(new BigDecimal("3000.00"), a.available);
        assertTrue(a.orders.isEmpty());
        // 1000 meets the minimum, the step, the balance and the ceiling of 1000, so it goes
        // through and leaves 3000.00 - 1000 = 2000.00 available.
        invest.getInvest(102, 1000, null);
        assertEquals(new BigDecimal("2000.00"), a.available);
    }

    @Test
    public void withdrawAndBankPageRefusals() throws Exception {
        // A balance of 100.00, so a withdrawal of 100.01 is one cent above it.
        Ledger.Account a = Bank.openedWith(Bank.logIn("17700002002"), "100.00");
        DepositRepository2 deposit = repositories.getDepositRepository2();
        assertEquals("1510007", refused(() -> deposit.fetchDataEntity(100.01, "https://www.p2p-platform.example/h5/payment/withdraw")));
        // 50 is within the balance, so the repository returns the bank's page as data instead of
        // throwing.
        String page = deposit.fetchDataEntity(50, "https://www.p2p-platform.example/h5/payment/withdraw").getData();
        // Submits the page's form with tradeKey set to a wrong password. The assertions expect
        // nothing in reply[0] and the refusal text in the page held in reply[1].
        String[] reply = Bank.submit(page, null, Collections.singletonMap("tradeKey", "000000"));
        assertNull(reply[0]);
        assertTrue(Bank.text(reply[1]).contains("Wrong trade password"));
        // The refused withdrawal left the balance at 100.00.
        assertEquals(new BigDecimal("100.00"), a.available);
    }

    @Test
    public void quickPaySmsCode() {
        Ledger.Account a = Bank.openedWith(Bank.logIn("17700002003"), "0");
        BindRepository bind = repositories.getBindRepository();
        // Starting quick-pay binding asks for confirmation, and its transId ties both confirm
        // attempts below to the same binding.
        BindResultEntity started = bind.fetchBindResult("PROTOCOL_PAY").getData();
        assertTrue(started.isNeedConfirm());
        BindResultEntity wrong = bind.bindAccount(started.getTransId(), "000000").getData();
        assertEquals(BindResultEntity.ProtocolBindingStatus.VERIFIED_FAILED, wrong.getProtocolBindingStatus());
        // A wrong code leaves the card's protocol status unconfirmed, so the later attempt with
        // the right code can still succeed.
        assertEquals("NOT_VERIFIED", a.card.protocolStatus);
        // The right code is read back from the server state as the last SMS sent to the card's
        // reserved phone.
        String code = Bank.server.state().lastSmsCode(a.card.reservedPhone);
        assertEquals(BindResultEntity.ProtocolBindingStatus.VERIFIED_OK,
                bind.bindAccount(started.getTransId(), code).getData().getProtocolBindingStatus());
    }

    @Test
    public void invalidCardNumber() {
        Bank.logIn("17700002004");
        // The BankCardRepository is taken from getBannerRepository.
        BankCardRepository cards = repositories.getBannerRepository();
        // A valid number yields the issuing bank's name through getFinancialNm.
        assertEquals("Example Commerce Bank", cards.getBankCardOcr("6222020000000000000").getFinancialNm());
        // Both refusals share one code. This number differs from the accepted one only in its last
        // digit.
        assertEquals("1510001", refused(() -> cards.getBankCardOcr("6222020000000000001")));  // wrong check digit
        assertEquals("1510001", refused(() -> cards.getBankCardOcr("9999990000000000000")));  // no such bank
    }
}

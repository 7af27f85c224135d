/*
 * Checks the sign-in and coupon rules through repositories from the lender's ServiceLocator,
 * against the host's shared server. Before each test the host app starts, main-thread work is made
 * to run on the calling thread, and a new user is added and logged in. The sign-in test controls
 * the server's day by setting SignIns.today. The coupon test marks coupons used directly in the
 * server's wallet and reads the lists back through the repository.
 */
package com.solmero.lender.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solmero.android.account.login.AccountLoginRepository;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.CouponList;
import com.solmero.lender.data.entity.SignInCheckEntity;
import com.solmero.lender.data.entity.SignInFetchAwardEntity;

import host.Lender;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.CouponEndpoints;
import replacement.server.State;
import replacement.server.UserCenterEndpoints;

/**
 * The user centre's rules through the app's repositories (LenderApp started as Android starts it)
 * against the replacement server: one sign-in a day, streak awards claimed once; coupons used by
 * an investment leave the wallet's valid list, a coupon that does not fit the plan stays unused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserCenterRulesTest {
    /**
     * The user added in logIn; its aid selects the wallet in the coupon test.
     */
    private State.User user;

    @Before
    public void logIn() {
        Application app = Lender.start();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A four-digit suffix from the current user count: 12 users give 0012. Phones stay
        // distinct as long as users are only added and the count stays below 10000.
        String phone = "1330013" + String.format("%04d", Lender.server().state().usersById.size());
        user = Lender.server().state().addUser(phone, "Secret123");
        new AccountLoginRepository().loginWithGeeTest(app, phone, "Secret123", null, null, null).blockingFirst();
    }

    @After
    public void reset() {
        // Clears the trampoline handler set in logIn.
        RxAndroidPlugins.reset();
    }

    @Test
    public void oneSignInADayAndEachAwardOnce() {
        SignInRepository signIn = ServiceLocator.getRepositoryManager().getSignInRepository();
        UserCenterEndpoints.SignIns days = Lender.server().state().part(UserCenterEndpoints.SignIns.class);
        // The server's day is set two days back, so the three sign-ins below fall on three
        // consecutive days ending today.
        days.today = java.time.LocalDate.now().minusDays(2);
        assertTrue(signIn.submitSignIn().isResult());
        // A second sign-in on the same day is refused.
        assertFalse(signIn.submitSignIn().isResult());
        // The three-day award is refused after only one day of sign-in.
        assertFalse(signIn.fetchSignInReward(new SignInFetchAwardEntity(3)).isResult());
        days.today = days.today.plusDays(1);
        assertTrue(signIn.submitSignIn().isResult());
        days.today = days.today.plusDays(1);
        assertTrue(signIn.submitSignIn().isResult());
        SignInCheckEntity check = signIn.fetchSignInCheck();
        assertTrue(check.isTodaySign());
        // After three consecutive days the streak reads 3; the reward status is 1 before the award
        // is claimed and 2 after.
        assertEquals(3, check.getDays());
        assertEquals(1, check.getDayRewardStaus());
        assertTrue(signIn.fetchSignInReward(new SignInFetchAwardEntity(3)).isResult());
        // Claiming the same award again fails.
        assertFalse(signIn.fetchSignInReward(new SignInFetchAwardEntity(3)).isResult());
        assertEquals(2, signIn.fetchSignInCheck().getDayRewardStaus());
    }

    @Test
    public void usedCouponLeavesTheWalletAndUnfitOneStays() {
        // The CouponRepository is taken from getLocalRepository.
        CouponRepository coupons = ServiceLocator.getRepositoryManager().getLocalRepository();
        CouponList valid = coupons.getCouponList("unuse", 0);
        // The new user's wallet starts with two valid coupons, and the assertions rely on their
        // order: index 0 is the deduct coupon and index 1 the interest coupon.
        assertEquals(2, valid.getCoupons().size());
        CouponEndpoints.Coupons wallet = Lender.server().state().part(CouponEndpoints.Coupons.class);
        String interest = valid.getCoupons().get(1).getCouponId();
        // the interest coupon is for plan 1 only; the deduct coupon needs an investment of 1000
        assertFalse(wallet.markUsed(user.aid, interest, "2", 5000));
        // markUsed returns false for both mismatches, and neither coupon leaves the valid list.
        assertFalse(wallet.markUsed(user.aid, valid.getCoupons().get(0).getCouponId(), "2", 500));
        // Plan 1 with 5000 fits the interest coupon, so it moves from the valid list to the used
        // one.
        assertTrue(wallet.markUsed(user.aid, interest, "1", 5000));
        assertEquals(1, coupons.getCouponList("unuse", 0).getCoupons().size());
        assertEquals(interest, coupons.getCouponList("used", 0).getCoupons().get(0).getCouponId());
    }
}

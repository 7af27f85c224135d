package com.solmero.lender.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solmero.android.router.Router;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.ui.presentation.product.transfer.ProductInvestCheckActivity;
import com.solmero.lender.ui.presentation.router.RouterRelativeBusinessActivity;
import com.solmero.lender.ui.presentation.skin.presentation.SkinManageActivity;

import host.Lender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * LenderRouter: the interceptors named in the manifest's lender_router_interceptor_config run in
 * their order (deep link, web, route table, SDK router); the route table (found through
 * META-INF/services) turns query parameters into extras of their declared types.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LenderRouterTest {
    private final Application app = Lender.start();
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent open(String uri, Object... params) {
        LenderRouter.Holder.INSTANCE.navigate(from, uri, params);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void routeParametersTakeTheirDeclaredTypes() {
        Intent check = open("dr-lender://invest/check?planId=x&amount=12.5&loanType=&portfolioDetailId=99999999999");
        assertEquals(ProductInvestCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(0L, check.getLongExtra("planId", -1));
        assertEquals(12.5, check.getDoubleExtra("amount", 0), 0);
        assertEquals(99999999999L, check.getLongExtra("portfolioDetailId", 0));
        // empty and absent parameters give no extra
        assertFalse(check.hasExtra("loanType"));
        assertFalse(check.hasExtra("loanId"));
        // a trailing slash names the same route
        assertEquals(SkinManageActivity.class.getName(), open("dr-lender://skinList/").getComponent().getClassName());
    }

    @Test
    public void unknownRoutesFallThroughToTheSdkRouterOrNowhere() {
        // not in the route table: the SDK router finds the intent filter that takes it
        Intent business = open("dr-lender://routerbusiness/self");
        assertEquals(RouterRelativeBusinessActivity.class.getName(), business.getComponent().getClassName());
        assertEquals(Router.ROUTER_ACTION, business.getAction());
        assertNull(open("dr-lender://nowhere/at/all"));
        assertNull(open("/invest"));
    }

    @Test
    public void interceptorsRunInTheConfiguredOrder() {
        // the app's own scheme goes to the deep-link interceptor, marked as sent from the app
        Intent deepLink = open("solmero://open?action=News&version=1");
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("solmero://open?action=News&version=1&from=app", deepLink.getDataString());
        assertEquals(NewDeepLinkActivity.class.getName(),
                from.getPackageManager().resolveActivity(deepLink, 0).activityInfo.name);
        // web links go to the web screen before the route table is asked
        Intent web = open("https://www.lender.example/h5/help", WebParam.newInstance("https://www.lender.example/h5/help", "Help"));
        assertEquals(WebControllerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Help", web.getStringExtra("com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_TITLE"));
    }
}

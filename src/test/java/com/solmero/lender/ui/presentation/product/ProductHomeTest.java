/*
 * Logs a user in and opens the home route, then builds the portal from the intent that route
 * starts. It picks the second tab, clicks the plan found by its title and checks the detail
 * screen's title. shown() finds a text anywhere in the view tree.
 */
package com.solmero.lender.ui.presentation.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import solmero.com.R;

/** The main screen's second tab lists the plans on sale; picking one opens its detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProductHomeTest {

    /** The shown view whose text is text, or null. */
    private static View shown(View v, String text) {
        // contentEquals compares the exact characters of the TextView's text, styled or not;
        // hidden views never match.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Searches depth first in child order, so the first match in layout order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void browsePlansAndOpenOne() throws Exception {
        Application app = Bank.start();
        Bank.logIn("13900007001");
        RouteNavigator.navigate(app, "dr-lender://root/home", null);
        Intent intent;
        do { // the app may have started other screens first
            intent = shadowOf(app).getNextStartedActivity();
        } while (!PortalActivity.class.getName().equals(intent.getComponent().getClassName()));
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class, intent).setup().get();
        ((ViewGroup) portal.findViewById(R.id.indicatorPortal)).getChildAt(1).performClick();
        View root = portal.getWindow().getDecorView();
        Bank.await("the plan list", () -> shown(root, "Growth Plan 12M") != null);
        View item = shown(root, "Growth Plan 12M");
        // Climbs from the title to the row whose parent is the RecyclerView, so the click lands on
        // the whole list item.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        ProductDetailActivity detail = Bank.next(portal, ProductDetailActivity.class);
        // The wait ends when the detail's title equals the plan's name exactly.
        Bank.await("the plan's detail", () -> "Growth Plan 12M".equals(String.valueOf(detail.getTitle())));
    }
}

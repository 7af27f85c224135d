package com.solmero.lender.ui.presentation.skin.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.lender.ui.presentation.router.RouteNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import skin.support.content.res.SkinCompatResources;
import solmero.com.R;

/** Change skin: a skin from the market is downloaded and put in use; the default skin gives the app's own resources back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SkinManageActivityTest {
    private Application app;

    /** The skin list as the route opens it. */
    private SkinManageActivity open() throws InterruptedException {
        RouteNavigator.navigate(app, "dr-lender://skinList", null);
        return Bank.next(null, SkinManageActivity.class);
    }

    /** The action button of the row that shows name; null while the list does not show it. */
    private static Button action(SkinManageActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.name); // rows of other kinds have none
            if (shown != null && name.contentEquals(shown.getText())) {
                return list.getChildAt(i).findViewById(R.id.action);
            }
        }
        return null;
    }

    @Test
    public void downloadsAndUsesAMarketSkinThenTheDefault() throws Exception {
        app = Bank.start();
        Bank.logIn("17700006002");
        int own = app.getColor(R.color.drPrimary);
        SkinManageActivity screen = open();
        Bank.await("the skin market", () -> action(screen, "Spring") != null);
        action(screen, "Spring").performClick(); // download
        String use = app.getString(R.string.skin_manage_button_use_skin);
        Bank.await("the skin package", () -> use.contentEquals(action(screen, "Spring").getText()));
        action(screen, "Spring").performClick();
        Bank.await("the skin to be in use", screen::isFinishing);
        assertEquals(0xFF2E7D32, SkinCompatResources.getColor(app, R.color.drPrimary));

        SkinManageActivity again = open();
        String standard = app.getString(R.string.defaultSkin);
        Bank.await("the default skin's row", () -> action(again, standard) != null);
        action(again, standard).performClick();
        Bank.await("the default skin", again::isFinishing);
        assertEquals(own, SkinCompatResources.getColor(app, R.color.drPrimary));
    }
}

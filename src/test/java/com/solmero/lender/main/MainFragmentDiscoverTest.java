package com.solmero.lender.main;

import android.view.View;

import host.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The discovery tab: the operators' icons (told apart from the page's other items by their type) and the latest news. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1200dp")
public class MainFragmentDiscoverTest {

    @Test
    public void showsTheIconsAndTheLatestNews() throws Exception {
        Bank.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        main.findViewById(MainTab.Discovery.getId()).performClick();
        // the icons and the news come in answers of their own
        Bank.await("the icons and the news", () -> Bank.shown(root, "Sign in daily") != null && Bank.shown(root, "Coin store") != null
                && Bank.shown(root, "Platform passes four years of operation") != null);
    }
}

/*
 * Checks that the web container opened through startWebPageSimple shows the given title and loads
 * the given URL. It takes the intent that the plain activity started and builds the container from
 * it, as Android would launch it. It then fetches the same URL with OkHttp, through the app's
 * SERVER_SETTING interceptor, to confirm the server answers 200 with the help-center page.
 */
package com.solmero.lender.ui.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solmero.android.network.RetrofitProvider;
import com.solmero.lender.net.URLChooser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import host.Lender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The old web container loads the page it is opened with; the page is the server's. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebViewActivityTest {
    @Test
    public void loadsItsPage() throws Exception {
        Lender.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String page = URLChooser.getBaseUrl() + "h5/help-center";
        WebViewActivity.startWebPageSimple(from, page, "Help", false);
        Intent started = shadowOf(from).getNextStartedActivity();
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();

        assertEquals("Help", screen.getTitle().toString());
        WebView view = screen.webview;
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // what the web view would show: the page as the server gives it
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(RetrofitProvider.SERVER_SETTING).build();
        // try-with-resources closes the response, and with it the body read below.
        try (Response reply = client.newCall(new Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build()).execute()) {
            assertEquals(200, reply.code());
            assertTrue(reply.body().string().contains("<title>help-center</title>"));
        }
    }
}

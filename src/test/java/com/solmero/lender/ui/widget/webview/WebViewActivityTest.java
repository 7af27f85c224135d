package com.solmero.lender.ui.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solmero.android.common.AppContext;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.util.account.AccountUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.server.ReplacementServer;

/** The old web container loads the page it is opened with; the page is the server's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewActivityTest {
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
        AccountUtils.init(RuntimeEnvironment.getApplication());
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("lender.server");
    }

    @Test
    public void loadsItsPage() throws Exception {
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
        try (Response reply = client.newCall(new Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build()).execute()) {
            assertEquals(200, reply.code());
            assertTrue(reply.body().string().contains("<title>help-center</title>"));
        }
    }
}

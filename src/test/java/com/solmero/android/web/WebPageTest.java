/*
 * Opens server pages in the web activities and plays the WebView's part by hand. finishLoading
 * checks the requested URL, fetches the HTML itself and fires onPageStarted then onPageFinished.
 * pageCalls posts the JSON message the page's bridge script would send to the registered
 * JavaScript interface. answerTo parses the reply out of the last script the activity evaluated. A
 * page must be finished loading before bridge calls are made; the remaining tests cover link
 * routing and deep-link query parsing.
 */
package com.solmero.android.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmero.android.common.EventBus;
import com.solmero.android.share.ShareDefaultActivity;
import com.solmero.android.share.ShareHelper;
import com.solmero.android.web.deeplink.DeepLinkParser;
import com.solmero.lender.web.LenderWebActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import replacement.server.RunningServer;
import host.Bank;

/**
 * The in-app web page: the server's page is loaded, its bridge calls reach the app's handlers
 * (the page's script is played by posting the messages it sends through the bridge's interface),
 * the share menu it enables opens the share sheet; the JS bridge's rules and the URL rules.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPageTest {
    /**
     * No singleton fields are given, unlike the upgrade tests.
     */
    @Rule
    public final RunningServer run = new RunningServer();

    /** Loads the page as the WebView would: the server's HTML, then onPageFinished. */
    private static String finishLoading(WebControllerActivity screen, String url) throws Exception {
        ShadowWebView web = shadowOf((WebView) screen.webView);
        // The activity must already have asked its WebView for this URL; the shadow renders
        // nothing, so the HTML is fetched separately below.
        assertEquals(url, web.getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the whole stream one token; an empty body would make
            // next() throw NoSuchElementException.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        WebViewClient client = web.getWebViewClient();
        // Started then finished, in the WebView's own order, so work the activity does on finish
        // runs.
        client.onPageStarted(screen.webView, url, null);
        client.onPageFinished(screen.webView, url);
        return html;
    }

    /** What the bridge's script posts for window.WebViewJavascriptBridge.callHandler(name, data[, callback]). */
    private static void pageCalls(WebControllerActivity screen, String name, String data, String callbackId) throws Exception {
        // Null if the activity registered no interface under this name, which would fail at
        // getClass() below.
        Object bridge = shadowOf((WebView) screen.webView).getJavascriptInterface("WebViewJavascriptBridgeNative");
        // putOpt leaves callbackId out when it is null, so calls that expect no answer carry no
        // id.
        JSONObject message = new JSONObject().put("handlerName", name).put("data", data).putOpt("callbackId", callbackId);
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        // Made accessible because the interface object's class need not be public to the test.
        post.setAccessible(true);
        post.invoke(bridge, message.toString());
        // Runs what the handlers posted to the main looper before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String answerTo(WebControllerActivity screen, String callbackId) throws Exception {
        String script = shadowOf((WebView) screen.webView).getLastEvaluatedJavascript();
        Matcher m = Pattern.compile("_handleMessageFromNative\\((.*)\\);").matcher(script == null ? "" : script);
        if (!m.find()) {
            return null;
        }
        // The captured argument is a JSON string literal holding the message, so it is wrapped as
        // {"m": ...}, read as a string and parsed again. For example,
        // _handleMessageFromNative("{\"responseId\":\"js_3\",\"responseData\":\"success\"}")
        // yields "success" for js_3.
        JSONObject message = new JSONObject(new JSONObject("{\"m\":" + m.group(1) + "}").getString("m"));
        // Only the last evaluated script is inspected, so an answer to a different callback id, or
        // none at all, reads as null.
        return callbackId.equals(message.optString("responseId")) ? message.optString("responseData") : null;
    }

    @Test
    public void pageEnablesSharingThroughTheBridge() throws Exception {
        String url = run.server.url() + "/h5/plan";
        WebControllerActivity.startPage(RuntimeEnvironment.getApplication(), url, "Plan");
        WebControllerActivity screen = Bank.next(null, WebControllerActivity.class);
        String html = finishLoading(screen, url);

        // Finds the first callHandler('Name',{...}) in the HTML; the lazy {.*?} stops at the first
        // closing brace, so only flat data objects match, and round-tripping through JSONObject
        // normalises the quoting.
        Matcher call = Pattern.compile("callHandler\\('(\\w+)',(\\{.*?\\})\\)").matcher(html);
        assertTrue(call.find());
        pageCalls(screen, call.group(1), new JSONObject(call.group(2)).toString(), null);
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.actionbar_menu_share));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.actionbar_menu_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareDefaultActivity.class.getName(), share.getComponent().getClassName());
        // The share title is "plan", not the "Plan" that startPage was given.
        assertEquals("plan", share.getStringExtra("title"));
        assertEquals(url, share.getStringExtra("link"));
        assertEquals(run.server.url() + "/static/share/1.png", share.getStringExtra("iconUrl"));
    }

    @Test
    public void lenderPageToastsTheShareResult() throws Exception {
        String url = run.server.url() + "/h5/invite";
        LenderWebActivity.open(RuntimeEnvironment.getApplication(), url, "");
        LenderWebActivity screen = Bank.next(null, LenderWebActivity.class);
        finishLoading(screen, url);
        // Result code -1 for the share is reported as a failure toast.
        EventBus.post(ShareHelper.buildResponseIntent("WeiXin", -1));
        assertEquals(screen.getString(R.string.share_failed), Bank.toast());
    }

    @Test
    public void bridgeAnswersKnownActionsOnlyAndRejectsBadData() throws Exception {
        String url = run.server.url() + "/h5/help";
        WebControllerActivity.startPage(RuntimeEnvironment.getApplication(), url, "Help");
        WebControllerActivity screen = Bank.next(null, WebControllerActivity.class);
        finishLoading(screen, url);

        // An unknown handler gets no answer at all, while malformed data for a known one is
        // answered with "fail".
        pageCalls(screen, "DR_NoSuchAction", "{}", "js_1");
        assertNull(answerTo(screen, "js_1"));
        pageCalls(screen, "DR_EnableOnResumeNotification", "not json", "js_2");
        assertEquals("fail", answerTo(screen, "js_2"));
        pageCalls(screen, "DR_EnableOnResumeNotification", "{\"enable\":true}", "js_3");
        assertEquals("success", answerTo(screen, "js_3"));
        assertTrue(screen.notifyOnResume);
        pageCalls(screen, "DR_GetTrackingData", "", "js_4");
        assertTrue(new JSONObject(answerTo(screen, "js_4")).has("sid"));
        // No callback id: this call expects no answer and finishes the screen.
        pageCalls(screen, "DR_OnAppBack", "", null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linksInThePageAreRouted() throws Exception {
        WebControllerActivity.startPage(RuntimeEnvironment.getApplication(), run.server.url() + "/h5/a", "A");
        WebControllerActivity screen = Bank.next(null, WebControllerActivity.class);
        WebViewClient client = shadowOf((WebView) screen.webView).getWebViewClient();

        // A page link on the same server returns false, so the WebView loads it itself; the PDF
        // link is taken over and opened elsewhere, with its query intact.
        assertFalse(client.shouldOverrideUrlLoading(screen.webView, run.server.url() + "/h5/b"));
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, run.server.url() + "/static/contract/7.pdf?v=2&sig=a1"));
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(run.server.url() + "/static/contract/7.pdf?v=2&sig=a1", pdf.getStringExtra("link"));
        // This special host closes the screen rather than loading anything.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "https://closewindow"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lenderPdfLinkKeepsItsQuery() {
        String url = run.server.url() + "/static/contract/7.pdf?v=2&sig=a1";
        LenderWebActivity.open(RuntimeEnvironment.getApplication(), url, "");
        // Opening a PDF URL in the lender screen starts the viewer straight away, keeping the full
        // query.
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, pdf.getStringExtra("link"));
    }

    @Test
    public void deepLinkParametersAreDecoded() {
        // %20 is decoded to a space, a bare key maps to "", and a URL without a query gives an
        // empty map.
        Map<String, String> params = DeepLinkParser.parseParams("solmero://web?action=open&title=a%20b&flag&from=app");
        assertEquals("open", params.get("action"));
        assertEquals("a b", params.get("title"));
        assertEquals("", params.get("flag"));
        assertTrue(DeepLinkParser.parseParams("solmero://web").isEmpty());
    }
}

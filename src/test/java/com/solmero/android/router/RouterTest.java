package com.solmero.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solmero.android.pdfview.PdfViewActivity;
import com.solmero.android.qrcode.QRCodeActivity;

import java.lang.reflect.Field;

import host.Lender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * drm-sdk:// links: the IRouterUri proxy that Router.init builds, and Router.openUri, send the
 * drrouter action to the activity whose intent filter takes the link.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RouterTest {
    /**
     * Each test instance starts its own application through Lender.start.
     */
    private final Application app = Lender.start();

    @Test
    public void proxyCallOpensTheFilteredScreenWithItsParameters() throws Exception {
        // The proxy is built once per process, on this test's application like the app's first start.
        Field proxy = Router.class.getDeclaredField("routerUri");
        proxy.setAccessible(true);
        // Nulling the static field drops any proxy an earlier test built, so init below builds one
        // for this application.
        proxy.set(null, null);
        Router.init(app, IRouterUri.class);
        Router.routerUri().qrCodeRequest("https://www.lender.example/invite?code=A1", false);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Router.ROUTER_ACTION, started.getAction());
        // The method's arguments appear as query parameters in order, qrcode then showIcon, with
        // the URL left unencoded.
        assertEquals("drm-sdk://qrcode.drm/code?qrcode=https://www.lender.example/invite?code=A1&showIcon=false", started.getDataString());
        // The boolean arrives as the string "false", not as a boolean extra.
        assertEquals("false", started.getStringExtra("showIcon"));
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class, started).setup().get();
        // The screen accepts the routed intent and stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void openUriDecodesTheQueryIntoExtrasAndRefusesUnknownLinks() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The query is decoded: '+' becomes a space, %3A and %2F become ':' and '/', and a bare
        // key such as flag becomes an empty-string extra.
        Router.openUri(from, "drm-sdk://pdfview.drm/pdfview?title=Loan+contract&url=https%3A%2F%2Fx.example%2Fc.pdf&flag");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Loan contract", started.getStringExtra("title"));
        assertEquals("https://x.example/c.pdf", started.getStringExtra("url"));
        assertEquals("", started.getStringExtra("flag"));
        try {
            // No intent filter takes nowhere.drm, so openUri throws RouterException.
            Router.openUri(from, "drm-sdk://nowhere.drm/x");
            fail("no activity takes the link");
        } catch (RouterException expected) {
            // the caller is told
        }
    }
}

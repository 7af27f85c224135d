package com.solmero.android.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.sql.language.p;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.InstallationId;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.server.AnalyticsEndpoints;
import replacement.server.ReplacementServer;

/**
 * Events tracked through DRAnalytics2 are stored, uploaded in a batch on the next cycle to the
 * tracking endpoint and then deleted; a batch the network refused stays for the next cycle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventUploadTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // as LenderApp starts the SDK
        AppContext.init(app);
        AnalyticsConfig2.shortenUploadInterval();
        AnalyticsConfig2.setDeviceUuid(InstallationId.getUuid());
        DRAnalytics2.init(app, "https://tracking.analytics.example/t", "lender", "dr");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("lender.server");
    }

    @Test
    public void storesUploadsAndRetries() throws Exception {
        DRAnalytics2.pageStart("home");
        DRAnalytics2.click("apply", "home");
        await(() -> stored().size() == 2);
        assertEquals("page.start", stored().get(0).eventType);

        // the next cycle posts the batch, and the accepted events are deleted
        await(() -> received(server).size() == 2 && stored().isEmpty());
        assertEquals("click", received(server).get(1).get("e").asText());
        assertEquals("apply", received(server).get(1).get("data").get("target").asText());
        assertEquals("lender", received(server).get(0).get("appid").asText());

        // server unreachable: the batch is unlocked and kept, then sent once the server is back
        server.stop();
        DRAnalytics2.pageEnd("home");
        await(() -> stored().size() == 1);
        await(() -> stored().size() == 1 && !stored().get(0).locked && stored().get(0).lockedTimestamp != 0);
        server = ReplacementServer.start(0);
        System.setProperty("lender.server", server.url());
        await(() -> received(server).size() == 1 && stored().isEmpty());
        assertEquals("page.end", received(server).get(0).get("e").asText());
    }

    private static List<EventModel> stored() {
        List<EventModel> events = p.a().a(EventModel.class).a(new o[0]).c();
        return events == null ? new ArrayList<>() : events;
    }

    private static List<com.fasterxml.jackson.databind.JsonNode> received(ReplacementServer server) {
        AnalyticsEndpoints.Tracking tracking = server.state().part(AnalyticsEndpoints.Tracking.class);
        synchronized (tracking) {
            return new ArrayList<>(tracking.events);
        }
    }

    /** Lets the clock run (100 ms steps on the main looper, real time for the worker and network). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}

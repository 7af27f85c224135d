package com.solmero.android.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.solmero.android.analytics.AnalyticsDispatcher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.Lender;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.AnalyticsEndpoints;

/**
 * Events tracked through the app's dispatcher and DRAnalytics2 (which LenderApp starts) are
 * stored, uploaded in a batch on the next cycle to the tracking endpoint and then deleted; a batch
 * the network refused stays for the next cycle. The SDK starts once per process and Robolectric
 * quits its worker looper after each test, so this test asks for a sandbox of its own: the
 * instrumentedPackages entry names no class, it only makes this configuration differ.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = "own.sandbox")
public class EventUploadTest {
    private static final List<String> MINE = Arrays.asList("AD_DOWNLOAD_START", "click", "page.end");

    @After
    public void tearDown() {
        System.setProperty("lender.server", Lender.server().url());
    }

    @Test
    public void storesUploadsAndRetries() throws Exception {
        Lender.start();
        int before = received().size();
        HashMap<String, String> params = new HashMap<>();
        params.put("url", "splash.png");
        AnalyticsDispatcher.getInstance().onEvent(null, "AD_DOWNLOAD_START", params);
        DRAnalytics2.click("apply", "home");
        await(() -> stored().size() == 2);

        // the next cycle posts the batch, and the accepted events are deleted
        await(() -> received().size() == before + 2 && stored().isEmpty());
        assertEquals("splash.png", received().get(before).get("data").get("url").asText());
        assertEquals("apply", received().get(before + 1).get("data").get("target").asText());
        assertEquals("lender", received().get(before).get("appid").asText());

        // server unreachable: the batch is unlocked and kept, then sent once the server is back
        System.setProperty("lender.server", "http://127.0.0.1:9");
        DRAnalytics2.pageEnd("home");
        await(() -> stored().size() == 1 && !stored().get(0).locked && stored().get(0).lockedTimestamp != 0);
        System.setProperty("lender.server", Lender.server().url());
        await(() -> received().size() == before + 3 && stored().isEmpty());
        assertEquals("page.end", received().get(before + 2).get("e").asText());
    }

    /** The stored events this test tracked. */
    private static List<EventModel> stored() {
        List<EventModel> events = SQLite.select().from(EventModel.class).where(new SQLOperator[0]).queryList();
        List<EventModel> mine = new ArrayList<>();
        for (EventModel event : events == null ? new ArrayList<EventModel>() : events) {
            if (MINE.contains(event.eventType)) {
                mine.add(event);
            }
        }
        return mine;
    }

    private static List<JsonNode> received() {
        AnalyticsEndpoints.Tracking tracking = Lender.server().state().part(AnalyticsEndpoints.Tracking.class);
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

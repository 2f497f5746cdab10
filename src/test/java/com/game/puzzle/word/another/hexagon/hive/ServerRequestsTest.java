/*
 * Checks HTTP traffic against a MockWebServer that is started and stopped around each test, with
 * its URL in the server.host system property. The sync job sends a stat and a referrer report, and
 * the referrer reporter keeps a failed referrer in default shared preferences for the next call.
 * Ad impressions post a JSON log, and MyApplication.createHttpClient adds the device header and a
 * response cache that works offline. next() takes each recorded request in arrival order and fails
 * if none arrives within five seconds.
 */
package com.game.puzzle.word.another.hexagon.hive;

import static com.game.puzzle.word.another.hexagon.hive.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.game.puzzle.word.another.hexagon.hive.ads.AdLogUtils;
import com.game.puzzle.word.another.hexagon.hive.analytics.StatsReporter;
import com.game.puzzle.word.another.hexagon.hive.service.SyncServiceJbS;
import com.yz.core.referrer.ReferrerStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stats, ad logs and the app's HTTP client, against a recording server. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
    /**
     * The name of the device header as the app sends it; each request checked must carry a value
     * other than the text null.
     */
    private static final String DEVICE_HEADER = "WC1Qb3dlci1CeQ==";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        System.setProperty("server.host", server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private RecordedRequest next() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        return request;
    }

    @Test
    public void syncSendsTheStatWithEncipheredDeviceFlagsAndTheReferrer() throws Exception {
        ReferrerStore.setReferrer(app, "utm_source=search");
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        // onStartJob accepts null here and sends two requests whose order is not fixed, which is
        // why the bodies may be swapped below.
        Robolectric.buildService(SyncServiceJbS.class).create().get().onStartJob(null);
        String stat = next().getBody().readUtf8();
        String refer = next().getBody().readUtf8();
        if (stat.contains("refer=")) {
            String swap = stat;
            stat = refer;
            refer = swap;
        }
        // The referrer goes URL-encoded, with = becoming %3D.
        assertTrue(refer.contains("refer=utm_source%3Dsearch"));
        // agf: the flags' JSON, each char XORed with 7, then Base64.
        byte[] enciphered = Base64.decode(Uri.decode(stat.substring(stat.indexOf("agf=") + 4)), Base64.DEFAULT);
        StringBuilder flags = new StringBuilder();
        for (byte b : enciphered) {
            flags.append((char) (b ^ 7));
        }
        JSONObject json = new JSONObject(flags.toString());
        assertEquals("1.1.0", json.getString("v"));
        assertEquals(0, json.getInt("gp"));
        // t is in seconds and must lie within a minute of now.
        assertTrue(Math.abs(json.getLong("t") - System.currentTimeMillis() / 1000) < 60);
    }

    @Test
    public void failedReferrerReportIsKeptForTheNextCall() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A 500 answer makes the reporter keep the referrer under INSTALL_REFERRER.
        server.enqueue(new MockResponse().setResponseCode(500));
        StatsReporter.reportReferrer(app, "utm_source=mail");
        idleUntil(() -> "utm_source=mail".equals(prefs.getString("INSTALL_REFERRER", null)));
        server.enqueue(new MockResponse());
        // Even an empty referrer triggers a report, and that report sends the stored referrer.
        StatsReporter.reportReferrer(app, "");
        // The first request taken is the failed one, and the second carries the stored referrer.
        next();
        assertTrue(next().getBody().readUtf8().contains("refer=utm_source%3Dmail"));
        // A successful report removes the stored referrer.
        idleUntil(() -> !prefs.contains("INSTALL_REFERRER"));
    }

    @Test
    public void adLogCarriesDeviceHeaderAndSlot() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":1}"));
        // Arguments 2 and 5 become slotId 2-5, and level_end becomes the placement.
        AdLogUtils.onImpression("level_end", 2, 5);
        RecordedRequest request = next();
        assertEquals("/log/foobar?appid=YOUR_APP_ID", request.getPath());
        assertNotEquals("null", request.getHeader(DEVICE_HEADER));
        // The log entry sits at data.data[0] of the posted JSON.
        JSONObject entry = new JSONObject(request.getBody().readUtf8()).getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("2-5", entry.getString("slotId"));
        assertEquals("level_end", entry.getString("placement"));
    }

    @Test
    public void clientRewritesMaxAgeAndServesFromCacheOffline() throws Exception {
        // The server forbids caching with no-store, which the client must override.
        server.enqueue(new MockResponse().setBody("level").setHeader("Cache-Control", "no-store"));
        Request request = new Request.Builder().url(server.url("/level/1")).build();
        try (Response response = MyApplication.createHttpClient().newCall(request).execute()) {
            // The client rewrites the header to max-age=1800, so the body stays cacheable for 30
            // minutes; reading the body fully lets the cache store it.
            assertEquals("max-age=1800", response.header("Cache-Control"));
            response.body().string();
        }
        assertNotEquals("null", next().getHeader(DEVICE_HEADER));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A new client built while offline still answers from the cache, and a total of one
        // request shows the network was not used.
        OkHttpClient offline = MyApplication.createHttpClient();
        try (Response response = offline.newCall(request).execute()) {
            assertEquals("level", response.body().string());
        }
        assertEquals(1, server.getRequestCount());
    }
}

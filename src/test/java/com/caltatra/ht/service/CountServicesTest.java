/*
 * Robolectric tests that start the count-polling services and check the integer counts they
 * broadcast. Each test registers a receiver on the application that collects one broadcast extra
 * into a list. It then creates a service and blocks in TestServer.await until the list reaches the
 * expected size. Changing the server's stored lists in place changes what the next poll sees. The
 * last two tests point the services at small HTTP servers of their own to check the request and
 * how answer cookies reach Global.session_value. tearDown destroys a service if one was built,
 * then stops the server.
 */
package com.caltatra.ht.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.caltatra.ht.Global;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.TestServer;
import com.valrezo.lib.net.LocalServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;

import java.net.URLDecoder;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

/** AgencyService and WorkTrackingService, once started, poll their lists and broadcast the counts. */
@RunWith(RobolectricTestRunner.class)
public class CountServicesTest {

    private ReplacementServer server;
    private ServiceController<?> service;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The Robolectric application: receivers registered here get the broadcasts the services
        // send during the test.
        app = RuntimeEnvironment.getApplication();
        // Each test starts a fresh server and logs in. The restart test relies on a new server not
        // knowing this login.
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
    }

    @After
    public void tearDown() {
        // Stays null when a test fails before building a service, so there is nothing to destroy.
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /** The counts broadcast under the action the home page registers for. */
    private List<Integer> counts(final String action, final String extra) {
        // Broadcasts are appended in arrival order, and a missing extra is stored as -1. Asserting
        // the whole list therefore also shows that no extra or repeated broadcast came in between.
        final List<Integer> counts = new ArrayList<Integer>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counts.add(intent.getIntExtra(extra, -1));
            }
        }, new IntentFilter(action));
        return counts;
    }

    @Test
    public void agencyServiceBroadcastsTheToDoCountWhenItChanges() {
        List<Integer> counts = counts("agencyAction", "agencyCount");
        service = Robolectric.buildService(AgencyService.class).create();
        TestServer.await(() -> counts.size() == 1);
        assertEquals(7, (int) counts.get(0));

        // The user gives his word on every instance awaiting it: the empty list counts 0.
        JsonPrimitive user = new JsonPrimitive("zhangwei");
        // Edits the server's stored instances in place. The instance gets managerChecked where the
        // user is its manager, and each of the user's checker entries in every layer gets a
        // checkComment. The next poll then finds nothing awaiting the user.
        for (JsonElement e : server.list("flowInstances")) {
            JsonObject instance = (JsonObject) e;
            if (user.equals(instance.get("managerUser"))) instance.addProperty("managerChecked", true);
            for (JsonElement layer : instance.getAsJsonArray("layers")) {
                for (JsonElement checker : ((JsonObject) layer).getAsJsonArray("checkers")) {
                    // JsonPrimitive.equals compares values, and a checker without a user field
                    // gives null here, which never equals the primitive.
                    if (user.equals(((JsonObject) checker).get("user"))) {
                        ((JsonObject) checker).addProperty("checkComment", "同意");
                    }
                }
            }
        }
        TestServer.await(() -> counts.size() == 2);
        // Exactly [7, 0] means the unchanged count was not broadcast again between the two polls.
        assertEquals(Arrays.asList(7, 0), counts);
        // The static field holds the last count as well as the broadcast.
        assertEquals(0, AgencyService.agencyCount);
    }

    /** A poll the server answers without rows (its session gone with a restart) counts 0, and polling goes on. */
    @Test
    public void agencyServiceKeepsPollingAfterAReplyWithoutRows() throws Exception {
        // A new server has no session for the setUp login, so the first poll is answered without
        // rows and counted 0.
        server.stop();
        server = TestServer.start();
        List<Integer> counts = counts("agencyAction", "agencyCount");
        service = Robolectric.buildService(AgencyService.class).create();
        TestServer.await(() -> counts.size() == 1);
        // Logging in between polls lets the following poll see the seven items.
        TestServer.login("zhangwei", "zw-2021");
        TestServer.await(() -> counts.size() == 2);
        assertEquals(Arrays.asList(0, 7), counts);
    }

    @Test
    public void workTrackingServiceBroadcastsItsCount() {
        List<Integer> counts = counts("workTrackingAction", "workTrackingCount");
        service = Robolectric.buildService(WorkTrackingService.class).create();
        TestServer.await(() -> counts.size() == 1);
        assertEquals(4, (int) counts.get(0));
        // The static field mirrors the broadcast count.
        assertEquals(4, WorkTrackingService.workTrackingCount);
    }

    /** CwService sends the device's model as it is named and polls on after a session cookie without attributes. */
    @Test
    public void cwServiceSendsTheModelAndPollsOnAfterABareSessionCookie() throws Exception {
        // LocalServer is AutoCloseable, so try-with-resources stops it even when an assertion
        // fails. Its cookie field is set on the answers, here without Path or other attributes.
        try (LocalServer office = new LocalServer()) {
            office.cookie = "JSESSIONID=bare";
            // Pointing rootUrl at the local server sends CwService's requests there instead of to
            // the replacement server.
            StrGroup.rootUrl = office.url("/oa/");
            ShadowBuild.setModel("Redmi Note 8");
            service = Robolectric.buildService(CwService.class).create();
            LocalServer.Recorded first = office.requests.poll(10, TimeUnit.SECONDS);
            // Decoding first lets the model match whether the space was sent as "+" or "%20". The
            // "&" on both sides shows the whole value sits between other parameters.
            assertTrue(first.uri, URLDecoder.decode(first.uri, "UTF-8").contains("&model=Redmi Note 8&"));
            // poll returns null after ten seconds without a request, so a non-null second request
            // shows polling went on after the bare cookie.
            assertNotNull("no further poll", office.requests.poll(10, TimeUnit.SECONDS));
            // The bare cookie becomes the session value exactly as sent.
            assertEquals("JSESSIONID=bare", Global.session_value);
        }
    }

    /** Cookies set by the poll's answers: one of the server's own, then a bare session cookie with no attributes. */
    @Test
    public void workTrackingServiceKeepsTheSessionAndPollingWhateverCookiesItsAnswersSet() throws Exception {
        // The session from the setUp login, expected to survive the first answer's unrelated
        // cookie.
        String session = Global.session_value;
        // A mutable list: each answer takes the next cookie, so answer one sets a lang cookie,
        // answer two sets JSESSIONID=S2, and later answers set none.
        List<String> setCookies = new ArrayList<String>(Arrays.asList("lang=zh; Path=/", "JSESSIONID=S2"));
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer office = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        office.createContext("/", ex -> {
            if (!setCookies.isEmpty()) ReplacementServer.setCookie(ex.getResponseHeaders(), setCookies.remove(0));
            // An empty task list, so every poll counts 0.
            byte[] answer = "{\"_AppTasks\":[]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        office.start();
        try {
            // Replaces the poll URL at index 23 with this server's address, keeping the same
            // method query.
            StrGroup.urls[23] = "http://127.0.0.1:" + office.getAddress().getPort() + "/?method=getAppTasks_m";
            List<Integer> counts = counts("workTrackingAction", "workTrackingCount");
            service = Robolectric.buildService(WorkTrackingService.class).create();
            TestServer.await(() -> counts.size() == 1);
            // After the first answer, whose cookie is not a session cookie, the session is
            // unchanged.
            assertEquals(session, Global.session_value);
            // A later poll's JSESSIONID replaces the session, which also shows polling continued.
            TestServer.await(() -> "JSESSIONID=S2".equals(Global.session_value));
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            office.stop(0);
        }
    }
}

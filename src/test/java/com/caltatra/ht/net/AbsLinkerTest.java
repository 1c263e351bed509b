/*
 * Checks the request shape AbsLinker gives every call, using a JDK HttpServer that records each
 * request's method, raw query, body and Cookie header. The server answers every request with the
 * chosen Set-Cookie and an empty JSON object. Each request overwrites the recorded fields, so
 * every check comes after an await on that call's answer. Global is initialised first because the
 * linkers read and write its session value.
 */
package com.caltatra.ht.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caltatra.ht.Global;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import server.ReplacementServer;

/** The request rules of AbsLinker the replacement server relies on, seen by a recording server. */
@RunWith(RobolectricTestRunner.class)
public class AbsLinkerTest {

    private HttpServer recorder;
    private String root;
    /**
     * The last request seen. These are written on the server's thread and read only after
     * Answer.await returns.
     */
    private String method, query, body, cookie;
    /**
     * Changed per test to feed the client different cookies.
     */
    private String setCookie = "JSESSIONID=S1; Path=/";

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back into root.
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            method = ex.getRequestMethod();
            query = ex.getRequestURI().getRawQuery();
            cookie = ex.getRequestHeaders().getFirst("Cookie");
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) out.write(b);
            body = out.toString("UTF-8");
            // Written through the replacement server's own helper, so the header takes the same
            // form as it does there.
            ReplacementServer.setCookie(ex.getResponseHeaders(), setCookie);
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        recorder.start();
        root = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/";
        Global.initGlobal(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        recorder.stop(0);
    }

    @Test
    public void postBodySourceAndSessionCookie() throws Exception {
        // login_m.do: the parameters and source=android go in the POST body, none in the query.
        LoginTest.Answer login = new LoginTest.Answer();
        new LoginLinker(root + "mobile/login_m.do", "zhangwei", "pw", login).startLink();
        login.await();
        assertEquals("POST", method);
        assertNull(query);
        // The password travels as 32 or more upper-case hex digits and currTm as a 13-digit
        // millisecond time; the body is the failure message if the pattern misses.
        assertTrue(body, body.matches("username=zhangwei&password=[0-9A-F]{32,}&platform=android&currTm=\\d{13}&source=android"));
        // No session exists yet, so the first request carries no cookie.
        assertNull(cookie);
        // The JSESSIONID part of Set-Cookie is kept and sent back.
        assertEquals("JSESSIONID=S1", Global.session_value);

        // Other URLs: no body, source=android joins an existing query once, the cookie goes along.
        LoginTest.Answer list = new LoginTest.Answer();
        new GetTaskListLinker(root + "a.do?method=list_m&id=3", list).startLink();
        list.await();
        assertEquals("POST", method);
        assertEquals("method=list_m&id=3&source=android", query);
        assertEquals("", body);
        assertEquals("JSESSIONID=S1", cookie);

        LoginTest.Answer given = new LoginTest.Answer();
        new GetTaskListLinker(root + "b.do?v=1&source=android", given).startLink();
        given.await();
        // source=android is already in the query, so it is not appended a second time.
        assertEquals("v=1&source=android", query);

        // A URL without a query gets nothing added; a bare trailing '?' is dropped.
        LoginTest.Answer bare = new LoginTest.Answer();
        new GetTaskListLinker(root + "c.do?", bare).startLink();
        bare.await();
        // A null raw query means the request line had no '?' at all.
        assertNull(query);
    }

    @Test
    public void otherCookiesKeepTheSessionAndABareSessionCookieIsTaken() throws Exception {
        Global.session_value = "JSESSIONID=S0";
        setCookie = "lang=zh; Path=/";
        LoginTest.Answer other = new LoginTest.Answer();
        new GetTaskListLinker(root + "a.do?method=list_m", other).startLink();
        other.await();
        // A Set-Cookie naming only other cookies must leave the stored session unchanged.
        assertEquals("JSESSIONID=S0", Global.session_value);

        setCookie = "JSESSIONID=S2";
        LoginTest.Answer bare = new LoginTest.Answer();
        new GetTaskListLinker(root + "a.do?method=list_m", bare).startLink();
        assertEquals("{}", bare.await());
        // A JSESSIONID cookie with no attributes after a ';' is still taken whole.
        assertEquals("JSESSIONID=S2", Global.session_value);
    }
}

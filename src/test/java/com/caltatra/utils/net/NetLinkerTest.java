/*
 * Drives NetLinker's HTTP verbs, multipart uploads and file download against a LocalServer and
 * checks what reaches the wire. Each request is answered asynchronously: the listener adds a
 * "state type content" line to results, and answered() waits for that line, checks it, then takes
 * the matching recorded request. Because the server records a request before it replies, the
 * request is always queued by the time its result appears. The server is replaced for each test
 * and closed afterwards.
 */
package com.caltatra.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.caltatra.utils.utils.UIUtil;
import com.valrezo.lib.net.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetLinkerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private LocalServer server;
    private Activity activity;
    private final List<String> results = new ArrayList<>();
    private final List<File> downloads = new ArrayList<>();
    private NetLinker linker;
    /**
     * Holds the last progress fraction from inProgress. The spict upload is expected to leave it
     * at 1.
     */
    private float uploaded;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.init(activity);
        // UIUtil.init runs first, before NetLinker is created with this activity. A null second
        // argument is passed as it stands.
        linker = new NetLinker(activity, null, new NetLinkerListener() {
            @Override public void requestResult(NetLinkerState state, String type, String content) {
                results.add(state + " " + type + " " + content);
            }
            @Override public void inProgress(float progress, long total) { uploaded = progress; }
            @Override public void fileDownloadComplete(String tag, File file) { downloads.add(file); }
        });
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Pairs arguments as key, value, key, value. LinkedHashMap keeps insertion order, so bodies
     * with several fields encode in a predictable order. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    /**
     * Removes the oldest result so that requests and results pair off in order. take() then
     * returns the request that produced it without blocking.
     */
    private LocalServer.Recorded answered(String expected) throws Exception {
        LocalServer.idleUntil(() -> !results.isEmpty());
        assertEquals(expected, results.remove(0));
        return server.requests.take();
    }

    @Test
    public void verbsSendHeadersAndParams() throws Exception {
        linker.putToken("tk");
        linker.executeTaskByGet("get", server.url("/g"), params("a", "1"));
        LocalServer.Recorded r = answered("SUCCESS get ok");
        // A GET puts its params in the query string; the recorded URI is path plus query.
        assertEquals("GET /g?a=1", r.method + " " + r.uri);
        assertEquals("tk", r.headers.getFirst("Access-Token"));
        // The token given to putToken travels as Access-Token, and a fixed ClientApp-ID header
        // goes with every request.
        assertEquals("9900000019", r.headers.getFirst("ClientApp-ID"));

        linker.executeTaskByDelete("del", server.url("/d"));
        assertEquals("DELETE", answered("SUCCESS del ok").method);

        linker.executeTaskByPut("put", server.url("/p"), params("a", "1"));
        r = answered("SUCCESS put ok");
        assertEquals("PUT a=1 tk", r.method + " " + r.body + " " + r.headers.getFirst("Access-Token"));

        linker.executeTaskByPatch("patch", server.url("/p"), params("b", "2"));
        r = answered("SUCCESS patch ok");
        assertEquals("PATCH b=2", r.method + " " + r.body);

        // This overload sends a JSON string instead of a map, and the Content-Type shows it.
        linker.executeTaskByPatch("patchJson", server.url("/p"), "{\"b\":2}", 0);
        r = answered("SUCCESS patchJson ok");
        assertTrue(r.headers.getFirst("Content-Type").startsWith("application/json"));

        linker.PostJson("json", server.url("/j"), "{\"c\":3}");
        r = answered("SUCCESS json ok");
        assertEquals("POST {\"c\":3}", r.method + " " + r.body);
        assertTrue(r.headers.getFirst("Content-Type").startsWith("application/json"));

        linker.executeTaskByPost("post", server.url("/f"), params("d", "4"));
        r = answered("SUCCESS post ok");
        assertEquals("d=4 tk", r.body + " " + r.headers.getFirst("Access-Token"));

        // With status 500, the result is an ERROR naming the status rather than carrying the body.
        server.status = 500;
        linker.executeTask("fail", server.url("/f"), params(), null);
        answered("ERROR fail server answered HTTP 500");
    }

    @Test
    public void executeTaskWithFilesSendsMultipartWhileLoadingDialogShows() throws Exception {
        File f = tmp.newFile("a.txt");
        Files.write(f.toPath(), "hello".getBytes());
        Map<String, File> files = new LinkedHashMap<>();
        files.put("x", f);
        // The params become a multipart form. The loading dialog is already showing when
        // executeTask returns and is gone once the result arrives.
        linker.executeTask("submit", server.url("/s"), params("id", "7"), files);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        String body = answered("SUCCESS submit ok").body;
        // In executeTask the file part is named files1 with the file's real name. The id field
        // appears as its own part with a length of 1 for "7".
        assertTrue(body, body.contains("name=\"files1\"; filename=\"a.txt\""));
        assertTrue(body, body.contains("name=\"id\"\r\nContent-Length: 1\r\n\r\n7"));
        assertFalse(loading.isShowing());

        linker.executeSpict("spict", server.url("/s"), params(), files);
        body = answered("SUCCESS spict ok").body;
        // executeSpict instead names the part files and uses the map key x as the filename.
        assertTrue(body, body.contains("name=\"files\"; filename=\"x\""));
        assertEquals(1f, uploaded, 0f);

        server.status = 500;
        linker.executeTask("refused", server.url("/s"), params("id", "7"), files);
        // For this multipart call a 500 reports ERROR with the server's body, "ok", as content.
        answered("ERROR refused ok");
    }

    @Test
    public void downFileSavesTheAnswer() throws Exception {
        server.answer = "pdf".getBytes();
        // Params go in the query string and the file is written under the temp folder with the
        // given name.
        linker.downFile("down", params("id", "1"), server.url("/file"), tmp.getRoot().getPath(), "a.pdf", false);
        LocalServer.idleUntil(() -> !downloads.isEmpty());
        assertEquals("/file?id=1", server.requests.take().uri);
        assertEquals("pdf", new String(Files.readAllBytes(downloads.get(0).toPath())));
    }
}

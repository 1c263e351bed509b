/*
 * Tests XworkLinker's form post, multipart upload and file download against a LocalServer,
 * including error answers and a missing listener. The shared listener checks that every callback
 * arrives on the main looper and records tag, success flag and payload. Each test waits with
 * idleUntil, which runs posted main-thread work until a callback or a dialog change appears. It
 * then checks the recorded request. The activity argument decides whether a loading dialog is
 * shown: with null no dialog is expected.
 */
package com.valrezo.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.valrezo.lib.utils.UIUtil;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XworkLinkerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private LocalServer server;
    private Activity activity;
    private final List<Object[]> results = new ArrayList<>();
    /**
     * A callback from another thread throws here before recording, so the waiting test times out
     * instead of passing.
     */
    private final XworkLinkerListener listener = (tag, ok, obj) -> {
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        results.add(new Object[]{tag, ok, obj});
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.init(activity);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * A HashMap gives no order, so each test passes at most one pair and the body stays
     * predictable.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void executeTaskPostsFormAndAnswersOnMainThreadWhileDialogShows() throws Exception {
        server.answer = "{\"state\":1}".getBytes();
        new XworkLinker(activity, null, listener)
                .executeTask("TagAgency", params("token", "t 1"), server.url("/mobile/agency.do"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        LocalServer.idleUntil(() -> !results.isEmpty());
        LocalServer.Recorded r = server.requests.take();
        assertEquals("POST", r.method);
        assertEquals("/mobile/agency.do", r.uri);
        // The space in "t 1" is encoded as %20, not as +.
        assertEquals("token=t%201", r.body);
        assertEquals("TagAgency", results.get(0)[0]);
        assertEquals(true, results.get(0)[1]);
        // On success the payload is the raw answer text, passed on unchanged.
        assertEquals("{\"state\":1}", results.get(0)[2]);
        assertFalse(loading.isShowing());
    }

    @Test
    public void serverErrorReachesListenerAsFailure() throws Exception {
        server.status = 500;
        // With no activity no dialog is shown. A 500 answer reports false with a message naming
        // the status.
        XworkLinker linker = new XworkLinker(null, null, listener);
        linker.executeTask("t", params(), server.url("/x"));
        LocalServer.idleUntil(() -> !results.isEmpty());
        assertEquals(false, results.get(0)[1]);
        assertEquals("server answered HTTP 500", results.get(0)[2]);
    }

    @Test
    public void uploadFileSendsFieldsAndFilesUnderFiles() throws Exception {
        File f = tmp.newFile("up.txt");
        Files.write(f.toPath(), "hello".getBytes());
        Map<String, File> files = new HashMap<>();
        files.put("a.txt", f);
        // The map key a.txt becomes the filename, and every file part is named files. The second
        // argument is the text for the loading dialog.
        new XworkLinker(activity, "上传中", listener).uploadFile("up", params("id", "7"), server.url("/up"), files);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LocalServer.idleUntil(() -> !results.isEmpty());
        String body = server.requests.take().body;
        assertTrue(body, body.contains("name=\"id\"\r\nContent-Length: 1\r\n\r\n7"));
        assertTrue(body, body.contains("name=\"files\"; filename=\"a.txt\""));
        assertTrue(body.contains("hello"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadFileWritesFileAndReportsErrors() throws Exception {
        // The sub directory is not created here, so the file written in it shows that downloadFile
        // makes it.
        File dir = new File(tmp.getRoot(), "sub");
        server.answer = "file-bytes".getBytes();
        final List<File> done = new ArrayList<>();
        final List<Float> progress = new ArrayList<>();
        XworkFileListener fileListener = new XworkFileListener() {
            @Override public void fileDownloadComplete(String tag, File file) { done.add(file); }
            @Override public void inProgress(float p, long total) { progress.add(p); }
            // Errors are forwarded to the shared listener, so they land in results and go through
            // its main-thread check.
            @Override public void requestResult(String tag, boolean ok, Object obj) { listener.requestResult(tag, ok, obj); }
        };
        XworkLinker linker = new XworkLinker(null, null, fileListener);
        linker.downloadFile("dl", params("id", "3"), server.url("/file"), dir.getPath(), "a.bin");
        LocalServer.idleUntil(() -> !done.isEmpty());
        assertEquals("/file?id=3", server.requests.take().uri);
        assertEquals("file-bytes", new String(Files.readAllBytes(done.get(0).toPath())));
        // The last progress value is 1, meaning the whole answer was written.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);

        server.status = 404;
        // A 404 answer writes no file, and the failure arrives through requestResult as false.
        linker.downloadFile("dl", params(), server.url("/missing"), dir.getPath(), "b.bin");
        LocalServer.idleUntil(() -> !results.isEmpty());
        assertEquals(false, results.get(0)[1]);
    }

    @Test
    public void answeredRequestsWithoutAListenerJustEndTheirDialog() throws Exception {
        // With a null listener nothing is recorded, so the test can only wait for each dialog to
        // close. idleUntil fails if one stays open.
        XworkLinker linker = new XworkLinker(activity, null, null);
        linker.executeTask("t", params(), server.url("/x"));
        Dialog loading = ShadowDialog.getLatestDialog();
        LocalServer.idleUntil(() -> !loading.isShowing());

        Map<String, File> files = new HashMap<>();
        // An empty file is enough, since only the dialog's end is checked.
        files.put("a.txt", tmp.newFile("up.txt"));
        linker.uploadFile("up", params(), server.url("/up"), files);
        Dialog uploading = ShadowDialog.getLatestDialog();
        LocalServer.idleUntil(() -> !uploading.isShowing());
    }
}

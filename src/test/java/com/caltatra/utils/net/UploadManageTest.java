/*
 * Checks that UploadManage sends a map of mixed fields as one multipart request and reports the
 * server's body. String values become plain form parts and File values become file parts named by
 * their map keys. The callback receives a type and a message, which the test joins and compares
 * with SUCCESS and the JSON answer.
 */
package com.caltatra.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrezo.lib.net.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UploadManageTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void uploadsFileWithItsFields() throws Exception {
        File f = tmp.newFile("photo.jpg");
        Files.write(f.toPath(), "jpeg".getBytes());
        // The map mixes a String and a File to show both kinds of part in one body.
        Map<String, Object> fields = new HashMap<>();
        fields.put("userId", "42");
        fields.put("icon", f);
        final List<String> results = new ArrayList<>();
        try (LocalServer server = new LocalServer()) {
            server.answer = "{\"ok\":true}".getBytes();
            // Clears the shared singleton so that getInstance builds a fresh instance and carries
            // no state from other tests.
            UploadManage.instance = null;
            UploadManage.getInstance().uploadFile(server.url("/upload"), fields,
                    (type, msg) -> results.add(type + " " + msg));
            LocalServer.idleUntil(() -> !results.isEmpty());
            assertEquals("SUCCESS {\"ok\":true}", results.get(0));
            String body = server.requests.take().body;
            // Content-Length 2 is the byte length of "42".
            assertTrue(body, body.contains("name=\"userId\"\r\nContent-Length: 2\r\n\r\n42"));
            // The File part keeps the file's own name as filename while its map key names the
            // part.
            assertTrue(body, body.contains("name=\"icon\"; filename=\"photo.jpg\""));
            assertTrue(body.contains("jpeg"));
        }
    }
}

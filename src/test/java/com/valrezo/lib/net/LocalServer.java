/*
 * Runs a local HTTP server for the network tests and exposes what it received through a blocking
 * queue. Tests set status, answer and cookie before a call. The server thread records each request
 * in full before it replies, so once a client has seen the reply, take() returns at once.
 * idleUntil lets tests wait on work that background threads post to Robolectric's paused main
 * looper.
 */
package com.valrezo.lib.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import server.ReplacementServer;

/** HTTP server on 127.0.0.1 for the network tests: records each request, answers status + body. */
public class LocalServer implements AutoCloseable {

    public static class Recorded {
        public String method, uri, body;
        public Headers headers;
    }

    /**
     * Filled in arrival order on the server thread. take() blocks until a request is present.
     */
    public final BlockingQueue<Recorded> requests = new LinkedBlockingQueue<>();
    /**
     * Volatile because the test thread sets these and the server thread reads them while handling
     * a request.
     */
    public volatile int status = 200;
    public volatile byte[] answer = "ok".getBytes();
    /** A Set-Cookie header to send with each answer, when set. */
    public volatile String cookie;
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads back the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            Recorded r = new Recorded();
            r.method = ex.getRequestMethod();
            r.uri = ex.getRequestURI().toString();
            r.headers = ex.getRequestHeaders();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Reads the body to the end, since a blocking read returns -1 only at end of
                // stream.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            r.body = out.toString("UTF-8");
            // Recorded before any reply bytes are sent, so a client that has its answer will
            // always find the request queued.
            requests.add(r);
            if (cookie != null) ReplacementServer.setCookie(ex.getResponseHeaders(), cookie);
            // The length is that of answer. An empty answer passes 0, which HttpServer takes as a
            // chunked reply of unknown length.
            ex.sendResponseHeaders(status, answer.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the paused main looper until done holds (what background threads post runs there). */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // Gives up with an AssertionError after ten seconds. Each pass runs the posted main-looper
        // tasks and then sleeps 5 ms so that background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for exchanges still open.
        server.stop(0);
    }
}

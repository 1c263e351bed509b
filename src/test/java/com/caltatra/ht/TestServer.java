/*
 * Brings up the server and the app state each test needs, signs a user in, and waits for
 * asynchronous work. start binds the server, retrying while the port is taken, then initialises
 * Global and clears FileProvider's root cache so this test's storage folders resolve. login runs
 * the app's own sign-in, turns its listener callback into a blocking call through await, and
 * parses the reply. await is the loop every test uses to wait: it idles the paused main looper, so
 * callbacks posted by background threads run, and sleeps briefly between passes. Call start before
 * login, since login talks to the server that start brings up.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.JsonLoginUser;
import com.caltatra.ht.util.LoginUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/** Test support: starts the replacement server and signs a seed user in through the app's own login code. */
public final class TestServer {

    private TestServer() {
    }

    /** Starts the server (stop it in @After) and loads the app's tables as LoginActivity does. */
    public static ReplacementServer start() throws IOException {
        // The server is given the JVM's working directory (user.dir) as its folder.
        ReplacementServer server = new ReplacementServer(new File(System.getProperty("user.dir")));
        // The port is the app's setting: another test run on this machine may hold it for a while.
        for (long end = System.currentTimeMillis() + 120000; ; ) {
            try {
                server.start();
                break;
            } catch (BindException e) {
                // Once the deadline has passed, the last BindException is rethrown, so the test
                // fails with the bind error instead of waiting forever.
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException stop) {
                    // An interrupt ends the retrying early and surfaces the same bind error.
                    throw e;
                }
            }
        }
        // Reached only after the port is bound: a failed bind throws before Global is touched.
        Global.initGlobal(RuntimeEnvironment.getApplication(), true);
        // Runs on every start, so the cache never keeps the folders of an earlier test in the same
        // JVM.
        forgetFileProviderRoots();
        return server;
    }

    /**
     * FileProvider keeps the storage roots it read first in a static cache, while Robolectric gives each test
     * new storage folders: forget them, so that attachments saved under this test's Global.sdDir can be opened.
     */
    private static void forgetFileProviderRoots() {
        try {
            // The field is static, so get(null) below reads it without an instance.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test at once instead of leaving stale
            // roots in place.
            throw new AssertionError(e);
        }
    }

    /** Signs in through LoginUtils and JsonLoginUser: Global then holds the session, token and user type. */
    public static LoginUserEntity login(String name, String password) {
        // Single-element arrays let the anonymous listener hand back results, since captured
        // locals must be effectively final.
        final byte[][] answer = new byte[1][];
        final boolean[] done = new boolean[1];
        LoginUtils.logIn(name, password, new LinkListener() {
            @Override
            public void toUI(byte[] data) {
                answer[0] = data;
                done[0] = true;
            }
        });
        // Blocks until toUI has run; if it never does, await fails with "timed out" before
        // answer[0] is read.
        await(() -> done[0]);
        Context context = RuntimeEnvironment.getApplication();
        // The reply bytes are decoded as UTF-8 and parsed by JsonLoginUser, whose entity is
        // returned to the caller.
        return JsonLoginUser.getDatas(new String(answer[0], StandardCharsets.UTF_8), context);
    }

    /** Lets background threads run and idles the paused main looper until done holds (10 s at most). */
    public static void await(BooleanSupplier done) {
        // Deadline of 10000 ms; each pass idles and then sleeps 10 ms, so roughly a thousand
        // passes at most.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns at once, skipping the final idle and the
                // assertion.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One more idle after the condition holds runs any tasks posted together with the result;
        // the assertion then fails only if the deadline came first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
